/*
 * Binds the district income screen's views into its activity fields and wires the back view to the
 * activity's click handler, then undoes both on unbind. bind passes everything to IncomeUnbinder.
 * Its constructor does the lookups. Its unbind clears the fields, removes the listener and drops
 * the target, so a second unbind throws.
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

public class DistrictIncomeActivity$$ViewBinder<T extends DistrictIncomeActivity>  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IncomeUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the back view it made clickable, so unbind can later detach the listener
   * it installed.
   */
  protected static class IncomeUnbinder<T extends DistrictIncomeActivity> implements Unbinder {
    protected T target;

    private View backClickView;

    protected IncomeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws an exception naming this field and method if the id is absent from
      // source, so a layout without iftv_back cannot bind.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backClickView = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
      // tap on back reaches onClick once.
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
      // target doubles as the bound flag: it is nulled at the end of unbind, so unbinding twice
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.rv = null;

      backClickView.setOnClickListener(null);
      backClickView = null;

      this.target = null;
    }
  }
}
