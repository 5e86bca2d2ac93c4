/*
 * Runs the login screen: it checks that both fields are filled, fetches a modulus and exponent
 * from the server, encodes the password with them, then sends the user name and encoded password.
 * On a non-empty login reply it saves the user and shop data to preferences and opens the home
 * screen. Both replies arrive through the single onNext callback and are told apart by method
 * name, so the encode-data request must finish before the login request exists. Errors from either
 * request close the loading indicator and show the last colon-separated part of the exception
 * text.
 */
package com.cynenia.businessService;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.cynenia.businessService.api.GetEncodeDataApi;
import com.cynenia.businessService.api.LoginExApi;
import com.cynenia.businessService.bean.UserInfo;
import com.cynenia.businessService.entity.EncodeDataEntity;
import com.cynenia.businessService.entity.LoginExEntity;
import com.cynenia.businessService.utils.file.DES3Utils;
import com.cynenia.businessService.view.ClearEditText;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.StatusBarUtil;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.cynenia.library.utils.permission.PermissionUtils;

public class LoginActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.et_login_username)
    ClearEditText etLoginUsername;
    @Bind(R.id.et_login_userpwd)
    ClearEditText etLoginUserpwd;
    @Bind(R.id.tv_login_forget_pwd)
    TextView tvLoginForgetPwd;
    @Bind(R.id.tv_lg_login)
    TextView tvLgLogin;
    @Bind(R.id.isVisible)
    ImageView isVisible;
    /**
     * True while the password is shown as plain text; it starts false to match the masked field,
     * and each tap on the icon flips it together with the icon image.
     */
    private boolean isvisible = false;
    private static final String TAG = "LoginActivity";
    private GetEncodeDataApi getEncodeDataApi;
    private LoginExApi<LoginExEntity> loginapi;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ButterKnife.bind(this);
        initialize();
        requestForAccessToSDCard();
    }

    @Override
    public void initialize() {
        // The activity is both the context and the listener, so every reply comes back to onNext
        // or onError here.
        httpManager = new HttpManager(this, this);
    }

    public void requestForAccessToSDCard() {
        PermissionUtils.verifyStoragePermissions(this);
    }

    @OnClick({R.id.tv_login_forget_pwd, R.id.tv_lg_login, R.id.isVisible})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.isVisible:
                if (isvisible) {
                    isvisible = false;
                    isVisible.setImageResource(R.mipmap.closed_icon);
                    etLoginUserpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the typed password; the other branch does the same.
                    etLoginUserpwd.setSelection(etLoginUserpwd.getText().toString().length());
                } else {
                    isvisible = true;
                    isVisible.setImageResource(R.mipmap.blink_icon);
                    etLoginUserpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLoginUserpwd.setSelection(etLoginUserpwd.getText().toString().length());
                }
                break;
            case R.id.tv_login_forget_pwd:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.tv_lg_login:
                loginCommit();
                break;
        }
    }

    public void loginCommit() {
        // The user name is checked first, so with both fields empty only its message shows; the
        // request starts only when both are non-empty.
        if (TextUtils.isEmpty(etLoginUsername.getText().toString())) {
            showToast("账号不能为空！");
        } else if (TextUtils.isEmpty(etLoginUserpwd.getText().toString())) {
            showToast("密码不能为空！");
        } else {
            // The loading indicator stays up across both requests and is hidden only when the
            // login reply or an error arrives.
            showLoadingUtil();
            getEncodeData();
        }
    }

    private void getEncodeData() {
        getEncodeDataApi = new GetEncodeDataApi();
        httpManager.doHttpDeal(getEncodeDataApi);
    }

    @Override
    public void onNext(String resulte, String mothead) {

        MyLog.e(TAG, "得到的数据" + resulte);
        // The encode-data reply is recognised by this literal name; any other method name falls
        // through to the login check below.
        if (mothead.equals("GetEncodeDataApi")) {
            EncodeDataEntity encodeDataEntity = gson.fromJson(resulte, EncodeDataEntity.class);
            String rasString = "";
            try {
                // The password is read from the field again at reply time, so text edited after
                // tapping login is what gets encoded.
                rasString = DES3Utils.encode(etLoginUserpwd.getText().toString(), encodeDataEntity.getModulus(), encodeDataEntity.getExponent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginExEntity loginExEntity = new LoginExEntity();
            loginExEntity.setUsername(etLoginUsername.getText().toString());
            loginExEntity.setPassword(rasString);
            loginapi = new LoginExApi<LoginExEntity>();
            loginapi.setDto(loginExEntity);
            httpManager.doHttpDeal(loginapi);
            // The session type is written as soon as the login request is sent, before its reply
            // is known.
            SPUtils.getInstance(this);
            SPUtils.put("sessiontype", "login");
        } else if (loginapi.getMothed().equals(mothead)) {
            hideLoadingUtil();
            // A null (HttpManager hands it on as "") or "[]" reply stores nothing and stays on
            // this screen.
            if (resulte == null || "".equals(resulte)) {
            } else if ("[]".equals(resulte)) {
            } else {
                UserInfo user = gson.fromJson(resulte, UserInfo.class);
                // The alias is set with sequence 1 from the parsed reply.
                JPushInterface.setAlias(this, 1, user.getShopTelephone());
                SPUtils.getInstance(this);
                // The raw reply JSON is kept under "user" next to the single fields copied from
                // it; storeId is taken from the user's id.
                SPUtils.put("user", resulte);
                SPUtils.getInstance(this);
                SPUtils.put("shopStory", user.getShopStory());
                SPUtils.getInstance(this);
                SPUtils.put("avgMoney", user.getAvgMoney());
                SPUtils.getInstance(this);
                SPUtils.put("shopTelephone", user.getShopTelephone());
                SPUtils.getInstance(this);
                SPUtils.put("shopName", user.getShopName());
                SPUtils.getInstance(this);
                SPUtils.put("shopAtive", user.getShopAtive());
                SPUtils.getInstance(this);
                SPUtils.put("shopImg", user.getShopImg());
                SPUtils.getInstance(this);
                SPUtils.put("shopLogo", user.getShopLogo());
                SPUtils.getInstance(this);
                SPUtils.put("shopStatus", user.getShopStatus());
                SPUtils.getInstance(this);
                SPUtils.put("endTime", user.getEndTime());
                SPUtils.getInstance(this);
                SPUtils.put("startTime", user.getStartTime());
                SPUtils.getInstance(this);
                SPUtils.put("storeId", user.getId());
                SPUtils.getInstance(this);
                SPUtils.put("siteId", user.getSiteId());
                SPUtils.getInstance(this);
                SPUtils.put("shopAddress", user.getShopAddress());
                SPUtils.getInstance(this);
                // isLogin is written after every other field; finish then removes the login screen
                // so Back does not return to it.
                SPUtils.put("isLogin", true);
                startActivity(HomeActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
        MyLog.e(TAG, "得到的数据错误" + e.toString());
        // Example: the text "java.net.SocketTimeoutException: timeout" splits into two parts and
        // the toast shows " timeout" with its leading space; text with no colon is shown whole.
        String[] error = e.toString().split(":");
        showToast(error[error.length - 1]);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A new HttpManager replaces the previous one each time the activity returns from being
        // stopped.
        initialize();
    }

}
