/*
 * Launch screen that picks the first destination. onCreate reads the flag stored under
 * Constants.ISLOGIN, defaulting to true. A stored false opens WelcomeGuideActivity at once;
 * otherwise a three-second countdown runs with a skip control. When it ends or is skipped,
 * startActivity() opens HomeActivity or LoginActivity according to the stored "isLogin" flag and
 * finishes the splash.
 */
package com.cynenia.businessService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
    /**
     * Cleared by the skip click so the timer's onFinish does not open a second screen after the
     * user has already skipped.
     */
    public boolean openOnFinish = true;
    private View view;
    TextView tv_count;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SPUtils.getInstance(this);
        boolean isFirstOpen = (boolean) SPUtils.get(Constants.ISLOGIN,true);
        //标记为 false 时跳转到引导页
        if (!isFirstOpen){
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
        //否则显示启动页倒计时
        }else {
            showCountdown();
        }
    }

    private void showCountdown() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
        setContentView(view);
        ImageView adImg = (ImageView) view.findViewById(R.id.ad_img);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        // Runs for 3000 ms with a tick every 1000 ms; onTick shows whole seconds left by integer
        // division, so 2400 ms left reads as 2s.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_count.setText(millisUntilFinished / 1000 + "s" + "  " + "|" +"  "+ "跳过");
            }
            public void onFinish() {
                if (openOnFinish){
                    startActivity();
                }
            }
        }.start();
        findViewById(R.id.ll_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOnFinish = false;
                startActivity();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Leaving the splash (back) ends the countdown, so it opens no screen afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void startActivity(){
        SPUtils.getInstance(this);
        // A missing "isLogin" key counts as logged out and leads to LoginActivity; either branch
        // finishes the splash, so pressing back does not return to it.
        boolean isLogin = (boolean) SPUtils.get("isLogin", false);
        if(isLogin){
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
