/*
 * Looks up each view that the activity's layout needs by its id in the given source, casts it to
 * the type of the matching activity field and stores it there, and unbind clears those same fields
 * again. bind must run after the layout is set, because findRequiredView fails when the id is
 * absent. The description string names the field (and, for the two clickable views, the method),
 * so that failure says which binding broke. Both clickable views send their taps to the activity's
 * single onViewClicked, which tells them apart by the view's id.
 */
package com.cynenia.businessService;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.cynenia.businessService.view.ScrollLayout;

/**
 * T is bounded by CommodityActivity so the binder can assign that activity's package-visible
 * fields directly, with no reflection.
 */
public class CommodityActivity$$ViewBinder<T extends CommodityActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // One local variable is reused for every lookup; each find is followed at once by castView,
    // which checks the view against the field's declared type before it is assigned.
    View localView = finder.findRequiredView(source, R.id.convenientbanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(localView, R.id.convenientbanner, "field 'convenientBanner'");
    localView = finder.findRequiredView(source, R.id.image_top_head, "field 'iv_one_image'");
    target.iv_one_image = finder.castView(localView, R.id.image_top_head, "field 'iv_one_image'");
    localView = finder.findRequiredView(source, R.id.modify_layout, "field 'modify_layout' and method 'onViewClicked'");
    target.modify_layout = finder.castView(localView, R.id.modify_layout, "field 'modify_layout'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap on the edit area does not start the editor twice.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // The clicked view is passed through unchanged, because onViewClicked chooses its branch
        // from view.getId().
        target.onViewClicked(p0);
      }
    });
    localView = finder.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onViewClicked'");
    target.titlebarIvLeft = finder.castView(localView, R.id.titlebar_iv_left, "field 'titlebarIvLeft'");
    // The back arrow gets its own listener instance but goes to the same onViewClicked, which
    // finishes the activity for this id.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    localView = finder.findRequiredView(source, R.id.product_title, "field 'productTitle'");
    target.productTitle = finder.castView(localView, R.id.product_title, "field 'productTitle'");
    localView = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.castView(localView, R.id.product_name, "field 'productName'");
    localView = finder.findRequiredView(source, R.id.buy_produc_number, "field 'buyProducNumber'");
    target.buyProducNumber = finder.castView(localView, R.id.buy_produc_number, "field 'buyProducNumber'");
    localView = finder.findRequiredView(source, R.id.promotion_price, "field 'promotionPrice'");
    target.promotionPrice = finder.castView(localView, R.id.promotion_price, "field 'promotionPrice'");
    localView = finder.findRequiredView(source, R.id.original_price, "field 'originalPrice'");
    target.originalPrice = finder.castView(localView, R.id.original_price, "field 'originalPrice'");
    localView = finder.findRequiredView(source, R.id.tv_surplus_product, "field 'tvSurplusProduct'");
    target.tvSurplusProduct = finder.castView(localView, R.id.tv_surplus_product, "field 'tvSurplusProduct'");
    localView = finder.findRequiredView(source, R.id.sv_first, "field 'sv_first'");
    target.sv_first = finder.castView(localView, R.id.sv_first, "field 'sv_first'");
    localView = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(localView, R.id.sl_root, "field 'sl_root'");
    localView = finder.findRequiredView(source, R.id.goods_more_tb, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(localView, R.id.goods_more_tb, "field 'mSlidingTabLayout'");
    localView = finder.findRequiredView(source, R.id.vp_tabs, "field 'mViewPager'");
    target.mViewPager = finder.castView(localView, R.id.vp_tabs, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target)
  {
    // Every field that bind set is nulled here, so the activity holds no view references after
    // unbind; the click listeners stay attached to the views themselves.
    target.convenientBanner = (null);
    target.iv_one_image = (null);
    target.modify_layout = (null);
    target.titlebarIvLeft = (null);
    target.productTitle = (null);
    target.productName = (null);
    target.buyProducNumber = (null);
    target.promotionPrice = (null);
    target.originalPrice = (null);
    target.tvSurplusProduct = (null);
    target.sv_first = (null);
    target.sl_root = (null);
    target.mSlidingTabLayout = (null);
    target.mViewPager = (null);
  }
}
