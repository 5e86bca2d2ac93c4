/*
 * Hosts the three Find tabs. onCreateView inflates the layout, binds the views with ButterKnife,
 * and only then builds the social, activity and discounts fragments into the ViewPager, because
 * that step uses vpFind and rgFind. The pager and the RadioGroup follow each other both ways: a
 * page change checks the radio child at the same index, and checking a button moves the pager to
 * that button's page. onDestroyView releases the bound views.
 */
package com.cynenia.businessService.main.find;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynenia.businessService.R;
import com.cynenia.library.adapter.ViewPageTabAdapter;
import com.cynenia.library.app.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * FindFragment 发现
 */

public class FindFragment extends BaseFragment {
    @Bind(R.id.rb_find_social)
    RadioButton rbFindSocial;
    @Bind(R.id.rb_find_activity)
    RadioButton rbFindActivity;
    @Bind(R.id.rb_find_discounts)
    RadioButton rbFindDiscounts;
    @Bind(R.id.rg_find)
    RadioGroup rgFind;
    @Bind(R.id.vp_find)
    ViewPager vpFind;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout params are not resolved against the container.
        view = inflater.inflate(R.layout.fragment_find, null);
        ButterKnife.bind(this, view);
        initCurrentFragments();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    public void initCurrentFragments() {
        // The order of adds sets the page indices: social 0, activity 1, discounts 2, which the
        // checked-change listener below repeats.
        ArrayList<BaseFragment> framgentList = new ArrayList<>();
        FindSocialFragment findSocialFragment = new FindSocialFragment();
        framgentList.add(findSocialFragment);
        FindActivityFragment findActivityFragment = new FindActivityFragment();
        framgentList.add(findActivityFragment);
        FindDiscountsFragment findDiscountsFragment = new FindDiscountsFragment();
        framgentList.add(findDiscountsFragment);
        initFragments(framgentList);
    }

    public void initFragments(List<BaseFragment> fragments) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpFind.setAdapter(new ViewPageTabAdapter(getChildFragmentManager(), fragments));
        vpFind.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Depends on the RadioGroup's children being in page order; page 1 checks the
                // second child. The checked-change that follows calls setCurrentItem with the page
                // already shown, so the two listeners do not keep triggering each other.
                rgFind.check(rgFind.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rgFind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Matches the checked id to a button and selects that button's page index; an id
                // matching none of the three leaves the pager unchanged.
                if (checkedId == rbFindSocial.getId()) {
                    vpFind.setCurrentItem(0);
                } else if (checkedId == rbFindActivity.getId()) {
                    vpFind.setCurrentItem(1);
                } else if (checkedId == rbFindDiscounts.getId()) {
                    vpFind.setCurrentItem(2);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass call and nulls the bound view fields.
        ButterKnife.unbind(this);
    }
}
