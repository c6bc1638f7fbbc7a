/*
 * Connects the promoter screen's layout views to the activity's fields and routes their taps to
 * the activity's two onClick methods. The constructor looks up each view by id in the layout,
 * stores it on the target, and keeps its own reference to every clickable view so those listeners
 * can be removed later. unbind reverses this: it clears the target's fields, detaches every
 * listener it set and drops the target. Binding must happen once before unbind, and unbind may run
 * only once.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * Its only job is to wrap the target in a BindingHolder; that holder is the Unbinder handed back
 * to the caller.
 */
public class MyPromoterActivity$$ViewBinder<T extends MyPromoterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BindingHolder<>(target, finder, source);
    }

    /**
     * Owns the tie between one activity instance and its views until unbind clears it.
     */
    protected static class BindingHolder<T extends MyPromoterActivity> implements Unbinder {
        /**
         * Set to null by unbind, so a null value means the bindings are already gone.
         */
        protected T target;

        /**
         * These eight fields keep the clickable views themselves, separate from the target's
         * fields, so unbind can still reach them after it has nulled the target's copies.
         */
        private View iftvBackView;

        private View homeMessageIconView;

        private View viewLeftTopView;

        private View viewRightTopView;

        private View rlLeftView;

        private View rlRightView;

        private View viewLeftBottomView;

        private View viewRightBottomView;

        /**
         * Required lookups stop binding with an error if an id is missing from the layout. The
         * description strings only label that error message. Every listener is debounced, so a
         * quick burst of taps on one view reaches the activity only once.
         */
        protected BindingHolder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
            target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
            iftvBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The back button alone calls the no-argument onClick. All other clickable
                    // views call onClick(View), which branches on the view's id.
                    target.onClick();
                }
            });
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
            view = finder.findRequiredView(source, R.id.home_message_icon, "field 'homeMessageIcon' and method 'onClick'");
            target.homeMessageIcon = finder.castView(view, R.id.home_message_icon, "field 'homeMessageIcon'");
            homeMessageIconView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.view_left_top, "field 'viewLeftTop' and method 'onClick'");
            // These indicator views are stored as plain View, so no cast is needed; castView is
            // used only where the field has a narrower type.
            target.viewLeftTop = view;
            viewLeftTopView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.view_right_top, "field 'viewRightTop' and method 'onClick'");
            target.viewRightTop = view;
            viewRightTopView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClick'");
            target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
            rlLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
            target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
            rlRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.view_left_bottom, "field 'viewLeftBottom' and method 'onClick'");
            target.viewLeftBottom = view;
            viewLeftBottomView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.view_right_bottom, "field 'viewRightBottom' and method 'onClick'");
            target.viewRightBottom = view;
            viewRightBottomView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The pager is bound but gets no listener here; the activity attaches its own
            // page-change listener.
            target.vp = finder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call fails here instead of touching listeners that were already
            // removed.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iftvBack = null;
            target.tvTitle = null;
            target.homeMessageIcon = null;
            target.viewLeftTop = null;
            target.viewRightTop = null;
            target.tvLeft = null;
            target.rlLeft = null;
            target.tvRight = null;
            target.rlRight = null;
            target.viewLeftBottom = null;
            target.viewRightBottom = null;
            target.vp = null;

            // Clearing each listener lets the views drop the anonymous listeners, which hold the
            // captured target.
            iftvBackView.setOnClickListener(null);
            iftvBackView = null;
            homeMessageIconView.setOnClickListener(null);
            homeMessageIconView = null;
            viewLeftTopView.setOnClickListener(null);
            viewLeftTopView = null;
            viewRightTopView.setOnClickListener(null);
            viewRightTopView = null;
            rlLeftView.setOnClickListener(null);
            rlLeftView = null;
            rlRightView.setOnClickListener(null);
            rlRightView = null;
            viewLeftBottomView.setOnClickListener(null);
            viewLeftBottomView = null;
            viewRightBottomView.setOnClickListener(null);
            viewRightBottomView = null;

            this.target = null;
        }
    }
}
