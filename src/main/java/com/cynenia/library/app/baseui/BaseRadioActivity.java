/*
 * Two-page screen switched by a radio pair in the title bar. initFragments wires the title's
 * radios to move the ViewPager, and page swipes check the matching button in radioGroup so both
 * stay in step.
 */
package com.cynenia.library.app.baseui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.cynenia.library.R;
import com.cynenia.library.adapter.ViewPageTabAdapter;
import com.cynenia.library.ui.TitleBuilder;

import java.util.List;

public class BaseRadioActivity extends BaseActivity {
	public ViewPager vpRadio;
	public RadioGroup radioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_radio);

		vpRadio = (ViewPager) findViewById(R.id.vp_radio);
		radioGroup = (RadioGroup) findViewById(R.id.public_radio_group);
		super.initialize();
	}

	public void initFragments(List<BaseFragment> fragments, String[] Channels) {
		TitleBuilder titleBuilder = new TitleBuilder(this);

		titleBuilder .setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The title's left button closes the activity.
				BaseRadioActivity.this.finish();
			}
		});

		// Only the first two titles are read, so Channels needs at least two entries; any further
		// ones are ignored.
		titleBuilder.setRadio(Channels[0], Channels[1], new TitleBuilder.OnRadioChooseListener() {
			@Override
			public void onFirstRadioClick() {
				BaseRadioActivity.this.vpRadio.setCurrentItem(0);
			}

			@Override
			public void onSecendRadioClick() {
				BaseRadioActivity.this.vpRadio.setCurrentItem(1);
			}
		});


		vpRadio.setAdapter(new ViewPageTabAdapter(getSupportFragmentManager(), fragments));

		vpRadio.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Checks the radioGroup child at the page's index, so the group needs one child
				// per page in the same order.
				BaseRadioActivity.this.radioGroup.check(radioGroup.getChildAt(arg0).getId());
			}
		});
	}

}
