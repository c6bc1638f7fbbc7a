/*
 * Binds and clears the five text views of a sales-record row holder through ButterKnife's Finder.
 * bind returns an InnerUnbinder whose constructor looks up tvMonth, tvName, tvAddress, tvTime and
 * tvMoney by id in the source and stores them on the target. unbind nulls the same five fields and
 * then its own target reference.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class SellRecodeAdapter$ContentViewHolder$$ViewBinder<T extends com.soltevel.yuanmeng.views.adapters.SellRecodeAdapter.ContentViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SellRecodeAdapter.ContentViewHolder>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup fails if the id is absent from the row layout or is not a TextView, and
            // the quoted name identifies the field in that error.
            target.tvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
            target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
            target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        }

        public void unbind() {
            T target = this.target;
            // Rejects a second unbind, because the first call clears target at its end.
            if(target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvMonth = null;
            target.tvName = null;
            target.tvAddress = null;
            target.tvTime = null;
            target.tvMoney = null;
            this.target = null;
        }
    }
}
