/*
 * Activity with a swipeable pager topped by a MagicIndicator tab strip. onCreate binds the pager
 * and indicator views; a subclass then passes fragments and tab titles to initFragments, which
 * sets the pager adapter and builds a CommonNavigator whose title views come from mDataList.
 * initTabWidth decides whether tabs share the screen width equally. ViewPagerHelper and the title
 * click handlers keep strip and pager in step in both directions.
 */
package com.cynenia.library.app.baseui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cynenia.library.R;
import com.cynenia.library.adapter.IndicatorTabAdapter;
import com.cynenia.library.utils.network.utils.ScreenUtils;
import com.cynenia.library.view.ScaleTransitionPagerTitleView;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 扩展顶部tab导航Activity
 */
public class BaseIndicatorActivity extends BaseActivity {

	public List<BaseFragment> fragments;
	/**
	 * Tab titles; initTabWidth and the navigator both read them, so initFragments must set them
	 * first.
	 */
	public String[] Channels;

	public ViewPager mViewPager;
	public List<String> mDataList;
	public MagicIndicator magicIndicator;
	public CommonNavigator commonNavigator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_indicator);

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
		// initFragments needs mViewPager and magicIndicator bound here, so it must be called after
		// onCreate.
		super.initialize();
	}

	public void initFragments(List<BaseFragment> fragments, String[] Channels) {
		this.fragments = fragments;
		this.Channels = Channels;
		// Fixed-size list view over the same array, read by the navigator adapter for both count
		// and titles.
		mDataList = Arrays.asList(this.Channels);

		mViewPager.setAdapter(new IndicatorTabAdapter(getSupportFragmentManager(),this.Channels, fragments));
		// Keeps every page alive rather than the default of one neighbour on each side, so
		// switching tabs does not recreate fragments.
		mViewPager.setOffscreenPageLimit(fragments.size());
		initMagicIndicator();
	}

	private void initMagicIndicator() {
		magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(this);

		// Called before the adapter is attached so the adjust-mode choice is already set when
		// titles are created.
		initTabWidth(commonNavigator);

		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				// Zero titles when initFragments has not set the list.
				return mDataList == null ? 0 : mDataList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				// index is captured final so each title moves the pager to its own page.
				SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
				simplePagerTitleView.setText(mDataList.get(index));
				simplePagerTitleView.setTextSize(18);
				simplePagerTitleView.setNormalColor(Color.parseColor("#616161"));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.app_theme_color));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
				indicator.setYOffset(UIUtil.dip2px(context, 39));
				indicator.setLineHeight(UIUtil.dip2px(context, 0));
				indicator.setColors(getResources().getColor(R.color.app_theme_color));
				return indicator;
			}

			@Override
			public float getTitleWeight(Context context, int index) {
				// Equal weight for every title, which matters when adjust mode spreads titles
				// across the width.
				return 1;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, mViewPager);
	}

	/**
	 * Estimates the strip width as all titles measured together at 16dp plus 30dp of spacing per
	 * tab, and turns on adjust mode when that total is below the screen width; otherwise the
	 * navigator is left as configured. Example: three titles measuring 300px on a 3x-density
	 * screen add 3 × 90px = 270px for a total of 570px, which is below a 1080px screen, so adjust
	 * mode is set.
	 */
	public void initTabWidth(CommonNavigator commonNavigator) {
		StringBuffer sb = new StringBuffer();
		for (String name : Channels) {
			sb.append(name);
		}
		TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp.setTextSize(UIUtil.dip2px(this, 16));
		tp.setColor(Color.WHITE);
		int textLength = (int) tp.measureText(sb.toString());

		int screenWidth = ScreenUtils.getScreenWidth(this);

		int tvDistance = ScreenUtils.dip2px(this, 30) * Channels.length;

		if ((textLength + tvDistance) < screenWidth)
			commonNavigator.setAdjustMode(true);

	}
}
