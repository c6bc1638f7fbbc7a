/*
 * Connects the withdraw screen's layout views to the matching fields of a WithdrawCoinActivity and
 * routes clicks on five of those views to its onClick method. bind builds a ViewBinding, whose
 * constructor looks up every view at once by resource id and stores it in the target's fields. The
 * binding keeps the target and the five clickable views until unbind, which clears the target's
 * fields, removes the click listeners and marks the binding as cleared. A second unbind call is
 * rejected.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.RecyclerView;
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

public class WithdrawCoinActivity$$ViewBinder<T extends WithdrawCoinActivity> implements ViewBinder<T> {
  /**
   * All lookups run inside the ViewBinding constructor, so any missing view fails here, at bind
   * time. The returned Unbinder is the handle the caller uses to release the views later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the views that got click listeners, because unbind needs those
   * views again to detach the listeners.
   */
  protected static class ViewBinding<T extends WithdrawCoinActivity> implements Unbinder {
    /**
     * Not null from construction until unbind, which sets it to null as its last step. The check
     * at the top of unbind relies on that null.
     */
    protected T target;

    /**
     * Kept only so unbind can detach its click listener. The same holds for the other four View
     * fields.
     */
    private View iftvBackView;

    private View tvAffirmView;

    private View rlCityView;

    private View tvRequestView;

    private View tvBackToView;

    /**
     * Each clickable view goes through the same four steps: find it, cast it into the target
     * field, remember it, then attach a listener. The description strings name the field and
     * method, and ButterKnife uses them in the message when a lookup fails.
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is not present in source, so the layout must contain
      // every id used in this constructor.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      iftvBackView = view;
      // The debouncing listener forwards to target.onClick, whose switch on the view id chooses
      // the action. The same pattern is used for all five clickable views.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Views with no listener are looked up and cast in one call. No View field is kept for them,
      // because unbind only has to null the target field.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.tvCare = finder.findRequiredViewAsType(source, R.id.tv_care, "field 'tvCare'", TextView.class);
      target.etCare = finder.findRequiredViewAsType(source, R.id.et_care, "field 'etCare'", EditText.class);
      target.tvBank = finder.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
      target.etBank = finder.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.etAmount = finder.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
      target.tvAffirm = finder.castView(view, R.id.tv_affirm, "field 'tvAffirm'");
      tvAffirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
      target.tvCityName = finder.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onClick'");
      target.rlCity = finder.castView(view, R.id.rl_city, "field 'rlCity'");
      rlCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.llWithdraw = finder.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
      target.llRecode = finder.findRequiredViewAsType(source, R.id.ll_recode, "field 'llRecode'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest' and method 'onClick'");
      target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
      tvRequestView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_back_to, "field 'tvBackTo' and method 'onClick'");
      target.tvBackTo = finder.castView(view, R.id.tv_back_to, "field 'tvBackTo'");
      tvBackToView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
      target.tvCoin = finder.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
      target.tvCost = finder.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    }

    @Override
    public void unbind() {
      // A local copy, so the checks and clears below work on one reference.
      T target = this.target;
      // Guards against a second unbind, which would otherwise try to detach listeners from views
      // that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields stops the activity from holding views after unbind.
      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvName = null;
      target.etName = null;
      target.tvCare = null;
      target.etCare = null;
      target.tvBank = null;
      target.etBank = null;
      target.tvAmount = null;
      target.etAmount = null;
      target.tvTip = null;
      target.tvAffirm = null;
      target.tvCity = null;
      target.tvCityName = null;
      target.rlCity = null;
      target.llWithdraw = null;
      target.llRecode = null;
      target.tvRequest = null;
      target.tvBackTo = null;
      target.rv = null;
      target.tvCoin = null;
      target.tvCost = null;

      // Removing each listener drops the anonymous listener, which holds a reference to target.
      iftvBackView.setOnClickListener(null);
      iftvBackView = null;
      tvAffirmView.setOnClickListener(null);
      tvAffirmView = null;
      rlCityView.setOnClickListener(null);
      rlCityView = null;
      tvRequestView.setOnClickListener(null);
      tvRequestView = null;
      tvBackToView.setOnClickListener(null);
      tvBackToView = null;

      // Done last, so the guard at the top rejects any later call.
      this.target = null;
    }
  }
}
