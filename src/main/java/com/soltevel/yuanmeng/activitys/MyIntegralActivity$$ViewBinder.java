/*
 * Binds MyIntegralActivity's annotated view fields and its no-argument onClick in the form
 * ButterKnife's binders take. bind hands the work to an ActivityBinding, which looks up each
 * required view by id and type and assigns it to the target. unbind clears those fields and the
 * click listener and may run only once.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class MyIntegralActivity$$ViewBinder<T extends MyIntegralActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }

  /**
   * Keeps the target and the click-bound view so unbind can undo exactly what the constructor set.
   */
  protected static class ActivityBinding<T extends MyIntegralActivity> implements Unbinder {
    protected T target;

    private View forkPointCoinButton;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing or the view has another type; the
      // quoted text names the field in that error.
      target.iftvBack = finder.findRequiredViewAsType(source, R.id.iftv_back, "field 'iftvBack'", IconFontTextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvTodayCost = finder.findRequiredViewAsType(source, R.id.tv_today_cost, "field 'tvTodayCost'", TextView.class);
      target.tvLeftPoints = finder.findRequiredViewAsType(source, R.id.tv_left_points, "field 'tvLeftPoints'", TextView.class);
      target.tvRightPoints = finder.findRequiredViewAsType(source, R.id.tv_right_points, "field 'tvRightPoints'", TextView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
      // This view is held only for its click listener, so it has no field on the target.
      forkPointCoinButton = finder.findRequiredView(source, R.id.btn_fork_point_coin, "method 'onClick'");
      // The debouncing listener drops clicks that arrive before the first is handled, so a quick
      // double tap calls onClick once.
      forkPointCoinButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvTodayCost = null;
      target.tvLeftPoints = null;
      target.tvRightPoints = null;
      target.listView = null;

      // The listener is removed before the reference is dropped, so the view no longer holds the
      // activity.
      forkPointCoinButton.setOnClickListener(null);
      forkPointCoinButton = null;

      this.target = null;
    }
  }
}
