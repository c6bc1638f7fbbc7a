/*
 * Connects ShopDetailActivity's view fields to views looked up by id, and sends clicks on the
 * back, more and collect views to the activity's onClick. bind creates a ViewBinding, which does
 * every lookup at once in its constructor. unbind must be called once later to null those fields
 * and detach the three click listeners; a second call throws.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends ShopDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These three views carry click listeners. unbind nulls the activity's fields before it
     * detaches the listeners, so it reaches the views through these references instead.
     */
    private View backView;

    private View moreView;

    private View collectView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the layout lacks this id, with a message naming the field and
      // the method. castView then casts the view to the field's declared type.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      backView = view;
      // The debouncing listener drops clicks that come in rapid succession, then passes the view
      // to onClick, which tells the buttons apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
      target.more = finder.castView(view, R.id.more, "field 'more'");
      moreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Views with no click handler are looked up and cast in one call.
      target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvSellCount = finder.findRequiredViewAsType(source, R.id.tv_sell_count, "field 'tvSellCount'", TextView.class);
      target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
      target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
      collectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
      target.viewpagerCircles = finder.findRequiredViewAsType(source, R.id.viewpager_circles, "field 'viewpagerCircles'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.more = null;
      target.iv = null;
      target.icon = null;
      target.tvName = null;
      target.tvSellCount = null;
      target.tvNumber = null;
      target.tvCollect = null;
      target.tabLayout = null;
      target.viewpagerCircles = null;

      backView.setOnClickListener(null);
      backView = null;
      moreView.setOnClickListener(null);
      moreView = null;
      collectView.setOnClickListener(null);
      collectView = null;

      this.target = null;
    }
  }
}
