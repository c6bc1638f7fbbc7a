/*
 * Binds the withdrawal screen's views to the activity's fields and sends taps on the back icon and
 * the confirm text to the activity's onClick. bind does all of the view lookups at once by
 * building a BindingUnbinder. That unbinder keeps the target and the two clickable views so that
 * unbind can null every field and detach both listeners. Each binding can be unbound only once,
 * because a second call finds target already cleared and throws.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

public class WithdrawCoinRequestActivity$$ViewBinder<T extends WithdrawCoinRequestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends WithdrawCoinRequestActivity> implements Unbinder {
    protected T target;

    private View iftvBackView;

    private View tvAffirmView;

    /**
     * Every lookup here is a required one, so a layout that lacks any of these ids makes binding
     * fail in this constructor.
     */
    protected BindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The raw View is held in a local before the cast so that the same object can be kept for
      // unbind and can receive the listener.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      iftvBackView = view;
      // DebouncingOnClickListener ignores repeat clicks that come in quick succession. Both
      // listeners pass the clicked view on, so onClick has to tell them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvBank = finder.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
      target.tvBankMessage = finder.findRequiredViewAsType(source, R.id.tv_bank_message, "field 'tvBankMessage'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvAmountNo = finder.findRequiredViewAsType(source, R.id.tv_amount_no, "field 'tvAmountNo'", TextView.class);
      target.tvProcedure = finder.findRequiredViewAsType(source, R.id.tv_procedure, "field 'tvProcedure'", TextView.class);
      target.tvProcedureNo = finder.findRequiredViewAsType(source, R.id.tv_procedure_no, "field 'tvProcedureNo'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
      target.tvAffirm = finder.castView(view, R.id.tv_affirm, "field 'tvAffirm'");
      tvAffirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is set to null at the end, this check makes unbind single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvBank = null;
      target.tvBankMessage = null;
      target.tvAmount = null;
      target.tvAmountNo = null;
      target.tvProcedure = null;
      target.tvProcedureNo = null;
      target.tvAffirm = null;

      // Listeners are removed through the stored views rather than the target fields, since those
      // fields were nulled just above.
      iftvBackView.setOnClickListener(null);
      iftvBackView = null;
      tvAffirmView.setOnClickListener(null);
      tvAffirmView = null;

      this.target = null;
    }
  }
}
