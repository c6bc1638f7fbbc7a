/*
 * Binds the back icon, title, message icon and RecyclerView of a SellRecodeActivity and sends
 * back-icon clicks to its no-argument onClick(). All lookups are required and happen in the
 * ViewUnbinder constructor. unbind clears the fields, detaches the one listener and can run once
 * only.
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

public class SellRecodeActivity$$ViewBinder<T extends SellRecodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SellRecodeActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backView = view;
      // The debouncing listener calls the activity's no-argument onClick(), matching the signature
      // of its @OnClick method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      // The RecyclerView is bound to the field with a type check; nothing else is set up on it
      // here.
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because target was cleared the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.rv = null;

      // The listener is removed through the saved view, since target.iftvBack is already null.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
