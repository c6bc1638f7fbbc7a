/*
 * Binds ClauseActivity's annotated view fields and its back-click handler. bind creates a
 * ClauseBinder, whose constructor looks up each required view in the source, stores it on the
 * target and routes the back view's clicks to target.onClick. unbind clears those fields and the
 * listener, and it may run only once.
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

public class ClauseActivity$$ViewBinder<T extends ClauseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ClauseBinder<>(target, finder, source);
  }

  protected static class ClauseBinder<T extends ClauseActivity> implements Unbinder {
    protected T target;

    private View iftvBackView;

    protected ClauseBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is not found, and the description string names the
      // field and method in that error.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      iftvBackView = view;
      // The debouncing listener drops clicks that arrive before the previous one has been handled,
      // so a quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvClause = finder.findRequiredViewAsType(source, R.id.tv_clause, "field 'tvClause'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvClause = null;

      // The listener is detached so the view no longer holds a reference back to the activity.
      iftvBackView.setOnClickListener(null);
      iftvBackView = null;

      this.target = null;
    }
  }
}
