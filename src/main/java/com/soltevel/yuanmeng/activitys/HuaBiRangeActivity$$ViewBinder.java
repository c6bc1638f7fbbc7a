/*
 * Binds a HuaBiRangeActivity's views to its fields and sends taps on the back and message icons to
 * the activity's onClick. bind creates a HuaBiRangeBinding, and its constructor does all the
 * lookups and wiring at once. The two clickable views are also kept privately, because unbind
 * clears the target's fields before it detaches their listeners. unbind may succeed only once: it
 * nulls the fields, removes both listeners and then drops the target, so a second call throws.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class HuaBiRangeActivity$$ViewBinder<T extends com.soltevel.yuanmeng.activitys.HuaBiRangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HuaBiRangeBinding<>(target, finder, source);
  }

  protected static class HuaBiRangeBinding<T extends com.soltevel.yuanmeng.activitys.HuaBiRangeActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View messageView;

    protected HuaBiRangeBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is missing from source, and the description string names
      // both the field and the click method that needed it.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      // The view is kept here because target.iftvBack is nulled in unbind before the listener is
      // removed.
      backView = view;
      // The debouncing listener ignores repeated taps that arrive in quick succession, so a double
      // tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.home_message_icon, "field 'homeMessageIcon' and method 'onClick'");
      target.homeMessageIcon = finder.castView(view, R.id.home_message_icon, "field 'homeMessageIcon'");
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
      target.tvTipVip = finder.findRequiredViewAsType(source, R.id.tv_tip_vip, "field 'tvTipVip'", TextView.class);
      target.rvVip = finder.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call stops here instead of failing on
      // the nulled backView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvTip = null;
      target.rv = null;
      target.tvTipVip = null;
      target.rvVip = null;

      // Listeners are removed through the saved views so the views stop holding a reference to the
      // activity.
      backView.setOnClickListener(null);
      backView = null;
      messageView.setOnClickListener(null);
      messageView = null;

      this.target = null;
    }
  }
}
