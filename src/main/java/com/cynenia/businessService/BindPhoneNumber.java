/*
 * Screen where the user binds a phone number: they enter a number, request an SMS code, type the
 * code and submit. init wires the three buttons. getValidateCode starts a countdown on mHandler
 * and sends the SMS request, whose reply in onNext supplies the msg_id that bindPhone later sends
 * with the phone, code and saved storeId. Both requests go through one HttpManager and are told
 * apart in onNext and onError by the method-name string.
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

import com.cynenia.businessService.api.BindPhoneApi;
import com.cynenia.businessService.api.SendInitPwdSmsApi;
import com.cynenia.businessService.entity.BindPhoneEntity;
import com.cynenia.businessService.utils.VerifyUtils;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

import java.io.FileNotFoundException;

public class BindPhoneNumber extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;

    @Bind(R.id.bind_phone)
    EditText bind_phone;

    @Bind(R.id.verification_code)
    EditText verification_code;

    @Bind(R.id.obtain_code)
    TextView obtain_code;

    @Bind(R.id.complete_btn)
    TextView complete_btn;

    private HttpManager httpManager;

    private SendInitPwdSmsApi sendInitPwdSmsApi;

    private BindPhoneApi bindPhoneApi;

    /**
     * Gates mHandler's ticks; it is cleared when the count reaches zero, so a leftover message
     * then does nothing.
     */
    private boolean isCountDown = true;

    /**
     * Seconds left before another code may be requested; reset to 60 on each request.
     */
    private int number = 60;

    /**
     * Id returned by the SMS request; it stays null until that reply arrives and is sent as is
     * with the bind request.
     */
    private String msg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone);

        // Runs after setContentView so the bound ids exist, and before init, which uses the
        // fields.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        httpManager = new HttpManager(this,this);

        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(verification_code.getText().toString())){
                    showToast("验证码不能为空！");
                }else {
                    bindPhone();
                }
            }
        });

        obtain_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number and a number failing VerifyUtils.isMobile each get their own
                // message; only a number that passes both checks reaches getValidateCode.
                if(TextUtils.isEmpty(bind_phone.getText().toString())){
                    showToast(getString(R.string.phone_on_null));
                }else {
                    if (!VerifyUtils.isMobile(bind_phone.getText().toString())) {
                        showToast(getString(R.string.true_phone));
                    } else {
                        getValidateCode();
                    }
                }
            }
        });
    }

    private void getValidateCode() {
        resetCountDown();
        // Disabling the button while the count runs stops a second tap from starting a second tick
        // chain on mHandler.
        obtain_code.setEnabled(false);
        obtain_code.setTextColor(getResources().getColor(R.color.app_theme_color));
        sendInitPwdSmsApi = new SendInitPwdSmsApi(bind_phone.getText().toString());
        httpManager.doHttpDeal(sendInitPwdSmsApi);
    }

    private void bindPhone(){
        // getInstance is called with a context before the static get, the same pattern used before
        // put and clear below; storeId falls back to an empty string.
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId","");

        BindPhoneEntity bindPhoneEntity = new BindPhoneEntity();
        bindPhoneEntity.setMsg_id(msg_id);
        bindPhoneEntity.setCode(verification_code.getText().toString());
        bindPhoneEntity.setPhone(bind_phone.getText().toString());
        bindPhoneEntity.setStoreId(storeId);

        // The loading indicator is hidden again in onNext when the bind succeeds, or in onError.
        showLoadingUtil();
        bindPhoneApi = new BindPhoneApi();
        bindPhoneApi.setDto(bindPhoneEntity);
        httpManager.doHttpDeal(bindPhoneApi);
    }

    private void resetCountDown(){
        // The zero-delay message is handled later on this same thread's message loop, so
        // isCountDown is already true when it runs.
        number = 60;
        mHandler.sendEmptyMessageDelayed(0,0);
        isCountDown = true;
    }

    // Ticks once per second until the verification code may be requested again
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Trace: the first tick takes 60 to 59 and shows (59), with the next tick due in 1000
            // ms; the tick that takes 1 to 0 re-enables the button, about 59 seconds after the
            // tap.
            if(isCountDown) {
                number--;
                if(number <= 0){
                    isCountDown = false;
                    obtain_code.setEnabled(true);
                    mHandler.removeMessages(0);
                    obtain_code.setTextColor(getResources().getColor(R.color.app_theme_color));
                    obtain_code.setText(getString(R.string.obtain_code));
                }else {
                    obtain_code.setText(getString(R.string.obtain_code) + "(" + number + ")");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // mothead names the request that replied; for the SMS request, resulte is kept as msg_id.
        if(mothead.equals("SendInitPwdSmsApi")){
            ToastUtils.showToast(this,getString(R.string.code_send));
            msg_id = resulte;
        }else if(mothead.equals("BindPhoneApi")){
            hideLoadingUtil();
            ToastUtils.showToast(this,getString(R.string.bind_success));
            SPUtils.getInstance(this);
            SPUtils.put("shopTelephone",bind_phone.getText().toString());
            finish();
            // After binding, the ChangePhoneNumber screen is closed too when its static instance
            // is set.
            if(ChangePhoneNumber.instance!=null){
                ChangePhoneNumber.instance.finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        hideLoadingUtil();
        // The network message shows for every error; a failed bind adds a second toast.
        showToast(getString(R.string.open_net));
        if(mothead.equals("BindPhoneApi")){
            ToastUtils.showToast(this,getString(R.string.bind_error));
        }
        // A 401 is recognised only by this exact message text; stored preferences are cleared and
        // the user is sent to LoginActivity.
        if("HTTP 401 Unauthorized".equals(e.getMessage())){
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running stops with the screen.
        mHandler.removeMessages(0);
        super.onDestroy();
    }
}
