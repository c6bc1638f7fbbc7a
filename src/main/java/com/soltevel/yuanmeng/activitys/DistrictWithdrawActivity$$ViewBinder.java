/*
 * Attaches DistrictWithdrawActivity's back, title, message-icon and list views to its fields and
 * sends back-view clicks to its onClick method. Unbind undoes this. bind builds a
 * DistrictWithdrawBinding that performs every lookup in its constructor. The Unbinder it returns
 * clears the fields and the listener, and it can be used once.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class DistrictWithdrawActivity$$ViewBinder<T extends com.soltevel.yuanmeng.activitys.DistrictWithdrawActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DistrictWithdrawBinding<>(target, finder, source);
  }

  protected static class DistrictWithdrawBinding<T extends com.soltevel.yuanmeng.activitys.DistrictWithdrawActivity> implements Unbinder {
    protected T target;

    private View rootView;

    /**
     * A missing id causes the lookup to fail with a message naming the field, so all four views
     * must exist in the source.
     */
    protected DistrictWithdrawBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      // The back view is the only one with a listener, so it is remembered for unbind to detach.
      rootView = view;
      // The debouncing listener drops clicks that arrive in quick succession, so rapid taps call
      // onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared binding has a null target, and calling unbind again throws rather than silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.rv = null;

      rootView.setOnClickListener(null);
      rootView = null;
      this.target = null;
    }
  }
}
