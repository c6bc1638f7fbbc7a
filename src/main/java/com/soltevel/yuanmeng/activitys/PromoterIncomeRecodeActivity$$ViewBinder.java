/*
 * Binds PromoterIncomeRecodeActivity's back button, title, message icon and list through
 * ButterKnife. The unbinder's constructor finds each required view and stores it on the activity.
 * unbind clears those fields and the back button's listener, and throws if it is run twice.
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

public class PromoterIncomeRecodeActivity$$ViewBinder<T extends com.soltevel.yuanmeng.activitys.PromoterIncomeRecodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PromoterIncomeRecodeActivity$$ViewBinder.PromoterIncomeRecodeUnbinder(target, finder, source);
  }

  protected static class PromoterIncomeRecodeUnbinder<T extends com.soltevel.yuanmeng.activitys.PromoterIncomeRecodeActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can detach the click listener; the back button is the only view given one.
     */
    private View iftvBackView;

    protected PromoterIncomeRecodeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The finder throws if the view is absent, and the error names the field and method from
      // this text.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      iftvBackView = view;
      // A debounced click forwards to the activity's no-argument onClick, which finishes the
      // activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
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
      // A null target means unbind already ran, and this is reported as an error rather than
      // ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.rv = null;

      iftvBackView.setOnClickListener(null);
      iftvBackView = null;

      this.target = null;
    }
  }
}
