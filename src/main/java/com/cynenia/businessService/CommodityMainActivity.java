/*
 * Hosts three child activities as the pages of a ViewPager: warehouse, shelf and obtained goods. A
 * LocalActivityManager starts each child and uses its window's decor view as the page. The bottom
 * RadioGroup and the pager keep each other in step: checking a button moves the pager, and
 * selecting a page checks the matching button. The activity forwards its resume, pause, stop and
 * destroy calls to the manager, so the embedded activities follow the host's lifecycle. The back
 * key finishes the screen when it is released.
 */
package com.cynenia.businessService;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynenia.library.app.baseui.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品管理：仓库、货架、已下架三个页面
 */
public class CommodityMainActivity extends BaseActivity {

    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.commodity_viewpage)
    ViewPager commodity_viewpage;

    /**
     * Created in onCreate in single mode; it starts and tracks the child activities under the
     * strings in tabIds.
     */
    LocalActivityManager activityManager;

    // 存放待添加到viewpager中的页面Intent
    List<Intent> intentList;
    /**
     * The index here must match the order of intentList and the page indexes used in both switch
     * statements; each string is the id for starting a child and the key for caching its view.
     */
    String[] tabIds = new String[]{"warehouse", "shelf", "obtained"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_main_activity);

        ButterKnife.bind(this);

        // The manager is built and given the saved state before init, because the pager adapter
        // starts child activities through it.
        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);
        // Runs after ButterKnife.bind, since init uses the bound views at once.
        init();
    }

    private void init() {
        //初始化页面Intent集合
        intentList = new LinkedList<>();
        // The order of adding sets the page index: 0 is warehouse, 1 is shelf, 2 is obtained.
        // getCount returns the list size, so there are three pages.
        Intent intent0 = new Intent(CommodityMainActivity.this, CommodityWarehouseActivity.class);

        intentList.add(intent0);

        Intent intent1 = new Intent(CommodityMainActivity.this, CommodityShelfActivity.class);

        intentList.add(intent1);

        Intent intent2 = new Intent(CommodityMainActivity.this, CommodityObtainedActivity.class);

        intentList.add(intent2);



        //设置底部RadioButtion监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int pos) {
                // Maps the checked button id to a page index; any other id leaves the pager as it
                // is.
                switch (pos) {
                    case R.id.rb_warehouse:
                        commodity_viewpage.setCurrentItem(0);
                        break;
                    case R.id.rb_shelf:
                        commodity_viewpage.setCurrentItem(1);
                        break;
                    case R.id.rb_removed:
                        commodity_viewpage.setCurrentItem(2);
                        break;

                    default:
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


        commodity_viewpage.setAdapter(new MyPageAdapter());
        commodity_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The reverse of the radio mapping: page 1, for example, checks rb_shelf.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.rb_warehouse);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_shelf);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_removed);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Builds pages lazily; a page's view exists only between instantiateItem and destroyItem for
     * that position.
     */
    private class MyPageAdapter extends PagerAdapter {

        /**
         * Decor views keyed by tab id; an entry is added when a child is started and removed when
         * its page is destroyed.
         */
        HashMap<String, View> idViewMap = new HashMap<>();

        @Override
        public int getItemPosition(Object object) {
            // Whenever the pager rechecks positions after a data change, this treats every page as
            // gone, so each one is rebuilt.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager pViewPager = ((ViewPager) container);
            View tabView = idViewMap.get(tabIds[position]);
            pViewPager.removeView(tabView);
            idViewMap.remove(tabIds[position]);
        }

        @Override
        public int getCount() {
            return intentList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager pViewPager = ((ViewPager) container);
            View tabView = idViewMap.get(tabIds[position]);
            // A cache miss starts the child activity and takes its decor view as the page.
            if (tabView == null) {
                tabView = activityManager.startActivity(
                        tabIds[position],
                        (intentList.get(position))).getDecorView();
                idViewMap.put(tabIds[position], tabView);
            } else {
                // A cached view may still sit in an old parent, and addView fails for a view that
                // already has a parent. So that parent's children are cleared first.
                ViewGroup parent = (ViewGroup) (tabView.getParent());
                if (parent != null) {
                    parent.removeAllViewsInLayout();// 移除该视图中的所有控件和视图
                }
            }

            // 返回要显示的view
            pViewPager.addView(tabView);

            return tabView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The object returned by instantiateItem is the page view itself, so an identity check
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View container) {
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the manager whether the children should finish along with the host.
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
        // This clears every sticky event on the default bus, not only those posted for this
        // screen.
        EventBus.getDefault().removeAllStickyEvents();//移除粘性事件
        activityManager.dispatchDestroy(isFinishing());
    }

    @Override
    public void onBackPressed() {
        // Always finishes; the boolean that isCosumenBackKey returns is not used.
        isCosumenBackKey();
    }


    private boolean isCosumenBackKey() {
        finish();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Both the down and up events of the back key are consumed, but onBackPressed runs only on
        // up, so one press finishes once. All other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }


}
