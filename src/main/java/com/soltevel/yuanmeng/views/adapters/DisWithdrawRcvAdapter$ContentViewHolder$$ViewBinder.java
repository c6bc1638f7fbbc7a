/*
 * Binds the six view fields of a withdrawal row holder, among them settleType and tvStatus, to the
 * views with matching ids inside a source, and clears them again. bind only creates an
 * InnerUnbinder, whose constructor performs every lookup and keeps the holder. unbind sets the six
 * fields and then the kept reference to null, so a repeated unbind throws IllegalStateException.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class DisWithdrawRcvAdapter$ContentViewHolder$$ViewBinder<T extends DisWithdrawRcvAdapter.ContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisWithdrawRcvAdapter.ContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A lookup fails at bind time if the id is missing or the view has another class; the quoted
      // text names the field in that error.
      target.tvWeek = finder.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      target.ifTv = finder.findRequiredViewAsType(source, R.id.if_tv, "field 'ifTv'", IconFontTextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.settleType = finder.findRequiredViewAsType(source, R.id.settle_type, "field 'settleType'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWeek = null;
      target.tvDate = null;
      target.ifTv = null;
      target.tvAmount = null;
      target.settleType = null;
      target.tvStatus = null;

      this.target = null;
    }
  }
}
