/*
 * Binds the eight view fields of a sales row holder, including its ImageView, to the views with
 * the matching ids inside a source, and clears them again. bind only creates an InnerUnbinder,
 * whose constructor performs each lookup and keeps the holder. unbind sets all eight fields and
 * then the kept reference to null, so only the first call succeeds and later ones throw
 * IllegalStateException.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class DisSaleRcvAdapter$ContentViewHolder$$ViewBinder<T extends DisSaleRcvAdapter.ContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisSaleRcvAdapter.ContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvWeek = finder.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      // iv is looked up as an ImageView rather than a TextView. A lookup fails at bind time when
      // the id is missing or the view has another class, and the quoted text names the field in
      // that error.
      target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvSellNum = finder.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tvSellNum'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWeek = null;
      target.tvDate = null;
      target.iv = null;
      target.tvName = null;
      target.tvPrice = null;
      target.tvSellNum = null;
      target.tvAmount = null;
      target.tvIncome = null;

      this.target = null;
    }
  }
}
