/*
 * Binds DealerActivity's view fields from a Finder source and routes clicks on the back and
 * confirm views to the activity's onClick through debouncing listeners. bind() only creates a
 * DealerViewBinding, whose constructor does every lookup, cast and listener assignment. The
 * returned Unbinder reverses this: it nulls the fields, detaches the two listeners and drops its
 * target reference.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

public class DealerActivity$$ViewBinder<T extends DealerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new DealerViewBinding<>(target, finder, source);
  }

  protected static class DealerViewBinding<T extends DealerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can detach the click listener; the activity's own field holds the same
     * view.
     */
    private View backView;

    private View affirmView;

    /**
     * Each lookup is a "required" one, so a layout missing any of these ids fails here with Butter
     * Knife's exception rather than leaving a null field.
     */
    protected DealerViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      // The same View instance serves both the typed field and the listener owner, so the raw view
      // is stored before the listener is attached.
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
      target.tvAffirm = finder.castView(view, R.id.tv_affirm, "field 'tvAffirm'");
      affirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a second unbind() call reaches this line and throws
      // instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvAffirm = null;
      target.rv = null;

      // Listeners are removed before the references are dropped so the views no longer hold
      // anonymous classes that capture the target.
      backView.setOnClickListener(null);
      backView = null;
      affirmView.setOnClickListener(null);
      affirmView = null;

      this.target = null;
    }
  }
}
