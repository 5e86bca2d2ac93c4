/*
 * Shows and edits the current store's profile: avatar, account phone number, shop name, opening
 * and closing times, and address. init reads cached values from SPUtils preferences into fields
 * and views, then gives each editable row a click handler that opens a text dialog, a time picker
 * or an image source menu. Each edit sends a StoreInfoEntity carrying storeId plus the one changed
 * value through EditStoreInfoApi on a new HttpManager. On success, the returned StoreInfoE updates
 * the view, the preference and the field together. Avatar changes go through the image picker, and
 * onActivityResult then uploads the file and chains a store edit with the upload's result.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynenia.businessService.api.EditStoreInfoApi;
import com.cynenia.businessService.api.UpLoadImageToQNApi;
import com.cynenia.businessService.entity.StoreInfoE;
import com.cynenia.businessService.entity.StoreInfoEntity;
import com.cynenia.businessService.utils.DialogUtils;
import com.cynenia.businessService.utils.file.BitmapUtils;
import com.cynenia.businessService.utils.file.GlideImageLoader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StoreDetails extends BaseActivity {
    @Bind(R.id.riv_avatar)
    RoundedImageView riv_avatar;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.tv_business_start_hours)
    TextView tv_business_start_hours;
    @Bind(R.id.tv_business_end_hours)
    TextView tv_business_end_hours;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.modify_avatar_layout)
    RelativeLayout modify_avatar_layout;
    @Bind(R.id.modify_spname_layout)
    RelativeLayout modify_spname_layout;
    @Bind(R.id.modify_btime_start_layout)
    RelativeLayout modify_btime_start_layout;
    @Bind(R.id.modify_btime_end_layout)
    RelativeLayout modify_btime_end_layout;
    @Bind(R.id.modify_address_layout)
    RelativeLayout modify_address_layout;
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;
    /**
     * A new manager is assigned on every request. The avatar flow's onNext reads this field again
     * to chain its second request.
     */
    private HttpManager httpManager;
    private Gson gson;
    private EditStoreInfoApi editStoreInfoApi;
    private UpLoadImageToQNApi upLoadImageToQNApi;
    private static final String TAG = "StoreDetails";
    /**
     * Kept in fields so the positive-button handlers can read the edited text back with
     * getEditTextMessage after the dialog has been built and shown.
     */
    private DialogUtils shopNameDialog, shopAddressDialog;
    /**
     * Assigned before show() so that the custom layout's buttons, which read this field when
     * clicked, act on the picker that is currently open.
     */
    private TimePickerView pvTime;
    private ImagePicker imagePicker;
    /**
     * Cached copies of the preference values. Each successful edit overwrites the matching one, so
     * a dialog reopened later starts from the last saved value.
     */
    private String storeId, shopLogo, shopName, startTime, endTime, shopAddress, phoneNumber;
    /**
     * Created only after the upload has been sent in onActivityResult. It is dismissed when the
     * edit succeeds or when either avatar request fails.
     */
    private SVProgressHUD loadingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        // Must run after setContentView so the views exist to be bound; init uses the bound fields
        // straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        gson = new Gson();
        // Every SPUtils get, put and clear in this class is preceded by getInstance with a
        // context; keep that pairing for new accesses. Each read defaults to an empty string, so a
        // missing key shows as blank text.
        SPUtils.getInstance(this);
        storeId = (String) SPUtils.get("storeId", "");
        SPUtils.getInstance(this);
        shopLogo = (String) SPUtils.get("shopLogo", "");
        SPUtils.getInstance(this);
        shopName = (String) SPUtils.get("shopName", "");
        SPUtils.getInstance(this);
        startTime = (String) SPUtils.get("startTime", "");
        SPUtils.getInstance(this);
        endTime = (String) SPUtils.get("endTime", "");
        SPUtils.getInstance(this);
        shopAddress = (String) SPUtils.get("shopAddress", "");
        SPUtils.getInstance(this);
        // The account row shows the value stored under shopTelephone.
        phoneNumber = (String) SPUtils.get("shopTelephone", "");
        // Loads the logo only when the stored value has more than one character, so the empty
        // default leaves the avatar view as the layout draws it.
        if (shopLogo.length() > 1) Glide.with(this).load(shopLogo).into(riv_avatar);
        tv_account.setText(phoneNumber);
        tv_shop_name.setText(shopName);
        tv_business_start_hours.setText(startTime);
        tv_business_end_hours.setText(endTime);
        tv_address.setText(shopAddress);
        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        modify_spname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and prefilled with the cached shopName, so
                // the user edits the last saved name.
                shopNameDialog = new DialogUtils(StoreDetails.this, true);
                shopNameDialog.setEditTextTitle("修改店铺名称")
                        .setEditTextMessage(shopName)
                        .setEditTextNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The negative button only shows a toast; nothing is sent and no
                                // state changes.
                                ToastUtils.showToast(StoreDetails.this, "取消");
                            }
                        }).setEditTextPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpManager = new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                MyLog.e(TAG, "得到的数据" + resulte);
                                // The view, the preference and the field all take the name the
                                // server returns, not the typed text, so what is shown matches
                                // what the response reported.
                                StoreInfoE storeInfo = gson.fromJson(resulte, StoreInfoE.class);
                                tv_shop_name.setText(storeInfo.getShopName());
                                SPUtils.getInstance(StoreDetails.this);
                                SPUtils.put("shopName", storeInfo.getShopName());
                                shopName = storeInfo.getShopName();
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                // Only an error whose message equals this exact text is handled.
                                // Preferences are wiped, the app's activities are closed through
                                // ExitApplication, the login screen is started and this screen
                                // finishes. Any other error is dropped without feedback.
                                if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
                                    SPUtils.getInstance(getApplicationContext());
                                    SPUtils.clear();
                                    ExitApplication.getInstance().exit();
                                    Intent intent = new Intent();
                                    intent.setClass(StoreDetails.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, StoreDetails.this);
                        // Only storeId and the new name are set on the entity; no other store
                        // field is filled in for this request.
                        StoreInfoEntity storeInfoEntity = new StoreInfoEntity();
                        storeInfoEntity.setStoreId(storeId);
                        storeInfoEntity.setShopName(shopNameDialog.getEditTextMessage());
                        editStoreInfoApi = new EditStoreInfoApi();
                        editStoreInfoApi.setDto(storeInfoEntity);
                        // doHttpDeal starts the request; the outcome arrives in the listener built
                        // just above.
                        httpManager.doHttpDeal(editStoreInfoApi);
                    }
                }).setCancelable(false)
                        .builder()
                        .show();
            }
        });

        modify_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the shop-name dialog but for the address. The dialog is prefilled
                // with shopAddress, and the address the server returns is written back to the
                // view, the preference and the field.
                shopAddressDialog = new DialogUtils(StoreDetails.this, true);
                shopAddressDialog.setEditTextTitle("修改地址")
                        .setEditTextMessage(shopAddress)
                        .setEditTextNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.showToast(StoreDetails.this, "取消");
                            }
                        }).setEditTextPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpManager = new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                MyLog.e(TAG, "得到的数据" + resulte);
                                StoreInfoE storeInfo = gson.fromJson(resulte, StoreInfoE.class);
                                tv_address.setText(storeInfo.getShopAddress());
                                SPUtils.getInstance(StoreDetails.this);
                                SPUtils.put("shopAddress", storeInfo.getShopAddress());
                                shopAddress = storeInfo.getShopAddress();
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
                                    SPUtils.getInstance(getApplicationContext());
                                    SPUtils.clear();
                                    ExitApplication.getInstance().exit();
                                    Intent intent = new Intent();
                                    intent.setClass(StoreDetails.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, StoreDetails.this);
                        StoreInfoEntity storeInfoEntity = new StoreInfoEntity();
                        storeInfoEntity.setStoreId(storeId);
                        storeInfoEntity.setShopAddress(shopAddressDialog.getEditTextMessage());
                        editStoreInfoApi = new EditStoreInfoApi();
                        editStoreInfoApi.setDto(storeInfoEntity);
                        httpManager.doHttpDeal(editStoreInfoApi);
                    }
                }).setCancelable(false)
                        .builder()
                        .show();
            }
        });

        modify_avatar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of this list leads to getByCamera and position 1 to getByAlbum, so
                // the array order and the switch below must stay in step.
                String[] arr = {"拍照", "从相册选择"};
                DialogUtils dialogUtils = new DialogUtils(StoreDetails.this, 1, "BOTTOM");
                dialogUtils.setBottomTitle("修改头像")
                        .setBottomNegativeButton("取消", new View.OnClickListener() {
                            // Empty handler: cancelling the bottom menu needs no action.
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setListView(arr, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        getByCamera();
                                        break;
                                    case 1:
                                        getByAlbum();
                                        break;
                                }
                            }
                        }).setCancelable(false)
                        .builder()
                        .show();
            }
        });

        modify_btime_start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                pvTime = new TimePickerBuilder(StoreDetails.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        httpManager = new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                MyLog.e(TAG, "得到的数据" + resulte);
                                StoreInfoE storeInfo = gson.fromJson(resulte, StoreInfoE.class);
                                tv_business_start_hours.setText(storeInfo.getStartTime());
                                SPUtils.getInstance(StoreDetails.this);
                                SPUtils.put("startTime", storeInfo.getStartTime());
                                startTime = storeInfo.getStartTime();
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
                                    SPUtils.getInstance(getApplicationContext());
                                    SPUtils.clear();
                                    ExitApplication.getInstance().exit();
                                    Intent intent = new Intent();
                                    intent.setClass(StoreDetails.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, StoreDetails.this);
                        StoreInfoEntity storeInfoEntity = new StoreInfoEntity();
                        storeInfoEntity.setStoreId(storeId);
                        // Only the hour and minute are sent, because getTime formats with HH:mm.
                        // For example, a pick of 8:30 in the evening is sent as "20:30".
                        storeInfoEntity.setStartTime(getTime(date));
                        editStoreInfoApi = new EditStoreInfoApi();
                        editStoreInfoApi.setDto(storeInfoEntity);
                        httpManager.doHttpDeal(editStoreInfoApi);
                    }
                }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the selected time to onTimeSelect, which
                                // starts the request; dismiss then closes the picker.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cancel icon only dismisses the picker, so no request is
                                // sent.
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                        .setContentTextSize(18)
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setLineSpacingMultiplier(1.2f)
                        .setTextXOffset(0, 0, 0, 40, 0, -40)
                        .isCenterLabel(false)
                        .setDividerColor(-14373475)
                        .build();
                pvTime.show();
            }
        });
        // Same handler as the start time, except that the result goes to tv_business_end_hours,
        // the endTime preference and the endTime field.
        modify_btime_end_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                pvTime = new TimePickerBuilder(StoreDetails.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        httpManager = new HttpManager(new HttpOnNextListener() {
                            @Override
                            public void onNext(String resulte, String mothead) throws FileNotFoundException {
                                MyLog.e(TAG, "得到的数据" + resulte);
                                StoreInfoE storeInfo = gson.fromJson(resulte, StoreInfoE.class);
                                tv_business_end_hours.setText(storeInfo.getEndTime());
                                SPUtils.getInstance(StoreDetails.this);
                                SPUtils.put("endTime", storeInfo.getEndTime());
                                endTime = storeInfo.getEndTime();
                            }

                            @Override
                            public void onError(Throwable e, String mothead) {
                                if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
                                    SPUtils.getInstance(getApplicationContext());
                                    SPUtils.clear();
                                    ExitApplication.getInstance().exit();
                                    Intent intent = new Intent();
                                    intent.setClass(StoreDetails.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, StoreDetails.this);
                        StoreInfoEntity storeInfoEntity = new StoreInfoEntity();
                        storeInfoEntity.setStoreId(storeId);
                        storeInfoEntity.setEndTime(getTime(date));
                        editStoreInfoApi = new EditStoreInfoApi();
                        editStoreInfoApi.setDto(storeInfoEntity);
                        httpManager.doHttpDeal(editStoreInfoApi);
                    }
                }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                        .setContentTextSize(18)
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setLineSpacingMultiplier(1.2f)
                        .setTextXOffset(0, 0, 0, 40, 0, -40)
                        .isCenterLabel(false)
                        .setDividerColor(-14373475)
                        .build();
                pvTime.show();
            }
        });


    }

    /**
     * 格式化选择好的时间为字符串
     */
    private String getTime(Date date) {
        // Debug log of the chosen Date's epoch milliseconds before formatting.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // HH:mm gives a 24-hour, zero-padded value, so 9:05 in the morning becomes "09:05". The
        // date part of the Date is dropped.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results whose result code is ImagePicker.RESULT_CODE_ITEMS. Any other
        // result is ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // getByCamera and getByAlbum both use REQUEST_CODE_SELECT_ONE, so this branch serves
            // either source. With the matching result code but no data, or with another request
            // code, the toast is shown instead.
            if (data != null && requestCode == Constants.REQUEST_CODE_SELECT_ONE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked item is used. BitmapUtils loads it from its path, and
                // saveBitmapFile writes the bitmap to the File that becomes the upload payload.
                Bitmap bitmap = BitmapUtils.getimage(images.get(0).path);
                final File file = BitmapUtils.saveBitmapFile(bitmap, images.get(0).path);
                // One manager serves both steps of the avatar change. The upload's onNext reuses
                // httpManager to send the edit, and the method name passed back to onNext tells
                // the two responses apart.
                httpManager = new HttpManager(new HttpOnNextListener() {
                    @Override
                    public void onNext(String resulte, String mothead) throws FileNotFoundException {
                        MyLog.e(TAG, "得到的数据" + resulte);
                        // The upload's response string is passed unchanged as the store's img
                        // value in the follow-up edit request.
                        if (mothead.equals("UpLoadImageToQNApi")) {
                            StoreInfoEntity storeInfoEntity = new StoreInfoEntity();
                            storeInfoEntity.setStoreId(storeId);
                            storeInfoEntity.setImg(resulte);
                            editStoreInfoApi = new EditStoreInfoApi();
                            editStoreInfoApi.setDto(storeInfoEntity);
                            httpManager.doHttpDeal(editStoreInfoApi);
                        } else if (mothead.equals("EditStoreInfoApi")) {
                            StoreInfoE storeInfo = gson.fromJson(resulte, StoreInfoE.class);
                            Glide.with(StoreDetails.this).load(storeInfo.getImg()).into(riv_avatar);
                            SPUtils.getInstance(StoreDetails.this);
                            SPUtils.put("shopLogo", storeInfo.getImg());
                            shopLogo = storeInfo.getImg();
                            loadingUtil.dismissImmediately();
                        }
                    }

                    @Override
                    public void onError(Throwable e, String mothead) {
                        // A failure of either step only removes the overlay. Unlike the other
                        // edits, there is no 401 branch here.
                        loadingUtil.dismissImmediately();
                    }
                }, StoreDetails.this);
                upLoadImageToQNApi = new UpLoadImageToQNApi();
                upLoadImageToQNApi.setDto(file);
                httpManager.doHttpDeal(upLoadImageToQNApi);
                // The overlay is shown with no status text and the Clear mask type, and stays
                // until onNext or onError dismisses it.
                loadingUtil = new SVProgressHUD(this);
                loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * =============================================相册选择图片=============================================
     */
    private void getByAlbum() {
        // Album source: single selection, no camera tile in the grid, and a rectangular crop saved
        // as a rectangle.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop box is 800 by 800 and the saved output is 1000 by 1000, so the avatar comes out
        // square.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_ONE);
    }

    /**
     * =============================================相机拍照=============================================
     */
    private void getByCamera() {
        // Camera source: the same crop settings as getByAlbum. Multi-mode and the camera tile are
        // not set here, so they keep whatever the picker instance already holds.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // This extra is the only difference from getByAlbum's launch intent. The result returns
        // through the same onActivityResult branch.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_ONE);
    }
}
