/*
 * Wires the views of a RequestNeighborhoodActivity into its package-private fields and sends
 * clicks on the back, clause and confirm views to its onClick(View), then undoes all of it on
 * unbind. bind only builds a ViewUnbinder, and the ViewUnbinder constructor does every lookup and
 * sets every listener. Each lookup is required, so a layout missing any of these ids fails at bind
 * time. unbind clears the target's fields, detaches the three listeners through views it kept, and
 * can run once only.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

public class RequestNeighborhoodActivity$$ViewBinder<T extends RequestNeighborhoodActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned object owns the bindings, so the caller must keep it to call unbind later.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus the three views that got listeners, because unbind has to detach those
   * listeners after the target's fields are already null.
   */
  protected static class ViewUnbinder<T extends RequestNeighborhoodActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View clauseView;

    private View sureView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is absent from source. The quoted description names the
      // field and method so the failure message points at them.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backView = view;
      // ButterKnife's debouncing listener collapses rapid repeated clicks, so target.onClick gets
      // one call instead of several.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // findRequiredViewAsType does the lookup and the cast in one step, and fails if the view is
      // missing or of another type.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
      target.tvContacts = finder.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
      target.etContacts = finder.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
      target.tvPhoneCode = finder.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'tvPhoneCode'", TextView.class);
      target.etPhoneCode = finder.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
      // The checkbox is only bound; it gets no listener here.
      target.cb = finder.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
      // The clause and confirm views follow the same pattern as the back view. All three share
      // target.onClick(View), which tells them apart by id.
      view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
      target.tvClause = finder.castView(view, R.id.tv_clause, "field 'tvClause'");
      clauseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
      target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
      sureView = view;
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
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every field drops the activity's references to its views. Any later access to
      // these fields sees null.
      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvName = null;
      target.etName = null;
      target.tvAddress = null;
      target.etAddress = null;
      target.tvContacts = null;
      target.etContacts = null;
      target.tvPhoneCode = null;
      target.etPhoneCode = null;
      target.cb = null;
      target.tvClause = null;
      target.tvSure = null;

      // Listeners are removed through the saved views, since the target's fields no longer reach
      // them.
      backView.setOnClickListener(null);
      backView = null;
      clauseView.setOnClickListener(null);
      clauseView = null;
      sureView.setOnClickListener(null);
      sureView = null;

      // Clearing target last is what marks this unbinder as spent for the guard above.
      this.target = null;
    }
  }
}
