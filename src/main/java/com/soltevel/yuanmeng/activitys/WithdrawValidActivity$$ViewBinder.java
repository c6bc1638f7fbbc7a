/*
 * Binds the withdrawal screen's layout views to the activity's fields and sends clicks on four of
 * them to the activity's single click handler. The constructor of ActivityBinder looks up each
 * view by id in source through the Finder and assigns it to the matching field on the target. For
 * the back icon, the type row, the city row and the confirm button it also installs a listener
 * that forwards to target.onClick. The binder keeps those four views so that unbind can remove
 * their listeners after clearing the target's fields.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class WithdrawValidActivity$$ViewBinder<T extends WithdrawValidActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new binder. The returned Unbinder holds what is needed to release these
    // bindings later.
    return new ActivityBinder<T>(target, finder, source);
  }

  protected static class ActivityBinder<T extends WithdrawValidActivity> implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The views that get click listeners are also kept here, apart from target's fields, so unbind
     * can still reach them to remove the listeners.
     */
    private View iftvBackView;

    private View rlChooseTypeView;

    private View rlCityView;

    private View tvAffirmView;

    protected ActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description when the id is absent from source. A
      // layout missing any of these views therefore fails at bind time instead of leaving a null
      // field.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      iftvBackView = view;
      // The debouncing listener drops a repeat click that arrives before the previous one has
      // finished dispatching. The activity's switch on the view id decides what each click does.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Views with no click handling are looked up and cast in one call, checked against the given
      // class.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvWithdrawType = finder.findRequiredViewAsType(source, R.id.tv_withdraw_type, "field 'tvWithdrawType'", TextView.class);
      target.ifTv = finder.findRequiredViewAsType(source, R.id.if_tv, "field 'ifTv'", IconFontTextView.class);
      target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_choose_type, "field 'rlChooseType' and method 'onClick'");
      target.rlChooseType = finder.castView(view, R.id.rl_choose_type, "field 'rlChooseType'");
      rlChooseTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.etAmount = finder.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.tvCare = finder.findRequiredViewAsType(source, R.id.tv_care, "field 'tvCare'", TextView.class);
      target.etCare = finder.findRequiredViewAsType(source, R.id.et_care, "field 'etCare'", EditText.class);
      target.tvBank = finder.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
      target.etBank = finder.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
      target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
      target.tvCityName = finder.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onClick'");
      target.rlCity = finder.castView(view, R.id.rl_city, "field 'rlCity'");
      rlCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.rlBankMessage = finder.findRequiredViewAsType(source, R.id.rl_bank_message, "field 'rlBankMessage'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
      target.tvAffirm = finder.castView(view, R.id.tv_affirm, "field 'tvAffirm'");
      tvAffirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvCost = finder.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvWithdrawType = null;
      target.ifTv = null;
      target.tvType = null;
      target.rlChooseType = null;
      target.tvAmount = null;
      target.etAmount = null;
      target.tvName = null;
      target.etName = null;
      target.tvCare = null;
      target.etCare = null;
      target.tvBank = null;
      target.etBank = null;
      target.tvCity = null;
      target.tvCityName = null;
      target.rlCity = null;
      target.rlBankMessage = null;
      target.tvAffirm = null;
      target.tvCost = null;

      // Listeners are removed through the binder's saved views, because target's fields were
      // already nulled above.
      iftvBackView.setOnClickListener(null);
      iftvBackView = null;
      rlChooseTypeView.setOnClickListener(null);
      rlChooseTypeView = null;
      rlCityView.setOnClickListener(null);
      rlCityView = null;
      tvAffirmView.setOnClickListener(null);
      tvAffirmView = null;

      // Cleared last, so any later unbind call hits the check at the top.
      this.target = null;
    }
  }
}
