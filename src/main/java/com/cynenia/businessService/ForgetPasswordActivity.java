/*
 * Handles the password reset screen: the user asks for an SMS code, then sends a new password with
 * that code. Tapping the obtain-code text checks the phone number, starts a 60-second countdown on
 * a main-thread Handler, and sends the SMS request. Tapping reset checks every field, then asks
 * the server for a public key. Both passwords are encoded with the returned modulus and exponent
 * and sent together with the code and the msg_id saved from the SMS reply. All replies arrive in
 * onNext, which branches on the method name string, and a success on the final request closes the
 * screen.
 */
package com.cynenia.businessService;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynenia.businessService.api.GetEncodeDataApi;
import com.cynenia.businessService.api.InitPwdApi;
import com.cynenia.businessService.api.SendInitPwdSmsApi;
import com.cynenia.businessService.entity.EncodeDataEntity;
import com.cynenia.businessService.entity.InitPwdRequestEntity;
import com.cynenia.businessService.utils.VerifyUtils;
import com.cynenia.businessService.utils.file.DES3Utils;
import com.cynenia.businessService.view.ClearEditText;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

/**
 * Acts as its own HttpOnNextListener, so the HttpManager built in initialize delivers every
 * request's result back to onNext or onError here.
 */
public class ForgetPasswordActivity extends BaseActivity implements HttpOnNextListener {
    //共用固定title
    @Bind(R.id.radio_left)
    RadioButton radioLeft;
    @Bind(R.id.radio_right)
    RadioButton radioRight;
    @Bind(R.id.public_radio_group)
    RadioGroup publicRadioGroup;
    @Bind(R.id.et_searchcall)
    EditText etSearchcall;
    @Bind(R.id.rl_search)
    LinearLayout rlSearch;
    @Bind(R.id.search_tvcancel)
    TextView searchTvcancel;
    @Bind(R.id.call_llsearch)
    LinearLayout callLlsearch;
    @Bind(R.id.titlebar_tv)
    TextView titlebarTv;
    @Bind(R.id.title_tv_right)
    TextView titleTvRight;
    @Bind(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @Bind(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @Bind(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @Bind(R.id.titlebar_tv_left)
    TextView titlebarTvLeft;
    @Bind(R.id.rl_left)
    RelativeLayout rlLeft;
    @Bind(R.id.img_two_right)
    ImageView imgTwoRight;
    @Bind(R.id.rl_two_right)
    RelativeLayout rlTwoRight;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.public_app_title_layout)
    RelativeLayout publicAppTitleLayout;
    @Bind(R.id.et_forget_phone)
    ClearEditText etForgetPhone;
    @Bind(R.id.et_forget_code)
    EditText etForgetCode;
    @Bind(R.id.tv_forget_obtain_code)
    TextView tvForgetObtainCode;
    @Bind(R.id.et_forget_pwd)
    ClearEditText etForgetPwd;
    @Bind(R.id.et_forget_againpwd)
    ClearEditText etForgetAgainpwd;
    @Bind(R.id.tv_forget_reset_password)
    TextView tvForgetResetPassword;
    /**
     * Filled only when a valid number is submitted for a code; the reset request reads the phone
     * field again instead of this value.
     */
    private String phone;
    /**
     * Starts true, but no countdown message exists until resetCountDown posts one, so nothing
     * ticks before the first code request.
     */
    private boolean isCountDown = true;
    /**
     * Seconds left on the countdown; resetCountDown sets it back to 60 each time a code is
     * requested.
     */
    private int number = 60;
    /**
     * Holds the raw body of the SMS reply and is sent with the reset request; it stays null if no
     * code reply has arrived.
     */
    private String msg_id;
    private Gson gson;
    private GetEncodeDataApi getEncodeDataApi;
    private SendInitPwdSmsApi sendInitPwdSmsApi;
    private InitPwdApi initPwdApi;
    /**
     * Ticks once per second: each message lowers number and either shows the remaining count or
     * ends the countdown. From 60, the first message posted with no delay shows 59, and the
     * sixtieth, about 59 seconds later, reaches 0 and re-enables the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isCountDown) {
                number--;
                if (number <= 0) {//结束倒计时
                    isCountDown = false;
                    tvForgetObtainCode.setEnabled(true);
                    // No further message is posted on this branch, so the chain stops here.
                    mHandler.removeMessages(0);
                    tvForgetObtainCode.setTextColor(getResources().getColor(R.color.app_theme_color));
                    tvForgetObtainCode.setText(getString(R.string.obtain_code));
                } else {//计时
                    tvForgetObtainCode.setText(getString(R.string.obtain_code) + "(" + number + ")");
                    // Each tick posts the next one, so exactly one message is pending while
                    // counting.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    public void initialize() {
        gson = new Gson();
        // Keeps the keyboard hidden on entry and resizes the layout when the keyboard opens, so
        // the lower fields and reset button can still be reached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        httpManager = new HttpManager(this, this);
        initTitle(getString(R.string.forget_password));
    }

    @OnClick({R.id.tv_forget_obtain_code, R.id.tv_forget_reset_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_obtain_code:
                // Empty input gets the phone-empty toast. A non-empty number that fails
                // VerifyUtils.isMobile gets the invalid-phone toast and returns before any request
                // or countdown starts.
                if (!TextUtils.isEmpty(etForgetPhone.getText().toString())) {
                    if (!VerifyUtils.isMobile(etForgetPhone.getText().toString())) {
                        ToastUtils.showToast(this,getString(R.string.true_phone));
                        return;
                    }
                    phone = etForgetPhone.getText().toString();
                    //发送验证码
                    getValidateCode();
                    // Moves focus to the code field so the user can type the SMS code at once.
                    etForgetCode.setFocusable(true);
                    etForgetCode.setFocusableInTouchMode(true);
                    etForgetCode.requestFocus();
                } else {
                    ToastUtils.showToast(this,getString(R.string.phone_on_null));
                }
                break;
            case R.id.tv_forget_reset_password:
                resetPassword();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown: phone empty, phone invalid, code
     * empty, password empty or shorter than 6 after trimming, confirmation likewise, then
     * mismatch. Length is measured trimmed but equality is tested untrimmed, so "abc123" and
     * "abc123 " pass both length checks and stop at the mismatch toast.
     */
    public void resetPassword() {
        if (TextUtils.isEmpty(etForgetPhone.getText().toString())) {
            showToast(getString(R.string.phone_on_null));
        } else if (!VerifyUtils.isMobile(etForgetPhone.getText().toString())) {
            showToast(getString(R.string.true_phone));
        } else if (TextUtils.isEmpty(etForgetCode.getText().toString())) {
            showToast("验证码不能为空！");
        } else if (TextUtils.isEmpty(etForgetPwd.getText().toString())) {
            showToast("密码不能为空！");
        } else if (etForgetPwd.getText().toString().trim().length() < 6) {
            showToast("密码不能少于六位数！");
        } else if (TextUtils.isEmpty(etForgetAgainpwd.getText().toString())) {
            showToast("确认密码不能为空！");
        } else if (etForgetAgainpwd.getText().toString().trim().length() < 6) {
            showToast("确认密码不能少于六位数！");
        } else if (!etForgetPwd.getText().toString().equals(etForgetAgainpwd.getText().toString())) {
            showToast("前后密码不一致！");
        } else {
            //加密密码
            getEncodeData();
            // The loading indicator shown here is hidden either on success of InitPwdApi in onNext
            // or in onError.
            showLoadingUtil();
        }
    }

    private void getEncodeData() {
        getEncodeDataApi = new GetEncodeDataApi();
        httpManager.doHttpDeal(getEncodeDataApi);
    }

    private void getValidateCode() {
        // The countdown starts and the button is disabled before the request is sent, so the user
        // cannot tap again while waiting for the reply.
        resetCountDown();
        tvForgetObtainCode.setEnabled(false);
        tvForgetObtainCode.setTextColor(getResources().getColor(R.color.app_theme_color));
        sendInitPwdSmsApi = new SendInitPwdSmsApi(phone);
        httpManager.doHttpDeal(sendInitPwdSmsApi);
    }

    private void resetCountDown() {
        number = 60;
        // The zero-delay message is still delivered later on the main thread, so isCountDown is
        // already true when the first tick runs.
        mHandler.sendEmptyMessageDelayed(0, 0);
        isCountDown = true;
    }


    @Override
    public void onNext(String resulte, String mothead) {
        if (mothead.equals("GetEncodeDataApi")) {
            EncodeDataEntity encodeDataEntity = gson.fromJson(resulte, EncodeDataEntity.class);
            String rasString = "", rasString2 = "";
            try {
                // Both passwords are encoded with the server's modulus and exponent. If either
                // call throws, the trace is printed and an empty string goes into the request for
                // that password.
                rasString = DES3Utils.encode(etForgetPwd.getText().toString(), encodeDataEntity.getModulus(), encodeDataEntity.getExponent());
                rasString2 = DES3Utils.encode(etForgetAgainpwd.getText().toString(), encodeDataEntity.getModulus(), encodeDataEntity.getExponent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            InitPwdRequestEntity initPwdRequestEntity = new InitPwdRequestEntity();
            initPwdRequestEntity.setCode(etForgetCode.getText().toString().trim());
            initPwdRequestEntity.setPassword(rasString);
            initPwdRequestEntity.setPassword2(rasString2);
            initPwdRequestEntity.setPhone(etForgetPhone.getText().toString());
            // Ties this reset to the SMS code request through the id taken from its reply.
            initPwdRequestEntity.setMsg_id(msg_id);
            //初始化密码接口
            initPwdApi = new InitPwdApi<>();
            initPwdApi.setDto(initPwdRequestEntity);
            httpManager.doHttpDeal(initPwdApi);
        }
        // The code reply has no loading indicator to hide; the success toast shows and the reply
        // body is saved as msg_id.
        if (mothead.equals("SendInitPwdSmsApi")) {
            ToastUtils.showToast(this,getString(R.string.code_send));
            msg_id = resulte;
        } else if (mothead.equals("InitPwdApi")) {
            ToastUtils.showToast(this,getString(R.string.reset_success));
            hideLoadingUtil();
            // Closes the screen only after the reset succeeds; any failure reaches onError and
            // leaves the user on this screen.
            finish();
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        // Runs for failures of any of the three requests; after a failed code request the
        // countdown keeps running until it ends.
        hideLoadingUtil();
        showToast(getString(R.string.open_net));
    }

    @Override
    protected void onDestroy() {
        // A countdown still running stops with the screen.
        mHandler.removeMessages(0);
        super.onDestroy();
    }
}
