/*
 * Base support-library fragment that the list and tab screens build on. It caches the host
 * activity as context in onCreate, tracks visibility through setUserVisibleHint and
 * onHiddenChanged, and runs the subclass's lazyLoad each time the fragment becomes visible to the
 * user. It also bundles helpers that subclasses call freely: activity launches that put ids under
 * fixed extra keys, argument bundles for other fragments, a lazily created progress HUD that
 * onStop dismisses, a toast guarded against a detached fragment, a stored-user lookup and a
 * two-button confirm dialog.
 */
package com.cynenia.library.app.baseui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cynenia.library.R;
import com.cynenia.library.entity.UserInfoBean;
import com.cynenia.library.ui.TitleBuilder;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.NetworkUtil;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;

import java.lang.reflect.Field;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Host activity captured in onCreate; it is null before that call, and most launch, toast and
     * network helpers below read it.
     */
    protected Context context;// 上下文对象
    /**
     * Created on first use by initializeLoadingUtil and then kept, so it stays tied to the
     * activity present at that first call.
     */
    private SVProgressHUD loadingUtil;
    /**
     * Never set in this class; subclasses set it, and BaseMenuRecycleFragment fetches only once it
     * is true.
     */
    protected boolean isPrepared;//进行数据加载标志
    protected boolean isFirstLoad = true;//第一次加载标志
    /**
     * Read by BaseMenuRecycleFragment to allow a reload even when the list already has rows.
     */
    protected boolean isRefresh;//刷新标志
    /**
     * Written by both setUserVisibleHint and onHiddenChanged, so it reflects whichever of the two
     * last reported.
     */
    protected boolean isVisible;//显示标志

    /**
     * Not assigned here; BaseMenuRecycleFragment declares its own field of the same name, which
     * hides this one inside that subclass.
     */
    public HttpManager manager;//http请求封装

    /**
     * 设置标题为应用名称
     */
    public void setTitle(TitleBuilder titleBuilder) {
        String name = getString(R.string.app_name);
        titleBuilder.setTitleText(name);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so context is set here before any view or data
        // work, and it is not cleared on detach.
        context = getActivity();
    }

    /**
     * Called from setUserVisibleHint each time the fragment turns visible, possibly many times, so
     * implementations must guard against repeated loading themselves.
     */
    protected abstract void lazyLoad();

    public void initialize() {
    }

    public void getDatas() {
    }

    /**
     * 设置fragment可见的回调，且fragment的切换能拿到fragment的状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is set before lazyLoad so subclasses see isVisible true inside it; a false hint
        // only clears the flag and loads nothing.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions report hidden, so visibility is its inverse; unlike
        // setUserVisibleHint this path never calls lazyLoad.
        isVisible = !hidden;
        super.onHiddenChanged(hidden);
    }


    /**
     * 获取用户信息
     * @return
     */
    public UserInfoBean getUser() {
        // getInstance is called only for its effect, its result discarded, before the static get
        // reads the "user" key.
        SPUtils.getInstance(getActivity());
        String json = (String) SPUtils.get("user", "");
        UserInfoBean userinfo = null;
        // A missing key yields the empty default and the method then returns null, so callers must
        // handle a missing user.
        if (!TextUtils.isEmpty(json)) {
            userinfo = JsonBinder.paseJsonToObj(json, UserInfoBean.class);
        }
        return userinfo;
    }


    /**
     * 跳转activity
     * @param context
     * @param clazz
     */
    public void startActivity(Activity context, Class<?> clazz) {
        // Uses the given activity rather than the cached context to build the Intent.
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    /**
     * 跳转activity 携带bundle数据
     * @param clazz
     * @param bundle
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 跳转activity
     * @param clazz
     */
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz, int id) {
        Intent intent = new Intent(context, clazz);
        // int and String ids share the "extra_key" name, so the receiving activity must read it
        // with the matching type.
        intent.putExtra("extra_key", id);
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz, String id) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("extra_key", id);
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz, String type, String id) {
        Intent intent = new Intent(context, clazz);
        // The type goes under "extra_type" beside the id under "extra_key".
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_key", id);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int code, int id) {
        Intent intent = new Intent(context, clazz);
        // Fragment.startActivityForResult delivers the result to this fragment's onActivityResult
        // with the given code.
        intent.putExtra("extra_key", id);
        startActivityForResult(intent, code);
    }

    public void startActivityForResult(Class<?> clazz, int code, String id) {
        Intent intent = new Intent(context, clazz);
        // This String overload always tags the request with type "order", unlike
        // startActivity(Class, String, String) where the caller chooses.
        intent.putExtra("extra_type", "order");
        intent.putExtra("extra_key", id);
        startActivityForResult(intent, code);
    }

    public void startActivityForResult(Class<?> clazz, int code, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, code);
    }

    public void startActivityForResult(Class<?> clazz, int code) {
        Intent intent = new Intent(context, clazz);
        startActivityForResult(intent, code);
    }

    /**
     * 设置fragment的参数
     * @param fragment
     * @param name
     */
    public void setFragmentParameter(BaseFragment fragment, String name) {
        // Replaces any arguments the target fragment already has; the name is stored under
        // "extra_fragment".
        Bundle bundle = new Bundle();
        bundle.putString("extra_fragment", name);
        fragment.setArguments(bundle);
    }

    /**
     *设置fragment的参数
     * @param fragment
     * @param name1
     * @param name2
     */
    public void setFragmentParameter(BaseFragment fragment, String name1, String name2) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_fragment", name1);
        // The second value goes under "extra_fragments"; the int overload below uses the same key
        // with an int, so the reader must know which overload was used.
        bundle.putString("extra_fragments", name2);
        fragment.setArguments(bundle);
    }

    /**
     * 设置fragment的参数
     * @param fragment
     * @param name1
     * @param int2
     */
    public void setFragmentParameter(BaseFragment fragment, String name1, int int2) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_fragment", name1);
        bundle.putInt("extra_fragments", int2);
        fragment.setArguments(bundle);
    }

    /**
     * 检查网络状态
     * @return 无网络返回false
     */
    public boolean isNetwork() {
        // Returns exactly what NetworkUtil.isConn reports for the cached context.
        if (NetworkUtil.isConn(context))
            return true;
        return false;
    }

    /**
     * 显示toast
     * @param string
     */
    public void showToast(String string) {
        // Calls after the fragment loses its activity are silently dropped.
        if (getActivity() == null)
            return;
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    // 初始化LodingUtil
    private void initializeLoadingUtil() {
        if (loadingUtil == null)
            loadingUtil =  new SVProgressHUD(getActivity());
    }

    /**
     * 显示自定义等待框
     * @param message 要显示的message
     */
    public void showLoadingUtil(String message) {
        initializeLoadingUtil();
        // A null message falls back to a fixed loading text.
        if (message != null) {
            // 需要显示message
            loadingUtil.showWithStatus(message, SVProgressHUD.SVProgressHUDMaskType.None);
        } else {
            // 不需要显示message
            loadingUtil.showWithStatus("加载中", SVProgressHUD.SVProgressHUDMaskType.None);
        }
    }

    /**
     * 显示自定义等待框
     */
    public void showLoadingUtil() {
        showLoadingUtil(null);
    }

    /**
     * 隐藏自定义等待框
     */
    public void hideLoadingUtil() {
        // Creates the HUD if needed so dismissing before any show does not hit a null reference.
        initializeLoadingUtil();
        loadingUtil.dismissImmediately();
    }

    /**
     * 当前是否显示自定义等待框
     */
    public boolean isShowLoadingUtil() {
        // Reports false when no HUD has been created yet.
        return loadingUtil != null ? loadingUtil.isShowing() : false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // After detach, the support Fragment's private child manager field is cleared by
            // reflection, leaving it null for any later attach; the lookup depends on that field
            // name existing in the Fragment class, and if it does not, detaching throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Callback pair for showDialog: onSure for the positive button, onCancel for the negative one.
     */
    public interface OnDialogListener {
        public void onSure();

        public void onCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示提示dialog
     *
     * @param message
     * @param onDialogListener
     */
    public void showDialog(String message, final OnDialogListener onDialogListener) {
        // Built on getActivity, so it must be called while attached; the listener must be non-null
        // because both buttons call it without a check.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("提示");
        alert.setMessage(message);
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                onDialogListener.onSure();
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {
                onDialogListener.onCancel();
            }
        });
        alert.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses a HUD left showing so it does not outlive the stopped fragment.
        if (isShowLoadingUtil())
            hideLoadingUtil();
    }
}
