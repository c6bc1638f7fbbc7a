/*
 * Connects the neighborhood activity's views to its fields, sends clicks on four of them to its
 * onClick, and undoes all of this on unbind. bind only creates a NeighborhoodUnbinder, whose
 * constructor finds each view by id in source, casts it and stores it in the target's field. For
 * each clickable view it also keeps the view in its own field so unbind can later remove the
 * listener. unbind clears the target's fields, removes the listeners and drops the target, so a
 * second call throws.
 */
package com.soltevel.yuanmeng.Activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

public class WithoutNeighborhoodActivity$$ViewBinder<T extends WithoutNeighborhoodActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens in the constructor; the returned object is the handle that later
    // reverses it.
    return new NeighborhoodUnbinder<>(target, finder, source);
  }

  protected static class NeighborhoodUnbinder<T extends WithoutNeighborhoodActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the three below are kept only so unbind can remove the listener from the same
     * view it was set on.
     */
    private View backClickView;

    private View requestClickView;

    private View explainClickView;

    private View showClickView;

    protected NeighborhoodUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if the id is absent; the description names both the field and the
      // method that need the view, for the error message.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backClickView = view;
      // The debouncing listener ignores a click that comes in before the previous one was handled,
      // so a fast double tap does not call onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click handler are found and cast in one step and are not remembered,
      // because there is no listener to clear later.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest' and method 'onClick'");
      target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
      requestClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onClick'");
      target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
      explainClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'onClick'");
      target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
      showClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that are already released, so unbind can run only once per
      // bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvRequest = null;
      target.tvExplain = null;
      target.tv = null;
      target.tvShow = null;

      // The anonymous listeners hold the target, so removing them stops the views from keeping the
      // activity reachable.
      backClickView.setOnClickListener(null);
      backClickView = null;
      requestClickView.setOnClickListener(null);
      requestClickView = null;
      explainClickView.setOnClickListener(null);
      explainClickView = null;
      showClickView.setOnClickListener(null);
      showClickView = null;

      // Cleared last, so the null check above rejects any later call.
      this.target = null;
    }
  }
}
