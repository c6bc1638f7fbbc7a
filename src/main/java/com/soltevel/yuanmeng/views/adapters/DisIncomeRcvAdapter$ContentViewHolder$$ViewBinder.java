/*
 * Binds the six view fields of an income row holder to the views carrying the matching ids inside
 * a source, and clears them again. bind only builds an InnerUnbinder, whose constructor does every
 * lookup and keeps the holder. unbind nulls the same six fields and then the kept reference, so it
 * works once and a second call throws IllegalStateException.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class DisIncomeRcvAdapter$ContentViewHolder$$ViewBinder<T extends DisIncomeRcvAdapter.ContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisIncomeRcvAdapter.ContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time if the id is absent or the view is not of the given class;
      // the quoted text names the field in that error.
      target.tvWeek = finder.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      target.ifTv = finder.findRequiredViewAsType(source, R.id.if_tv, "field 'ifTv'", IconFontTextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvOrigin = finder.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
      target.tvStatusTips = finder.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tvStatusTips'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWeek = null;
      target.tvDate = null;
      target.ifTv = null;
      target.tvAmount = null;
      target.tvOrigin = null;
      target.tvStatusTips = null;

      this.target = null;
    }
  }
}
