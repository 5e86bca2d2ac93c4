/*
 * Main screen after login: a bottom tab host with a home tab and a user-center tab. Tab labels
 * come from a string array and are also the fragment tags; the fragment fields are looked up by
 * those tags on each tab change. Pressing Back once shows a prompt, and a second press within two
 * seconds exits the app. A 401 reply to any request clears stored preferences and returns to
 * login, and a new intent with type 1 or no type posts a refresh event on EventBus.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.businessService.main.home.HomeFragment;
import com.cynenia.businessService.main.user.UserCenterFragment;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.FragmentTabHost;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.cynenia.library.utils.permission.EasyPermission;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面
 */

public class HomeActivity extends BaseActivity implements EasyPermission.PermissionCallback, HttpOnNextListener {
    /**
     * Static, so the double-back state is shared by every instance; a Timer thread resets it, not
     * the UI thread.
     */
    private static Boolean isExit = false;
    private String[] strRes;
    private Class[] fragList = new Class[]{
            HomeFragment.class,UserCenterFragment.class

    };

    private int[] imgRes = new int[]{
            R.drawable.main_tab_home,R.drawable.main_tab_user};

    FragmentTabHost tabHost;
    HomeFragment homeFragment;
    UserCenterFragment userCenterFragment;

    /**
     * Assigned at the end of onCreate, so it is still null while initialize runs.
     */
    public static HomeActivity instence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        httpManager = new HttpManager(this, this);
        initialize();
        instence = this;
    }

    @Override
    public void initialize() {
        initTabHost();
        initTab();
    }

    public void initTabHost() {
        tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        // The app_tab array must have at least as many entries as fragList, because initTab and
        // getTabItem index into it by tab position.
        strRes = (getResources()).getStringArray(R.array.app_tab);
    }

    private void initTab() {
        // Must come before any addTab call, because it gives the tab host the fragment manager and
        // the container in which tab fragments are placed.
        tabHost.setup(this, getSupportFragmentManager(), R.id.fragment_container);
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                initFragment();
            }
        });
        int count = fragList.length;
        for (int i = 0; i < count; i++) {
            // Each label is used as both the tab id and the fragment tag that initFragment
            // searches for, so labels must be unique.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(strRes[i]).setIndicator(getTabItem(i));
            tabHost.addTab(tabSpec, fragList[i], null);
        }
        // The first lookup is posted to run later on the main thread instead of inside onCreate,
        // and tab changes repeat it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initFragment();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 底部的底标
     */
    private View getTabItem(int index) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) tabView.findViewById(R.id.tab_tv);
        ImageView img = (ImageView) tabView.findViewById(R.id.tab_img);
        tv.setText(strRes[index]);
        img.setImageResource(imgRes[index]);
        return tabView;
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Each field is looked up only while it is still null, so a fragment not yet added is
        // searched for again on the next tab change.
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(strRes[0]);
        }
        if (userCenterFragment==null){
            userCenterFragment= (UserCenterFragment) getSupportFragmentManager().findFragmentByTag(strRes[1]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go on to EasyPermission, which calls onPermissionGranted or
        // onPermissionDenied on this callback.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // For denials marked never ask again, a dialog offers to open the settings page, using the
        // rationale and button strings.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_ask_again),
                R.string.settings, R.string.cancel, null, perms);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed (returns true), so the activity is never closed by the default
        // back handling; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * First press sets isExit and shows a prompt, and a timer clears it after 2000 ms. A press at
     * 0 s and again at 1.5 s exits the app, while a second press at 2.5 s only shows the prompt
     * again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出应用!");
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancels the timer so its background thread ends after this single run.
                    tExit.cancel();
                }
            }, 2000);

        } else {
            ExitApplication.getInstance().exit();
        }
    }

    @Override
    public void onNext(String resulte, String mothead) {
        hideLoadingUtil();
        MyLog.e("", "得到的数据" + resulte);
    }

    @Override
    public void onError(Throwable e, String mothead) {
        hideLoadingUtil();
        MyLog.e("", "得到的数据错误" + e.toString());
        showToast(getString(R.string.open_net));
        // The match is on the exact exception message text; only that string leads to the logout
        // path, and every other error only shows the network toast.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            // Login is started after ExitApplication.exit(), so the user lands on the login screen
            // with the stored data cleared.
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "type" extra defaults to 1, so an intent with no extras also posts the refresh
        // event; any other value is ignored.
        int type = intent.getIntExtra("type", 1);
        if (type == 1) {
            EventBus.getDefault().post(new EventBusOrder(Constants.REFRESH_VERSION));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
