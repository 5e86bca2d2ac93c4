/*
 * Hosts four order screens as swipeable tabs. Each tab is a full activity started inside a
 * LocalActivityManager, and its window's decor view is added as a ViewPager page. A RadioGroup and
 * the pager map between button ids and page indexes, so a tap or a swipe updates both. Host
 * lifecycle calls are forwarded to the manager, so the embedded activities pause, stop and are
 * destroyed with this one. On destroy the host also removes sticky EventBus events and turns the
 * time filter flag off.
 */
package com.cynenia.businessService;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynenia.businessService.view.MenuPopup;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderMainActivity extends BaseActivity {
    /**
     * Created in single mode, so it keeps at most one embedded activity resumed at a time.
     */
    LocalActivityManager activityManager;
    /**
     * The list order sets each page's position and its size sets the page count. It must stay
     * index-aligned with tabIds and with both switch statements.
     */
    List<Intent> intentList;
    private RadioGroup radioGroup;
    private ViewPager viewpager;
    /**
     * Ids under which each page's activity is started and its view cached, indexed by page
     * position.
     */
    String[] tabIds = {"alreadyPaid", "completed", "unpaid", "allOrders"};
    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    @Bind(R.id.time_layout)
    LinearLayout time_layout;
    @Bind(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main_layout);
        ButterKnife.bind(this);
        activityManager = new LocalActivityManager(this, true);
        // Must run before any embedded activity is started, which first happens when the pager
        // instantiates pages.
        activityManager.dispatchCreate(savedInstanceState);
        init();
    }

    public void init() {
        intentList = new LinkedList<Intent>();
        Intent alreadyPaidIntent = new Intent(this, OrderAlreadyPaid.class);
        intentList.add(alreadyPaidIntent);
        Intent completedIntent = new Intent(this, OrderCompletedActivity.class);
        intentList.add(completedIntent);
        Intent refundedIntent = new Intent(this, OrderRefundActivity.class);
        intentList.add(refundedIntent);
        Intent allOrdersIntent = new Intent(this, OrderAllActivity.class);
        intentList.add(allOrdersIntent);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps a checked button to its page. onPageSelected below does the reverse.
                switch (checkedId) {
                    case R.id.rb_already_paid:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_completed:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_unpaid:
                        viewpager.setCurrentItem(2);
                        break;
                    case R.id.rb_all_orders:
                        viewpager.setCurrentItem(3);
                        break;
                }
            }
        });
        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Assigned after the radio listener is set, which is fine because the listener reads
        // viewpager only when a button changes.
        viewpager = (ViewPager) findViewById(R.id.order_viewpage);
        viewpager.setAdapter(new MyPageAdapter());
        // all four tabs start at once, so each gets the time filter's events
        viewpager.setOffscreenPageLimit(3);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        radioGroup.check(R.id.rb_already_paid);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_completed);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_unpaid);
                        break;
                    case 3:
                        radioGroup.check(R.id.rb_all_orders);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on each click and anchored at tv_time.
                MenuPopup menuPopup = new MenuPopup(OrderMainActivity.this);
                menuPopup.showPopupWindow(tv_time);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityManager.dispatchResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes whether the host is finishing, so the embedded activities are paused in the same
        // mode.
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turning ISREFRESHBYTIME off makes the next order screen's doGetOrderData send unfiltered
        // requests.
        EventBus.getDefault().removeAllStickyEvents();
        activityManager.dispatchDestroy(isFinishing());
        Constants.ISREFRESHBYTIME = false;
    }

    @Override
    public void onBackPressed() {
        // isCosumenBackKey always finishes and returns true, so back always closes the screen
        // without the default handling.
        if (isCosumenBackKey()) {
            return;
        }
    }

    private boolean isCosumenBackKey() {
        finish();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on only at ACTION_UP. Its ACTION_DOWN is still consumed by returning true,
        // and all other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 如果返回键按下
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
        } else {

            return super.dispatchKeyEvent(event);
        }

        return true;
    }

    /**
     * Caches each page's decor view in idViewMap by tab id, so an existing page's view is reused
     * instead of starting its activity again.
     */
    private class MyPageAdapter extends PagerAdapter {
        HashMap<String, View> idViewMap;
        public MyPageAdapter() {
            idViewMap = new HashMap<>();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and recreate every page whenever notifyDataSetChanged runs.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // With four pages and an offscreen limit of 3, no page ever leaves the kept range, so
            // this runs only if those numbers change.
            ViewPager pViewPager = ((ViewPager) container);
            View pView = idViewMap.get(tabIds[position]);
            pViewPager.removeView(pView);
            idViewMap.remove(tabIds[position]);
        }

        @Override
        public int getCount() {
            return intentList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager pViewPager = ((ViewPager) container);
            View pView = idViewMap.get(tabIds[position]);
            // A cached view is detached from its old parent first, because a view that still has a
            // parent cannot be added again. removeAllViewsInLayout clears every child of that
            // parent, not only this view.
            if (pView == null) {
                Intent pIntent = intentList.get(position);
                Window pWindow = activityManager.startActivity(tabIds[position],
                        pIntent);
                pView = pWindow.getDecorView();
                idViewMap.put(tabIds[position], pView);
            } else {
                ViewGroup vg = (ViewGroup) pView.getParent();
                if (vg != null) {
                    vg.removeAllViewsInLayout();
                }
            }
            pViewPager.addView(pView);
            return pView;

        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // instantiateItem returns the page view itself, so a page is matched by identity.
            return view == arg1;
        }

    }

}
