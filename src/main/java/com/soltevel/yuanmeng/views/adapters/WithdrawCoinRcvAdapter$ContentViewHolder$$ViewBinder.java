/*
 * Binds the seven views of a withdrawal row to the fields of a
 * WithdrawCoinRcvAdapter.ContentViewHolder and later clears them. bind returns an InnerUnbinder
 * that looks up each view in the source and keeps the target. unbind sets every bound field, and
 * then that stored target, to null.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class WithdrawCoinRcvAdapter$ContentViewHolder$$ViewBinder<T extends WithdrawCoinRcvAdapter.ContentViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends WithdrawCoinRcvAdapter.ContentViewHolder> implements Unbinder {
        protected T target;

        /**
         * Each lookup throws if the id is missing from the row layout or the view is not of the
         * given type; the quoted field name goes into that error message.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
            target.tvWithdrawNo = finder.findRequiredViewAsType(source, R.id.tv_withdraw_no, "field 'tvWithdrawNo'", TextView.class);
            target.tvCardNo = finder.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
            target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
            target.tvNote = finder.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
            target.rlNote = finder.findRequiredViewAsType(source, R.id.rl_note, "field 'rlNote'", RelativeLayout.class);
            target.tvApplyDate = finder.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
        }

        @Override
        public void unbind() {
            // A second unbind finds target already null and throws, so each binder can be unbound
            // only once.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvAmount = null;
            target.tvWithdrawNo = null;
            target.tvCardNo = null;
            target.tvStatus = null;
            target.tvNote = null;
            target.rlNote = null;
            target.tvApplyDate = null;

            this.target = null;
        }
    }
}
