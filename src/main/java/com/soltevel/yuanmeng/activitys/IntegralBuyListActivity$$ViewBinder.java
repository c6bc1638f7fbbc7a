/*
 * Binds an IntegralBuyListActivity's header views, list and refresh layout to its fields, and
 * routes taps on the back and message icons to the activity's onClick. bind creates an
 * IntegralBuyListBinding, whose constructor looks up each required view, casts it and stores it on
 * the target. It also keeps the two clickable views so their listeners can be detached later.
 * unbind clears everything it set and drops the target, so it works only once.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

public class IntegralBuyListActivity$$ViewBinder<T extends com.soltevel.yuanmeng.activitys.IntegralBuyListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new IntegralBuyListBinding<>(target, finder, source);
  }

  protected static class IntegralBuyListBinding<T extends com.soltevel.yuanmeng.activitys.IntegralBuyListActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View messageView;

    protected IntegralBuyListBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if R.id.iftv_back is absent, and the description names both the
      // field and the onClick method that depend on it.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      // Kept separately because unbind nulls target.iftvBack before it removes the listener.
      backView = view;
      // The debouncing listener ignores repeated taps that arrive in quick succession, so rapid
      // taps reach onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.home_message_icon, "field 'homeMessageIcon' and method 'onClick'");
      target.homeMessageIcon = finder.castView(view, R.id.home_message_icon, "field 'homeMessageIcon'");
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
      target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", RefreshLoadMoreLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise fail on the already nulled backView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.lv = null;
      target.refresh = null;

      // Removing the listeners stops the views from holding a reference back to the activity.
      backView.setOnClickListener(null);
      backView = null;
      messageView.setOnClickListener(null);
      messageView = null;

      this.target = null;
    }
  }
}
