/*
 * Base for the app's activities: each one adds itself to ExitApplication on creation, and every
 * setContentView path records the root view and recolours the status bar. It also offers
 * navigation helpers that pass values under the "extra_key"/"extra_type" extras, fragment-argument
 * helpers and soft-keyboard helpers. A single SVProgressHUD is created lazily and shared by the
 * show, hide and finish methods. While that HUD is showing, finish only hides it, so the activity
 * closes on a later call.
 */
package com.cynenia.library.app.baseui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cynenia.library.R;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.entity.UserInfoBean;
import com.cynenia.library.ui.TitleBuilder;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.DeviceUtil;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.NetworkUtil;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.StatusBarUtil;
import com.cynenia.library.utils.StatusbarColorUtils;
import com.cynenia.library.utils.SystemBarTintManager;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/** 
 * @ClassName: BaseActivity 
 * @Description: Activity基础父类
 *
 */
public abstract class BaseActivity extends RxAppCompatActivity{
	/**
	 * Stays null until the first show call creates it through initializeLoadingUtil; after that
	 * the same instance is reused.
	 */
	private SVProgressHUD loadingUtil;
	public HttpManager httpManager;
	/**
	 * Hidden by setStatusbarBackgroundGone when set; the null check there allows it to stay
	 * unassigned.
	 */
	protected View viewStatusbarBackground;

	/**
	 * The view last passed to setContentView(View).
	 */
	protected View rootView;
	/**
	 * Returned by isFixTransparentStatusBar().
	 */
	public boolean isFixTransparentStatusBar = true;
	/**
	 * Read by setContentView(int), so a subclass must set it before calling that.
	 */
	public boolean isPaddingStatusBar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds each activity to the ExitApplication instance at creation.
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Inflates with a null parent and sets the view whether isPaddingStatusBar is true or false.
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// Both branches go through setContentView(View), so a layout set by id also gets rootView
		// recorded and the status bar coloured.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		if(isPaddingStatusBar) {
			setContentView(view);
		} else {
			setContentView(view);
		}
	}

	/**
	 * 做初始化<br/>
	 */
	public void initialize(){}

	@Override
	public void setContentView(View view) {
		rootView = view;

		super.setContentView(view);

		// Runs after super.setContentView, so the colour is applied again each time content is
		// replaced.
		StatusBarUtil.setColor(this,getResources().getColor(R.color.app_theme_green),0);
	}

	/**
	 * 设置状态栏背景为透明的（统一处理时调用）
	 */
	protected void setStatusbarBackgroundGone() {
		// Hides both the field view and any view with id status_bar_background in the current
		// layout; either may be absent.
		if(viewStatusbarBackground != null && viewStatusbarBackground.getVisibility() != View.GONE) {
			viewStatusbarBackground.setVisibility(View.GONE);
		}

		View viewSbBg = findViewById(R.id.status_bar_background);
		if(viewSbBg != null && viewSbBg.getVisibility() != View.GONE) {
			viewSbBg.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否做透明状态栏黑色字体处理
	 * @return true是，false否
	 */
	protected boolean isFixTransparentStatusBar() {
		return isFixTransparentStatusBar;
	}

	/**
	 * 透明状态栏黑色字体处理
	 * @see #fixTransparentStatusBarWhiteTextColor
	 */
	protected void fixTransparentStatusBar(View view) {
	}

	/**
	 * 透明状态栏文字颜色处理（魅族、小米，或6.0以下且状态栏背景可见时）
	 * @param rootView 指定根布局
	 * @param viewTSBarBg 状态栏背景
	 * @return 是否已处理
	 */
	public boolean fixTransparentStatusBarWhiteTextColor(View rootView, View viewTSBarBg) {
		// Meizu and MIUI devices are always reported as handled. Other devices count as handled
		// only below Android 6.0 (M), and only when the background view is visible and gets the
		// status_bar_background drawable; otherwise the method returns false.
		if(DeviceUtil.isMeizu()) {
			StatusbarColorUtils.fix(3000, this, true);
		} else if(DeviceUtil.isMIUI()) {
			StatusbarColorUtils.fix(2000, this, true);
		} else {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				if(viewTSBarBg != null && viewTSBarBg.getVisibility() == View.VISIBLE) {
					// 背景与字体都是默认的情况
					viewTSBarBg.setBackgroundResource(R.drawable.status_bar_background);
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * 顶部标题栏
	 */
	public void initTitle(String title) {
		// The left image closes this activity through finish, so an open loading HUD is hidden
		// first.
		new TitleBuilder(this).setLeftImage().setTitleText(title)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * 沉浸式状态栏 4.4以上才能使用
	 * @param color  状态栏要显示的颜色，0表示不显示颜色
	 */
	public void setTranslucentStatus(int color) {
		// The translucent flag is added only on KitKat and above, but the tint manager is set up
		// on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			window.setAttributes(winParams);
		}
		SystemBarTintManager manager = new SystemBarTintManager(this);
		manager.setStatusBarTintEnabled(true);
		manager.setStatusBarTintResource(color);//通知栏所需颜色
	}

	/*
                               	页面间跳转
         */

	/**
	 * 界面跳转
	 *
	 * @param clz
	 *            界面的名称
	 * @param key
	 *            传递的关键词
	 */
	public void startActivity(Class<?> clz, String type, String key) {
		// The receiving activity must read "extra_type" and "extra_key" as Strings.
		Intent intent = new Intent(BaseActivity.this, clz);
		intent.putExtra("extra_type", type);
		intent.putExtra("extra_key", key);
		startActivity(intent);
	}

	/**
	 * 页面间跳转
	 *
	 * @param clz 界面的名称
	 */
	public void startActivity(Class<?> clz) {
		Intent intent = new Intent(BaseActivity.this, clz);
		startActivity(intent);
	}

	/**
	 * 启动一个Activity
	 *
	 * @param clz         Activity的名字
	 * @param requestCode
	 */
	public void startActivityForResult(Class<?> clz, int requestCode) {
		Intent intent = new Intent(BaseActivity.this, clz);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转界面
	 *
	 * @param clz   界面的名称
	 * @param value 传递的值
	 */
	public void startActivity(Class<?> clz, String value) {
		// The String and int overloads use the same "extra_key" name, so the receiver must read it
		// with the matching type.
		Intent intent = new Intent(BaseActivity.this, clz);
		intent.putExtra("extra_key", value);
		startActivity(intent);
	}

	/**
	 * 跳转界面
	 *
	 * @param clz   界面的名称
	 * @param value 传递的值
	 */
	public void startActivity(Class<?> clz, int value) {
		Intent intent = new Intent(BaseActivity.this, clz);
		intent.putExtra("extra_key", value);
		startActivity(intent);
	}

	/**
	 * 设置回传界面（不带对象）
	 *
	 * @param clz
	 */
	public void setResultActivity(Class<?> clz) {
		// The intent is not started; it becomes the result data with the "succeed" extra. The
		// caller's onActivityResult must compare resultCode against 3012.
		Intent intent = new Intent(BaseActivity.this, clz);
		intent.putExtra("succeed", "succeed");
		setResult(3012, intent);
	}

	/**
	 * 判断是否有网络
	 *
	 * @return
	 */
	public boolean isNetwork() {
		return NetworkUtil.isConn(BaseActivity.this);
	}

	/**
	 * 软键盘
	 *
	 * @param edt
	 */
	public void getFoucus(EditText edt) {
		edt.requestFocus();
		// Clears the text before forcing the keyboard open.
		edt.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edt, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 关闭软键盘
	 */
	public void hide() {
		// Hiding needs a window token from a focused view, so with no focus the method does
		// nothing.
		View focus = getCurrentFocus();
		if (focus == null)
			return;
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 初始化弹出框
	 */
	public void showLoadingUtil() {
		if (isFinishing())
			return;
		// Shows with no message and the Clear mask, and only when no HUD is already showing. The
		// String overload, by contrast, re-shows even over a visible HUD.
		if (!isShowLoadingUtil()) {
			initializeLoadingUtil();
			loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
		}
	}

	/**
	 * 加载弹出框
	 * @param info 提示信息
	 */
	public void showLoadingUtil(String info) {

		if (isFinishing())
			return;
		initializeLoadingUtil();
		loadingUtil.showWithStatus(info);
	}

	public void setLoadingText(String info) {
	}

	/**
	 * Reads the "user" string from SPUtils after getInstance(this) and parses it as JSON into
	 * UserInfoBean. It returns null when nothing is stored.
	 */
	public UserInfoBean getUser_2() {
		SPUtils.getInstance(this);
		String users = (String) SPUtils.get("user","");
		UserInfoBean userInfoBean = null;
		if (!TextUtils.isEmpty(users)) {
			userInfoBean =  JsonBinder.paseJsonToObj(users,UserInfoBean.class);
		}
		return userInfoBean;
	}
	/**
	 * 失败加载弹出框
	 */
	public void showErrorLoading(String error) {
		if (isFinishing())
			return;
		initializeLoadingUtil();
		// Uses the GradientCancel mask.
		loadingUtil.showErrorWithStatus(error,SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
	}

	/**
	 * 成功加载弹出框
	 */
	public void showSuccessWithStatus(String successs) {
		if (isFinishing())
			return;
		initializeLoadingUtil();
		loadingUtil.showSuccessWithStatus(successs);
	}

	/**
	 *取消加载弹框
	 */
	public void hideLoadingUtil() {
		// Does nothing if the HUD was never created, the activity is finishing, or the HUD is not
		// showing.
		if (loadingUtil != null && !isFinishing()) {
			if (isShowLoadingUtil()) {
				loadingUtil.dismissImmediately();
			}
		}
	}

	/**
	 * 负责提示显示
	 *
	 * @param info
	 */
	public void showToast(String info) {
		ToastUtils.showToast(BaseActivity.this, info);
	}

	/**
	 * 线程睡眠
	 *
	 * @param time
	 */
	public void sleep(long time) {
		// Blocks the calling thread. If interrupted, the stack trace is printed and the method
		// returns early.
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否显示
	 *
	 * @return
	 */
	public boolean isShowLoadingUtil() {
		return loadingUtil != null && loadingUtil.isShowing();
	}

	private void initializeLoadingUtil() {
		if (loadingUtil == null)
			loadingUtil = new SVProgressHUD(BaseActivity.this);
	}

	/**
	 * 启动一个Activity
	 *
	 * @param clz         Activity的名字
	 * @param requestCode
	 * @param extra_key         传递的关键词
	 */
	public void startActivityForResult(Class<?> clz, int requestCode, String extra_key) {
		Intent intent = new Intent(BaseActivity.this, clz);
		intent.putExtra("extra_key", extra_key);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
		// 判断是否显示有等待加载弹出框
		if (isShowLoadingUtil()) {
			hideLoadingUtil();
		} else {
			super.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls finish after super.onDestroy; if the HUD is still showing, this hides it.
		finish();
	}

	//发布提示
	public void showDialog(String content, final OnDialogListener listener ) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("温馨提示");
		alert.setMessage(content);
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() //设置一个PositiveButton
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Both buttons call into the listener, so it must not be null. Dismissing the
				// dialog by back press or an outside tap calls neither method.
				listener.onSure();
			}
		});
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() //设置一个NegativeButton
		{
			public void onClick(DialogInterface dialog, int which)
			{
				listener.onCancel();
			}
		});
		alert.show();
	}

	/**
	 * Callbacks for showDialog's confirm and cancel buttons.
	 */
	public interface OnDialogListener{
		void onCancel();
		void onSure();
	}

	/**
	 * 设置编辑控件
	 * @param et
	 * @param str
	 */
	public void setEditable(EditText et, String str) {
		et.setText(str);
		// Clearing both focus flags stops the field taking input by key or touch while it still
		// shows the text.
		et.setFocusable(false);// 设置不可编辑
		et.setFocusableInTouchMode(false);
	}

	/**
	 * 向Fragment传值
	 * @param fragment
	 * @param value
	 */
	public void setFragmentParameter(BaseFragment fragment,String value){
		// Each overload installs a new Bundle, so calling two of them keeps only the last one's
		// values under "extra_fragment" and "extra_fragments".
		Bundle bundle = new Bundle();
		bundle.putString("extra_fragment", value);
		// 将参数传递进Fragment的bundle
		fragment.setArguments(bundle);
	}
	/**
	 * 向Fragment传值
	 * @param fragment
	 * @param value
	 */
	public void setFragmentParameter(BaseFragment fragment,int value){
		Bundle bundle = new Bundle();
		bundle.putInt("extra_fragment", value);
		// 将参数传递进Fragment的bundle
		fragment.setArguments(bundle);
	}

	/**
	 * 向Fragment传值
	 * @param fragment
	 * @param value
	 * @param values
	 */
	public void setFragmentParameter(BaseFragment fragment,String value,String values){
		Bundle bundle = new Bundle();
		bundle.putString("extra_fragment", value);
		bundle.putString("extra_fragments", values);
		// 将参数传递进Fragment的bundle
		fragment.setArguments(bundle);
	}

	/**
	 * 向Fragment传值
	 * @param fragment
	 * @param value
	 * @param values
	 */
	public void setFragmentParameter(BaseFragment fragment,String value, int values){
		Bundle bundle = new Bundle();
		bundle.putString("extra_fragment", value);
		bundle.putInt("extra_fragments", values);
		// 将参数传递进Fragment的bundle
		fragment.setArguments(bundle);
	}

	/*
                    打电话
     */
	public void callPhone(String str) {
		Intent intent = new Intent();
		// ACTION_CALL dials at once rather than opening the dialer, and the platform requires the
		// CALL_PHONE permission for it.
		intent.setAction("android.intent.action.CALL");
		intent.setData(Uri.parse("tel:" + str));
		startActivity(intent);
	}
}
