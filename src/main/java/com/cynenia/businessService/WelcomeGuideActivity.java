/*
 * Runs a swipeable first-launch guide and then sends the user to login. One pager page is built
 * per entry in imageIdArray, with a row of dot indicators below it and a start button. onCreate
 * has to call initView, then initViewPager, then addPoints. initView binds the views that the
 * other two use, and addPoints sizes its dots from the list that initViewPager fills.
 * onPageSelected keeps the dots and the button in step with the pager. Tapping start stores
 * ISLOGIN as true, opens LoginActivity and closes this screen.
 */
package com.cynenia.businessService;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynenia.businessService.adapter.GuidePageAdapter;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private ViewPager vp;
    private TextView ib_start;
    private List<View> viewList;
    LinearLayout welcomeViewPoints;
    // 底部小点图片
    private ImageView[] pointImgViews;


    /**
     * One pager page per resource. Its length sets the page count, the dot count and the last-page
     * test in onPageSelected.
     */
    private int[] imageIdArray = {R.mipmap.guide_map};
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this call order, because each later step reads fields that the earlier step set.
        initView();
        initViewPager();
        addPoints();

    }

    private void initView() {
        view= LayoutInflater.from(this).inflate(R.layout.activity_guide,null);
        setContentView(view);
        welcomeViewPoints = (LinearLayout) view.findViewById(R.id.welcome_viewPoints);
        ib_start=(TextView)findViewById(R.id.guide_ib_start);
        vp = (ViewPager)findViewById(R.id.guide_vp);
        ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instance is obtained with this activity before the static put is made, so
                // keep this order.
                SPUtils.getInstance(WelcomeGuideActivity.this);
                SPUtils.put(Constants.ISLOGIN, true);

                startActivity(LoginActivity.class);
                // Finishing removes the guide from the back stack, so Back from login does not
                // return here.
                finish();
            }
        });

    }

    private void addPoints() {
        // Sized from viewList, so this needs initViewPager to have run first or viewList is still
        // null.
        pointImgViews = new ImageView[viewList.size()];
        for(int i = 0; i < viewList.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Dot size and padding are raw pixel values, not dp.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(25, 25);
            imageView.setLayoutParams(lp);
            imageView.setPadding(4, 0, 4, 0);
            pointImgViews[i] = imageView;
           // The first dot starts in the theme colour because the pager opens on page 0.
           if(i==0){
               pointImgViews[i]
                       .setImageDrawable(getResources().getDrawable(R.drawable.circle_app_theme));
            } else{
                pointImgViews[i]
                       .setImageDrawable(getResources().getDrawable(R.drawable.circle_app_gray));
            }
            welcomeViewPoints.addView(pointImgViews[i]);
        }
    }
    private void initViewPager() {
        viewList = new ArrayList<View>();
        ImageView imageView;
        // This single params object is shared by every page view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        int len = imageIdArray.length;
        for(int i = 0; i < len; i++) {
            imageView = new ImageView(this);
            //设置这个ImageView的布局参数，这里的params就是上面的那个
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }
        vp.setAdapter(new GuidePageAdapter(viewList));
        vp.addOnPageChangeListener(this);
    }
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The start button is visible only when the last page is selected. With the current
        // one-image array, index 0 equals length-1.
        if(i==imageIdArray.length-1)
            ib_start.setVisibility(View.VISIBLE);
        else
            ib_start.setVisibility(View.GONE);
        // Every dot is reset to grey and then the selected index is recoloured, so only one dot is
        // ever highlighted.
        for(int j = 0; j < pointImgViews.length; j++) {
            pointImgViews[j].setImageDrawable(getResources().getDrawable(R.drawable.circle_app_gray));
            if(i==j){
                pointImgViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_app_theme));
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
