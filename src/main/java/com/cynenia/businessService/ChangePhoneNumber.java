/*
 * Lets the user request an SMS code for the stored shop phone number, checks the typed code with
 * the server, and opens BindPhoneNumber when the code is accepted. init reads the number from
 * SPUtils and wires three click handlers. Requesting a code starts a 60-second countdown driven by
 * mHandler messages, and the id returned by the SMS request is kept in msg_id for the check that
 * follows. Both requests go through one HttpManager, which reports back to onNext or onError with
 * the api name. A 401 error clears the stored preferences and returns to the login screen.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynenia.businessService.api.SendInitPwdSmsApi;
import com.cynenia.businessService.api.ValidSMSApi;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

import java.io.FileNotFoundException;

public class ChangePhoneNumber extends BaseActivity implements HttpOnNextListener{
    @Bind(R.id.cur_phone_text)
    TextView cur_phone_text;
    @Bind(R.id.cur_phone)
    TextView cur_phone;
    @Bind(R.id.obtain_code)
    TextView obtain_code;
    @Bind(R.id.confirm_btn)
    TextView confirm_btn;
    @Bind(R.id.verification_code)
    EditText verification_code;
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;

    private String cur_phone_tp,msg_id;
    private HttpManager httpManager;
    private SendInitPwdSmsApi sendInitPwdSmsApi;
    private ValidSMSApi validSMSApi;

    private boolean isCountDown = true;
    private int number=60;
    /**
     * Holds the most recently created screen so other code can reach it; nothing in this class
     * resets it to null.
     */
    public static ChangePhoneNumber instance= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        instance=this;
        init();
    }

    private void init() {
        // The activity is both the context and the listener, so every reply arrives in onNext or
        // onError, told apart by the api name string.
        httpManager=new HttpManager(this,this);

        SPUtils.getInstance(this);
        // If no number has been saved, the empty default is shown in both views and is also sent
        // with the SMS request.
        cur_phone_tp= (String) SPUtils.get("shopTelephone","");
        cur_phone_text.setText("更换手机号后，下次登录可使用新手机号码登录。当前手机号："+cur_phone_tp);
        cur_phone.setText(cur_phone_tp);

        obtain_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getValidateCode();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code stops here without any request; otherwise the loading indicator
                // shown here is hidden in onNext or onError.
                if (TextUtils.isEmpty(verification_code.getText().toString())){
                    showToast("验证码不能为空！");
                }else {
                    showLoadingUtil();
                    ValidSMS();
                }
            }
        });
        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getValidateCode() {
        // The countdown starts before the request is sent, so the button stays disabled even if
        // the request fails and is only enabled again when the count reaches zero.
        resetCountDown();
        obtain_code.setEnabled(false);
        obtain_code.setTextColor(getResources().getColor(R.color.app_theme_color));
        sendInitPwdSmsApi=new SendInitPwdSmsApi(cur_phone_tp);
        httpManager.doHttpDeal(sendInitPwdSmsApi);
    }
    private void ValidSMS() {
        // msg_id is still null until a SendInitPwdSmsApi reply has arrived, so confirming before
        // that sends a null id.
        validSMSApi=new ValidSMSApi(msg_id,verification_code.getText().toString());
        httpManager.doHttpDeal(validSMSApi);
    }
    private void resetCountDown() {
        // Tracing the count: the immediate first message lowers 60 to 59 and shows "(59)", each
        // later message one second apart lowers it by one, and the message that reaches 0 enables
        // the button again about 59 seconds after the click.
        number = 60;
        mHandler.sendEmptyMessageDelayed(0, 0);
        // The delay-0 message is only handled after this method returns on the main thread, so the
        // flag is already true when the first tick runs.
        isCountDown = true;
    }
    /**
     * Created in a field initializer on the activity, so its messages (all with what 0) run on the
     * main thread and may touch the views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isCountDown) {
                number--;
                if (number <= 0) {
                    isCountDown = false;
                    obtain_code.setEnabled(true);
                    // Drops any what-0 message still queued so that no further ticks follow once
                    // the countdown has ended.
                    mHandler.removeMessages(0);
                    obtain_code.setTextColor(getResources().getColor(R.color.app_theme_color));
                    obtain_code.setText(getString(R.string.obtain_code));
                } else {
                    obtain_code.setText(getString(R.string.obtain_code) + "(" + number + ")");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }

        }
    };

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // For the SMS request, the result string is the message id that ValidSMS later sends along
        // with the typed code.
        if (mothead.equals("SendInitPwdSmsApi")){
            ToastUtils.showToast(this, getString(R.string.code_send));
            msg_id=resulte;
        }else if (mothead.equals("ValidSMSApi")){
            hideLoadingUtil();
            ToastUtils.showToast(this, getString(R.string.code_pass));
            // This screen is left open underneath the BindPhoneNumber screen.
            startActivity(BindPhoneNumber.class);
        }

    }

    @Override
    public void onError(Throwable e, String mothead) {

        // Every failure hides the loader and shows the general network toast; a failed code check
        // then shows a second toast on top.
        hideLoadingUtil();
        showToast(getString(R.string.open_net));

        if (mothead.equals("ValidSMSApi")){
            ToastUtils.showToast(this, getString(R.string.code_error));
        }

        // Only an exact match on this message text triggers the logout.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())){
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            // Exits the running activities through ExitApplication, opens the login screen, and
            // then closes this one.
            ExitApplication.getInstance().exit();
            Intent intent=new Intent();
            intent.setClass(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
