/*
 * Connects the recharge screen's layout to CashRechargeActivity. bind returns an ActivityUnbinder
 * whose constructor does the work: it looks up every required view in the source, stores each one
 * in the activity's matching field, and attaches a debouncing click listener to the eight tappable
 * views that forwards to the activity's onClick. The unbinder also keeps its own reference to each
 * of those eight views, so unbind can detach the listeners after the activity fields are nulled.
 * unbind may run only once per bind, because it clears the target and a second call throws.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

/**
 * Generic over CashRechargeActivity and its subclasses; it writes the activity's package-private
 * fields directly, which works because both classes share a package.
 */
public class CashRechargeActivity$$ViewBinder<T extends CashRechargeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups and listener wiring happen in the unbinder's constructor, so the returned
        // object already holds every listener it will later remove.
        return new ActivityUnbinder<>(target, finder, source);
    }

    /**
     * The target field doubles as the bound/unbound flag: it is non-null from construction until
     * unbind finishes, and unbind checks it to refuse a second call.
     */
    protected static class ActivityUnbinder<T extends CashRechargeActivity> implements Unbinder {
        protected T target;

        /**
         * These raw references to the eight clickable views are kept apart from the activity
         * fields so that unbind can still reach each view to clear its listener after the
         * activity's fields have been set to null.
         */
        private View iftvBackView;

        private View homeMessageIconView;

        private View rlBg1View;

        private View rlBg2View;

        private View rlBg3View;

        private View rlBg4View;

        private View rlBg5View;

        private View tvAffirmView;

        /**
         * Each findRequiredView call throws if the id is missing from the source, and castView
         * throws if the view has the wrong type, in both cases naming the quoted description. A
         * bind therefore fails loudly instead of leaving a field silently null.
         */
        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Clickable views are looked up with findRequiredView and then castView, rather than
            // findRequiredViewAsType, because the plain View is also needed for the listener and
            // for the unbinder's own field.
            view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
            target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
            iftvBackView = view;
            // The debouncing listener collapses repeated clicks that arrive in the same frame, so
            // a quick double tap reaches onClick only once. It passes the clicked view along,
            // which lets onClick switch on its id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // Views that take no clicks are fetched and typed in one call, because no raw View
            // reference is needed for a listener.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
            view = finder.findRequiredView(source, R.id.home_message_icon, "field 'homeMessageIcon' and method 'onClick'");
            target.homeMessageIcon = finder.castView(view, R.id.home_message_icon, "field 'homeMessageIcon'");
            homeMessageIconView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // index1 is declared as a plain View, so no cast step is needed.
            target.index1 = finder.findRequiredView(source, R.id.index1, "field 'index1'");
            view = finder.findRequiredView(source, R.id.rl_bg1, "field 'rlBg1' and method 'onClick'");
            target.rlBg1 = finder.castView(view, R.id.rl_bg1, "field 'rlBg1'");
            rlBg1View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.tv1 = finder.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
            target.rlChoose1 = finder.findRequiredViewAsType(source, R.id.rl_choose1, "field 'rlChoose1'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.rl_bg2, "field 'rlBg2' and method 'onClick'");
            target.rlBg2 = finder.castView(view, R.id.rl_bg2, "field 'rlBg2'");
            rlBg2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.tv2 = finder.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
            target.rlChoose2 = finder.findRequiredViewAsType(source, R.id.rl_choose2, "field 'rlChoose2'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.rl_bg3, "field 'rlBg3' and method 'onClick'");
            target.rlBg3 = finder.castView(view, R.id.rl_bg3, "field 'rlBg3'");
            rlBg3View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.tv3 = finder.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
            target.rlChoose3 = finder.findRequiredViewAsType(source, R.id.rl_choose3, "field 'rlChoose3'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.rl_bg4, "field 'rlBg4' and method 'onClick'");
            target.rlBg4 = finder.castView(view, R.id.rl_bg4, "field 'rlBg4'");
            rlBg4View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.tv4 = finder.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
            target.rlChoose4 = finder.findRequiredViewAsType(source, R.id.rl_choose4, "field 'rlChoose4'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.rl_bg5, "field 'rlBg5' and method 'onClick'");
            target.rlBg5 = finder.castView(view, R.id.rl_bg5, "field 'rlBg5'");
            rlBg5View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.tv5 = finder.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
            target.rlChoose5 = finder.findRequiredViewAsType(source, R.id.rl_choose5, "field 'rlChoose5'", RelativeLayout.class);
            target.tvMoneyNum = finder.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
            target.tvPoint = finder.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
            target.rlMealInfo = finder.findRequiredViewAsType(source, R.id.rl_meal_info, "field 'rlMealInfo'", LinearLayout.class);
            target.etPct = finder.findRequiredViewAsType(source, R.id.et_pct, "field 'etPct'", EditText.class);
            target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
            target.llBuyShop = finder.findRequiredViewAsType(source, R.id.ll_buy_shop, "field 'llBuyShop'", LinearLayout.class);
            target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
            target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
            target.tvRate = finder.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
            target.etPayNum = finder.findRequiredViewAsType(source, R.id.et_pay_num, "field 'etPayNum'", EditText.class);
            target.llBuyCommon = finder.findRequiredViewAsType(source, R.id.ll_buy_common, "field 'llBuyCommon'", LinearLayout.class);
            // The confirm view follows the same pattern as the tiles. Its clicks reach the onClick
            // branch that validates the input and opens the payment screen.
            view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
            target.tvAffirm = finder.castView(view, R.id.tv_affirm, "field 'tvAffirm'");
            tvAffirmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            // Copying the field into a local lets the null check and all the clearing below work
            // on the same reference.
            T target = this.target;
            // This throws on any unbind after the first, because the last step of a successful
            // unbind sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the activity's fields drops its references to the view hierarchy. Any
            // activity code that touches these fields after unbind will see null.
            target.iftvBack = null;
            target.tvTitle = null;
            target.homeMessageIcon = null;
            target.index1 = null;
            target.rlBg1 = null;
            target.tv1 = null;
            target.rlChoose1 = null;
            target.rlBg2 = null;
            target.tv2 = null;
            target.rlChoose2 = null;
            target.rlBg3 = null;
            target.tv3 = null;
            target.rlChoose3 = null;
            target.rlBg4 = null;
            target.tv4 = null;
            target.rlChoose4 = null;
            target.rlBg5 = null;
            target.tv5 = null;
            target.rlChoose5 = null;
            target.tvMoneyNum = null;
            target.tvPoint = null;
            target.rlMealInfo = null;
            target.etPct = null;
            target.tvPrice = null;
            target.llBuyShop = null;
            target.tvType = null;
            target.tvCount = null;
            target.tvRate = null;
            target.etPayNum = null;
            target.llBuyCommon = null;
            target.tvAffirm = null;

            // Listeners are removed through the stored raw views, because the activity fields were
            // just nulled. Clearing each listener also releases that anonymous listener's captured
            // reference to target.
            iftvBackView.setOnClickListener(null);
            iftvBackView = null;
            homeMessageIconView.setOnClickListener(null);
            homeMessageIconView = null;
            rlBg1View.setOnClickListener(null);
            rlBg1View = null;
            rlBg2View.setOnClickListener(null);
            rlBg2View = null;
            rlBg3View.setOnClickListener(null);
            rlBg3View = null;
            rlBg4View.setOnClickListener(null);
            rlBg4View = null;
            rlBg5View.setOnClickListener(null);
            rlBg5View = null;
            tvAffirmView.setOnClickListener(null);
            tvAffirmView = null;

            // This is done last and marks the unbinder as spent for the check at the top of
            // unbind.
            this.target = null;
        }
    }
}
