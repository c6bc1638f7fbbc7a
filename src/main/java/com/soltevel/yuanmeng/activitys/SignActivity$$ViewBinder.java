/*
 * Binds the sign-in screen's views to fields on a SignActivity and sends clicks on four of them to
 * its onClick, using Butter Knife's Finder to look each view up in the source. bind only creates
 * an InnerUnbinder, and that constructor does every lookup at once. The unbinder keeps the four
 * clickable views so unbind can detach their listeners after the activity's fields are nulled.
 * unbind then drops the target, so a second call fails.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.CustomRecyclerView;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class SignActivity$$ViewBinder<T extends SignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The bindings are made when this object is built, so a caller receives an unbinder that is
    // already bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignActivity> implements Unbinder {
    protected T target;

    /**
     * Each of the four view fields keeps a view that got a click listener, so unbind can remove
     * that listener even after the target's field has been set to null.
     */
    private View backView;

    private View signView;

    private View minusView;

    private View plusView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws if the id is absent from the layout, so a missing view fails here
      // at bind time rather than later as a null field. The text names the field and method for
      // that error message.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backView = view;
      // Butter Knife's debouncing listener drops a click that arrives before the previous one has
      // been handled, so a quick double tap does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Views with no click handler are looked up and cast to the given class in one call, which
      // fails if the view has another type.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvSignDay = finder.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'onClick'");
      target.rlSign = finder.castView(view, R.id.rl_sign, "field 'rlSign'");
      signView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvSignCount = finder.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
      target.tvData = finder.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'onClick'");
      target.tvMinus = finder.castView(view, R.id.tv_minus, "field 'tvMinus'");
      minusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_plus, "field 'tvPlus' and method 'onClick'");
      target.tvPlus = finder.castView(view, R.id.tv_plus, "field 'tvPlus'");
      plusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: once unbind has run it is null, and a second call throws
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvSignDay = null;
      target.rlSign = null;
      target.tvSignCount = null;
      target.tvData = null;
      target.tvMinus = null;
      target.tvPlus = null;
      target.rv = null;

      // Listeners are removed as well as fields cleared, so the views no longer point back at the
      // activity through the anonymous listeners.
      backView.setOnClickListener(null);
      backView = null;
      signView.setOnClickListener(null);
      signView = null;
      minusView.setOnClickListener(null);
      minusView = null;
      plusView.setOnClickListener(null);
      plusView = null;

      this.target = null;
    }
  }
}
