/*
 * Registration screen that checks email, phone and code input and runs a countdown on the
 * obtain-code view. A click on obtain-code with a valid phone calls resetCountDown, which posts
 * message 0 to mHandler. Each tick lowers number, shows it in the label and posts the next tick
 * one second later, until zero re-enables the view. onError stops the countdown early and restores
 * the label. isCountDown, number and the queued message 0 form the shared countdown state.
 */
package com.cynenia.businessService;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynenia.businessService.utils.VerifyUtils;
import com.cynenia.businessService.view.ClearEditText;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

public class RegisterActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.et_register_email)
    ClearEditText etRegisterEmail;
    @Bind(R.id.et_register_phone)
    ClearEditText etRegisterPhone;
    @Bind(R.id.et_register_user_code)
    EditText etRegisterUserCode;
    @Bind(R.id.et_register_obtain_code)
    TextView etRegisterObtainCode;
    @Bind(R.id.tv_re_register)
    TextView tvReRegister;
    private boolean resetText;
    private boolean mPasswordImg;
    private String inputAfterText;
    private SpannableString ss = null;//超链接
    private boolean isCountDown = true; //判断是否是计时
    /**
     * Ticks left in the countdown; resetCountDown sets it back to 60.
     */
    private int number = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    public void initialize() {
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        httpManager = new HttpManager(this, this);
        initTitle("我要注册");
    }

    @OnClick({R.id.et_register_obtain_code, R.id.tv_re_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_register_obtain_code:
                // An empty phone shows phone_on_null, and a non-empty phone that fails isMobile
                // shows true_phone and returns; only a valid number reaches getValidateCode.
                if (!TextUtils.isEmpty(etRegisterPhone.getText().toString())) {
                    if (!VerifyUtils.isMobile(etRegisterPhone.getText().toString())) {
                        showToast(getString(R.string.true_phone));
                        return;
                    }
                    getValidateCode();
                } else
                    showToast(getString(R.string.phone_on_null));
                break;
            case R.id.tv_re_register:
                registeCommit();
                break;
            default:
                break;
        }
    }

    private void getValidateCode() {
        resetCountDown();
        // Disabling the view stops more clicks from starting a second countdown; it is enabled
        // again at zero or in onError.
        etRegisterObtainCode.setEnabled(false);
        etRegisterObtainCode.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 重置倒计时
     */
    private void resetCountDown() {
        number = 60;
        // With a zero delay the first tick runs at once and lowers 60 to 59. The label then counts
        // (59) down to (1) at one-second steps, and the tick that reaches 0 restores it.
        // isCountDown is set after posting, but still before the tick runs, because the message is
        // handled later on the same looper thread.
        mHandler.sendEmptyMessageDelayed(0, 0);
        isCountDown = true;
    }


    private void registeCommit() {
        // Checks run in this order, and each failure shows only the first message that applies.
        if (TextUtils.isEmpty(etRegisterEmail.getText().toString())) {
            showToast("邮箱地址不能为空");
        } else if (!VerifyUtils.checkEmaile(etRegisterEmail.getText().toString())) {
            showToast("邮箱地址格式不正确");
        } else if (TextUtils.isEmpty(etRegisterPhone.getText().toString())) {
            showToast(getString(R.string.phone_on_null));
        } else if (!VerifyUtils.isMobile(etRegisterPhone.getText().toString())) {
            showToast(getString(R.string.true_phone));
            return;
        } else if (TextUtils.isEmpty(etRegisterUserCode.getText().toString())) {
            showToast("验证码不能为空");
        }
    }

    @Override
    public void onNext(String resulte, String mothead) {
        hideLoadingUtil();
    }

    @Override
    public void onError(Throwable e, String mothead) {
        hideLoadingUtil();
        // Clearing isCountDown makes any tick still delivered do nothing, and removeMessages drops
        // the one already queued.
        isCountDown = false;
        etRegisterObtainCode.setEnabled(true);
        mHandler.removeMessages(0);
        etRegisterObtainCode.setTextColor(getResources().getColor(R.color.app_theme_color));
        etRegisterObtainCode.setText("获取验证码");
        showToast(getString(R.string.open_net));
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * ticks run on that thread and can update the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isCountDown) {
                number--;
                // Reaching zero ends the countdown, re-enables the view and restores the plain
                // label without scheduling another tick.
                if (number <= 0) {
                    isCountDown = false;
                    etRegisterObtainCode.setEnabled(true);
                    mHandler.removeMessages(0);
                    etRegisterObtainCode.setTextColor(getResources().getColor(R.color.app_theme_color));
                    etRegisterObtainCode.setText(getString(R.string.obtain_code));
                } else {
                    etRegisterObtainCode.setText(getString(R.string.obtain_code) + "(" + number + ")");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };
}
