package com.cynenia.businessService.main.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.cynenia.businessService.LoginActivity;
import com.cynenia.businessService.OrderMainActivity;
import com.cynenia.businessService.R;
import com.cynenia.businessService.SaleBabyActivity;
import com.cynenia.businessService.StatisticsAcvtivity;
import com.cynenia.businessService.api.DoGetOrderMessageApi;
import com.cynenia.businessService.api.DoGetVersionApi;
import com.cynenia.businessService.api.UseCouponCardApi;
import com.cynenia.businessService.bean.UserInfo;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.businessService.entity.UnprocessedMessageEntity;
import com.cynenia.businessService.entity.UseCouponCardE;
import com.cynenia.businessService.entity.UseCouponCardEntity;
import com.cynenia.businessService.entity.VersionAPK;
import com.cynenia.businessService.utils.DialogUtils;
import com.cynenia.businessService.utils.Utils;
import com.cynenia.businessService.view.DownAlertView;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseFragment;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.cynenia.library.utils.permission.EasyPermission;
import com.othershe.dutil.DUtil;
import com.othershe.dutil.callback.DownloadCallback;
import com.othershe.dutil.download.DownloadManger;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragment extends BaseFragment implements HttpOnNextListener {
    @Bind(R.id.home_order_layout)
    LinearLayout homeOrderLayout;
    @Bind(R.id.order_imageview)
    ImageView order_imageview;
    @Bind(R.id.home_baby_layout)
    LinearLayout home_baby_layout;
    @Bind(R.id.home_statistic_layout)
    LinearLayout home_statistic_layout;
    @Bind(R.id.scan_code)
    TextView scan_code;
    private static final int INSTAKKAOK = 1;
    private static final String TAG="HomeFragment";
    private DownAlertView downAlertView;
    private String url;
    private HttpManager httpManager;
    private DoGetVersionApi doGetVersionApi;
    private DoGetOrderMessageApi doGetOrderMessageApi;
    private UseCouponCardApi useCouponCardApi;
    private Badge orderBadge;
    private DownloadManger downloadManger;
    private Gson gson;
    public static final int REQ_QRCODE = 0x1111;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView:=== ");
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        initialize();
        doGetVersion();
        doGetOrderMessage();

        return view;
    }

    @Override
    public void initialize() {
        gson=new Gson();
        EventBus.getDefault().register(this);
        httpManager=new HttpManager(this, (RxAppCompatActivity) getActivity());
        homeOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderMainActivity.class);
                startActivity(intent);
            }
        });
        home_statistic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StatisticsAcvtivity.class);
                startActivity(intent);
            }
        });
        home_baby_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SaleBabyActivity.class);
                startActivity(intent);
            }
        });
        scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // initialize registers again when the home tab comes back
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            // 不在最前端界面显示
            isVisible = false;
        else
            // 重新显示到最前端中
            isVisible = true;
    }

    @Override
    protected void lazyLoad() {

    }

    private void doGetVersion() {
        doGetVersionApi = new DoGetVersionApi("2");
        httpManager.doHttpDeal(doGetVersionApi);
    }

    private void doGetOrderMessage() {
        SPUtils.getInstance(getActivity());
        String userInfo= (String) SPUtils.get("user","");
        UserInfo user= gson.fromJson(userInfo,UserInfo.class);
        doGetOrderMessageApi = new DoGetOrderMessageApi(user.getId());
        httpManager.doHttpDeal(doGetOrderMessageApi);
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        if (doGetVersionApi.getMothed().equals(mothead)) {
            VersionAPK versionAPK = JsonBinder.paseJsonToObj(resulte, VersionAPK.class);
            initCheckVersion(versionAPK);

        }else if (doGetOrderMessageApi.getMothed().equals(mothead)) {
            UnprocessedMessageEntity unprocessedMessageEntity = JsonBinder.paseJsonToObj(resulte, UnprocessedMessageEntity.class);
            if(orderBadge==null){
                orderBadge = new QBadgeView(getActivity());
                orderBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
                orderBadge.setExactMode(true);
                orderBadge.setGravityOffset(0, 0, true);
                orderBadge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    }
                });
            }
            orderBadge.bindTarget(order_imageview).setBadgeNumber(unprocessedMessageEntity.getMessageCount());
        }else if (mothead.equals("UseCouponCardApi")){
             UseCouponCardE useCouponCardE= JsonBinder.paseJsonToObj(resulte,UseCouponCardE.class);
            ToastUtils.showToast(getActivity(),"核销成功,折扣是"+useCouponCardE.getMoney()+"折");
        }
        hideLoadingUtil();
    }

    @Override
    public void onError(Throwable e, String mothead) {
        hideLoadingUtil();
        Log.e("Throwable", e.toString());
        if (mothead.equals("UseCouponCardApi")){
            ToastUtils.showToast(getActivity(),"核销失败");
        }
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getContext().getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }


    private void installApk(Context context, String filePath) {
        Log.i(TAG, "开始执行安装: " + filePath);
        File apkFile = new File(filePath);
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.cynenia.businessService.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Log.w(TAG, "正常进行安装");
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    private void initCheckVersion(VersionAPK versionAPK) {
        String version, inter_version;
        version = versionAPK.getVersion().getVuCode();
        inter_version = versionAPK.getVersion().getVuCode();

        if (version != null) {
            if (Integer.valueOf(inter_version) > Utils.getVersionCode(context)) {
                url = versionAPK.getVersion().getUrl();
                downAlertView = new DownAlertView(context, "版本更新", "取消", "下载");
                downAlertView.show();
                if(versionAPK.getVersion().getDescribes()!=null){
                    downAlertView.updataContent.setText(Html.fromHtml(versionAPK.getVersion().getDescribes()));
                }
                downAlertView.tvversions.setText("更新版本：" + versionAPK.getVersion().getVersions());
                downAlertView.setClicklistener(new DownAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        downAlertView.cancel();
                    }

                    @Override
                    public void doRight() {
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermission.hasPermissions(context, perms)) {//判断权限。如果有就直接跳过权限的申请
                            if (downloadManger != null) {
                                downloadManger.cancel(url);
                            }
                            downloadManger = DUtil.init(context).url(url).path(Environment.getExternalStorageDirectory() + "/DUtil/").
                                    name("motianyihaoshanghuduan.apk").childTaskCount(3).build().start(new DownloadCallback() {
                                @Override
                                public void onStart(long currentSize, long totalSize, float progress) {
                                    downAlertView.filename.setText("下载中");
                                    downAlertView.progressBar.setProgress((int) progress);
                                    downAlertView.downspeed.setText(Utils.formatSize(currentSize) + "/" + Utils.formatSize(totalSize));
                                }

                                @Override
                                public void onProgress(long currentSize, long totalSize, float progress) {
                                    downAlertView.filename.setText("下载中");
                                    downAlertView.progressBar.setProgress((int) progress);
                                    downAlertView.downspeed.setText(Utils.formatSize(currentSize) + "/" + Utils.formatSize(totalSize));
                                }

                                @Override
                                public void onPause() {
                                    downAlertView.filename.setText("暂停");
                                }

                                @Override
                                public void onFinish(File file) {
                                    downAlertView.filename.setText("已完成");
                                    downAlertView.dismiss();
                                    installApk(context, file.getPath());
                                }

                                @Override
                                public void onCancel() {
                                    downAlertView.filename.setText("已取消");
                                }

                                @Override
                                public void onError(String s) {
                                    downAlertView.filename.setText("网络超时");
                                }

                                @Override
                                public void onWait() {

                                }
                            });
                        } else {//没有权限要去申请权限
                            EasyPermission.requestPermissions(context,
                                    "安装需要读写权限",
                                    INSTAKKAOK, perms);
                        }

                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event) {
        if (event.getType().equals(Constants.REFRESH_VERSION)) {
            doGetVersion();
        }
        if(event.getType().equals(Constants.REFRESH_MESSAGE)){
            doGetOrderMessage();
        }
    }

    private void getPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQ_QRCODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQ_QRCODE);
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {//当返回码为RESULT_OK 的时候，采取相应的操作
            if(requestCode == REQ_QRCODE) {//当请求码为REQ_QRCODE 也是我们刚才设置的时候，采取相应操作

                if(data != null){
                    //得到扫描的数据
                    byte[] result = data.getByteArrayExtra("result");
                    if(result != null && result.length != 0){
                        final String payCode=new String(result);
                        new DialogUtils(context, false).setTitle("温馨提示").setMessage("是否确认核销？")
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    public void onClick(View view) {

                                    }
                                })
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    public void onClick(View view) {
                                        showLoadingUtil();
                                        UseCouponCardEntity useCouponCardEntity=new UseCouponCardEntity();
                                        useCouponCardEntity.setCode(payCode);
                                        useCouponCardEntity.setCouponSource("3");
                                        useCouponCardApi=new UseCouponCardApi<>();
                                        useCouponCardApi.setDto(useCouponCardEntity);
                                        httpManager.doHttpDeal(useCouponCardApi);
                                    }
                                })
                                .setCancelable(false).builder().show();

                    }
                }
            }
        }

    }


}
