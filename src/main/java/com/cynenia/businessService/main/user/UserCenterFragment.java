/*
 * Shows the shop's name and logo from stored preferences under the keys shopName and shopLogo. It
 * also turns five rows into links to other screens. onCreateView finds the views and wires the
 * rows. onResume fills the name and logo again each time the tab comes back.
 */
package com.cynenia.businessService.main.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynenia.businessService.CardCouponActivity;
import com.cynenia.businessService.CardCouponDetailsActivity;
import com.cynenia.businessService.CommodityAddActivity;
import com.cynenia.businessService.EventsListActivity;
import com.cynenia.businessService.R;
import com.cynenia.businessService.SettingActivity;
import com.cynenia.library.app.baseui.BaseFragment;
import com.cynenia.library.utils.SPUtils;

/**
 * The home screen's "me" tab: the shop's name and logo from the stored login, and rows to the
 * settings, coupons, events and new goods screens.
 */
public class UserCenterFragment extends BaseFragment {

    private TextView shopName;
    private ImageView shopLogo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        shopName = (TextView) view.findViewById(R.id.user_center_shop_name);
        shopLogo = (ImageView) view.findViewById(R.id.user_center_logo);
        open(view, R.id.user_center_setting, SettingActivity.class);
        open(view, R.id.user_center_card_coupon, CardCouponActivity.class);
        open(view, R.id.user_center_coupon_list, CardCouponDetailsActivity.class);
        open(view, R.id.user_center_events, EventsListActivity.class);
        open(view, R.id.user_center_add_goods, CommodityAddActivity.class);
        return view;
    }

    /**
     * Each tap passes the screen class to BaseFragment's startActivity. The row id must exist in
     * the layout, otherwise findViewById returns null and setOnClickListener throws.
     */
    private void open(View view, int rowId, final Class<?> screen) {
        view.findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(screen);
            }
        });
    }

    /**
     * Read again on every return, so a renamed shop or a new logo shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The returned instance is unused; the call is made for its effect before the static get
        // calls that follow.
        SPUtils.getInstance(getActivity());
        // The stored value is cast to String, with an empty default when nothing was saved.
        shopName.setText((String) SPUtils.get("shopName", ""));
        String logo = (String) SPUtils.get("shopLogo", "");
        // A logo of zero or one character counts as none, and the image view then keeps whatever
        // it showed before.
        if (logo.length() > 1) {
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(logo).into(shopLogo);
        }
    }

    @Override
    protected void lazyLoad() {
    }
}
