/*
 * Connects the explain screen's view fields to their layout ids and its back button to onClick,
 * and can undo that link later. bind builds an ExplainUnbinder whose constructor does every lookup
 * at once. unbind reverses those lookups and may run only once per bind.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class NeighborhoodExplainActivity$$ViewBinder<T extends NeighborhoodExplainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ExplainUnbinder<>(target, finder, source);
  }

  protected static class ExplainUnbinder<T extends NeighborhoodExplainActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the back view.
     */
    private View backView;

    protected ExplainUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws if the layout has no view with this id; the description string names the field and
      // method in that error.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backView = view;
      // The debouncing listener ignores further clicks until a posted reset runs, so a quick
      // double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.webView = finder.findRequiredViewAsType(source, R.id.wb, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.webView = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
