/*
 * Settings screen for a shop account: it shows the stored shop name, phone and logo, and wires
 * each row to an action. init attaches the click handlers and fills the header from SPUtils. It
 * runs from onCreate after ButterKnife.bind, which must come first so the fields are set, and
 * again from onResume. The two logout rows each build a fresh HttpManager with a listener and send
 * a LogoutApi request; on success or an HTTP 401 error the listener clears SPUtils and calls exit
 * on ExitApplication. Other rows open further screens, show a toast or finish.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynenia.businessService.api.LogoutApi;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.FileNotFoundException;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;

    @Bind(R.id.logout_layout)
    LinearLayout logout_layout;

    @Bind(R.id.store_name_setting)
    TextView store_name_setting;

    @Bind(R.id.user_name_setting)
    TextView user_name_setting;

    @Bind(R.id.drop_out_layout)
    LinearLayout drop_out_layout;

    @Bind(R.id.shop_details_layout)
    RelativeLayout shop_details_layout;

    @Bind(R.id.setting_riv_avatar)
    RoundedImageView setting_riv_avatar;

    @Bind(R.id.security_settings_layout)
    LinearLayout security_settings_layout;

    @Bind(R.id.help_feedback_layout)
    LinearLayout help_feedback_layout;

    @Bind(R.id.on_layout)
    LinearLayout on_layout;

    /**
     * Reassigned on every logout click, together with logoutApi, so each request gets its own
     * listener; only the click handlers read these fields.
     */
    private HttpManager httpManager;

    private LogoutApi logoutApi;

    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before init, which dereferences the bound fields; without it the first
        // setOnClickListener call would throw a NullPointerException.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Calling this again replaces each row's click listener, since a view keeps only one. It also
     * rereads the shop fields, so the header picks up values changed on screens opened from here
     * once the user returns.
     */
    public void init() {
        gson = new Gson();
        drop_out_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the drop_out_layout path, success clears stored data and exits without
                // opening another screen, unlike logout_layout, which opens LoginActivity.
                httpManager = new HttpManager(new HttpOnNextListener() {
                    @Override
                    public void onNext(String resulte, String mothead) throws FileNotFoundException {
                        SPUtils.getInstance(getApplicationContext());
                        SPUtils.clear();

                        ExitApplication.getInstance().exit();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e, String mothead) {
                        // Only an error whose message equals exactly "HTTP 401 Unauthorized" logs
                        // the user out here and sends them to LoginActivity; this listener ignores
                        // any other error and the screen stays open.
                        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
                            SPUtils.getInstance(getApplicationContext());
                            SPUtils.clear();

                            ExitApplication.getInstance().exit();
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, SettingActivity.this);

                logoutApi = new LogoutApi();
                httpManager.doHttpDeal(logoutApi);
            }
        });

        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the drop-out row, but success also starts LoginActivity before
                // finishing, so the user lands on the login screen.
                httpManager = new HttpManager(new HttpOnNextListener() {
                    @Override
                    public void onNext(String resulte, String mothead) throws FileNotFoundException {
                        SPUtils.getInstance(getApplicationContext());
                        SPUtils.clear();

                        ExitApplication.getInstance().exit();
                        Intent intent = new Intent();
                        intent.setClass(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e, String mothead) {
                        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
                            SPUtils.getInstance(getApplicationContext());
                            SPUtils.clear();

                            ExitApplication.getInstance().exit();
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, SettingActivity.this);

                logoutApi = new LogoutApi();
                httpManager.doHttpDeal(logoutApi);
            }
        });

        shop_details_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, StoreDetails.class);
                startActivity(intent);
            }
        });

        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });

        // Missing keys default to the empty string, so a shop with nothing stored shows both
        // labels with empty values.
        SPUtils.getInstance(this);
        String telephone = (String) SPUtils.get("shopTelephone","");

        SPUtils.getInstance(this);
        String logo = (String) SPUtils.get("shopLogo","");

        SPUtils.getInstance(this);
        String name = (String) SPUtils.get("shopName","");

        if(name != null && telephone != null){
            store_name_setting.setText("店铺名：" + name);
            user_name_setting.setText("手机号：" + telephone);
        }
        // Loads the logo only when the stored string has at least two characters; the empty
        // default (length 0) or a one-character value leaves the avatar's current image.
        if (logo.length() > 1) {
            Glide.with(this).load(logo).into(setting_riv_avatar);
        }

        security_settings_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the class to the inherited startActivity overload rather than building an
                // Intent as the other rows do.
                startActivity(SecuritySettings.class);
            }
        });

        help_feedback_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(SettingActivity.this,"正在研发中");
            }
        });

        on_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }
}
