/*
 * Attaches the views of ToBePromoterActivity's layout to its fields and sends four of those views'
 * clicks to its onClick method, using ButterKnife. bind creates a PromoterUnbinder, and its
 * constructor looks up each required view by id in the source and assigns it to the matching
 * target field. The back icon, clause, confirm and address views also get a listener that forwards
 * to target.onClick. The unbinder keeps those four views so that unbind can detach their listeners
 * later. unbind then nulls every field it set and drops the target, so it can succeed only once.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

public class ToBePromoterActivity$$ViewBinder<T extends com.soltevel.yuanmeng.activitys.ToBePromoterActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Each call builds a new unbinder, and all binding happens in its constructor. Views are
        // therefore looked up at this moment, and the caller must keep the returned object to
        // release them later.
        return new PromoterUnbinder<>(target, finder, source);
    }

    protected static class PromoterUnbinder<T extends com.soltevel.yuanmeng.activitys.ToBePromoterActivity> implements Unbinder {
        /**
         * Held until unbind runs and set to null afterward, which is how a second unbind is
         * detected.
         */
        protected T target;

        /**
         * These are the views that received click listeners, stored only so unbind can remove
         * those listeners. Views bound without a listener are not kept here.
         */
        private View viewIftvBack;
        private View viewRlAddress;
        private View viewTvClause;
        private View viewTvAffirm;

        protected PromoterUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails instead of returning null when the id is not in the layout.
            // The description string names the field and the method, and it appears in that
            // failure message.
            view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
            // castView converts the view to the field's declared type, which is inferred from the
            // assignment; here that type is IconFontTextView.
            target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
            viewIftvBack = view;
            // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before it
            // calls doClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Views with no click handler use findRequiredViewAsType, which finds and casts in one
            // step.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
            target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
            target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
            // Field names and ids do not line up: etName is bound from R.id.et1 and etLocation
            // from R.id.et, so any change to the layout ids must keep this pairing.
            target.etName = finder.findRequiredViewAsType(source, R.id.et1, "field 'etName'", TextView.class);
            target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
            target.etLocation = finder.findRequiredViewAsType(source, R.id.et, "field 'etLocation'", TextView.class);
            target.cb = finder.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
            view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
            target.tvClause = finder.castView(view, R.id.tv_clause, "field 'tvClause'");
            viewTvClause = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
            // The activity declares tvAffirm as ClickTextView, so the cast targets that type and
            // the layout's tv_affirm view must be one.
            target.tvAffirm = finder.castView(view, R.id.tv_affirm, "field 'tvAffirm'");
            viewTvAffirm = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            target.tvGift = finder.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
            target.rlGift = finder.findRequiredViewAsType(source, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
            target.rvGift = finder.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
            target.tvTip1 = finder.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
            target.tvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
            target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
            target.tvAddressZone = finder.findRequiredViewAsType(source, R.id.tv_address_zone, "field 'tvAddressZone'", TextView.class);
            target.tvAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
            target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
            viewRlAddress = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvPromoterFee = finder.findRequiredViewAsType(source, R.id.tv_promoter_fee, "field 'tvPromoterFee'", TextView.class);
            target.rlPromoterFee = finder.findRequiredViewAsType(source, R.id.rl_promoter_fee, "field 'rlPromoterFee'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // A second call throws here instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Every field set in the constructor is cleared, so the activity no longer holds the
            // views.
            target.iftvBack = null;
            target.tvTitle = null;
            target.homeMessageIcon = null;
            target.tv1 = null;
            target.etName = null;
            target.tv = null;
            target.etLocation = null;
            target.cb = null;
            target.tvClause = null;
            target.tvAffirm = null;
            target.tvTip = null;
            target.tvGift = null;
            target.rlGift = null;
            target.rvGift = null;
            target.tvTip1 = null;
            target.tvUsername = null;
            target.tvNumber = null;
            target.tvAddressZone = null;
            target.tvAddressDetail = null;
            target.rlAddress = null;
            target.tvPromoterFee = null;
            target.rlPromoterFee = null;

            // Listeners are removed through the stored views rather than the target's fields,
            // because those fields were just set to null.
            viewIftvBack.setOnClickListener(null);
            viewIftvBack = null;
            viewRlAddress.setOnClickListener(null);
            viewRlAddress = null;
            viewTvClause.setOnClickListener(null);
            viewTvClause = null;
            this.viewTvAffirm.setOnClickListener(null);
            this.viewTvAffirm = null;
            target = null;
        }
    }
}
