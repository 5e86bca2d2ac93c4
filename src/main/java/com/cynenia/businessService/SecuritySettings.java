/*
 * Shows a security settings screen with three tappable areas: the back layout closes it, and the
 * two rows hand ChangePhoneNumber and ChangePassword to the inherited startActivity(Class) helper.
 * onCreate sets the layout, binds the views, then init attaches the click listeners, so binding
 * has to happen first.
 */
package com.cynenia.businessService;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynenia.library.app.baseui.BaseActivity;

public class SecuritySettings extends BaseActivity {

    @Bind(R.id.change_phone_number)
    RelativeLayout change_phone_number;
    @Bind(R.id.change_password)
    RelativeLayout change_password;
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_settings);
        // The three fields are null until this call, and init reads them straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecuritySettings.this.finish();
            }
        });
        change_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity class goes to BaseActivity's startActivity(Class) overload; no
                // extras are attached.
                SecuritySettings.this.startActivity(ChangePhoneNumber.class);
            }
        });
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecuritySettings.this.startActivity(ChangePassword.class);

            }
        });
    }
}
