/*
 * Binds the view fields of ClassifyFragment by resource id through Butter Knife's Finder, and
 * clears them again on unbind. bind creates a FragmentUnbinder, whose constructor looks up every
 * view in the source and writes it into the target's fields. unbind sets those same fields to null
 * and then drops its own reference to the target. The target reference therefore marks whether
 * bindings are live, so calling unbind twice throws.
 */
package com.soltevel.yuanmeng.fragments;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The returned unbinder keeps the target so that unbind can later clear exactly the fields
    // assigned here.
    return new FragmentUnbinder<>(target, finder, source);
  }

  /**
   * The target field doubles as the bound-state flag: it is non-null from construction until
   * unbind runs.
   */
  protected static class FragmentUnbinder<T extends ClassifyFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView keeps the result as a plain View, while the AsType calls below also cast
      // to the given class, for example ListView for both category lists. The quoted text names
      // the field in the error Butter Knife raises when the id is missing from the source.
      target.v_status = finder.findRequiredView(source, R.id.v_status, "field 'v_status'");
      target.classifyLeftList = finder.findRequiredViewAsType(source, R.id.classify_left_list, "field 'classifyLeftList'", ListView.class);
      target.classifyRightList = finder.findRequiredViewAsType(source, R.id.classify_right_list, "field 'classifyRightList'", ListView.class);
      target.classify_top = finder.findRequiredView(source, R.id.classify_top, "field 'classify_top'");
      target.ll_home_search = finder.findRequiredViewAsType(source, R.id.ll_home_search, "field 'll_home_search'", LinearLayout.class);
      target.if_map = finder.findRequiredViewAsType(source, R.id.if_map, "field 'if_map'", IconFontTextView.class);
      target.tv_map = finder.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", TextView.class);
      target.if_scan = finder.findRequiredViewAsType(source, R.id.if_scan, "field 'if_scan'", IconFontTextView.class);
      target.tv_scan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
      target.tv_refresh = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh'");
      target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ContentLoadingProgressBar.class);
      target.refresh = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
      target.iv_net = finder.findRequiredViewAsType(source, R.id.iv_net, "field 'iv_net'", ImageView.class);
      target.tv_net = finder.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
      target.iv_logo_net = finder.findRequiredViewAsType(source, R.id.iv_logo_net, "field 'iv_logo_net'", ImageView.class);
      target.tv_logo_net = finder.findRequiredViewAsType(source, R.id.tv_logo_net, "field 'tv_logo_net'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.v_status = null;
      target.classifyLeftList = null;
      target.classifyRightList = null;
      target.classify_top = null;
      target.ll_home_search = null;
      target.if_map = null;
      target.tv_map = null;
      target.if_scan = null;
      target.tv_scan = null;
      target.tv_refresh = null;
      target.progress = null;
      target.refresh = null;
      target.iv_net = null;
      target.tv_net = null;
      target.iv_logo_net = null;
      target.tv_logo_net = null;

      // Dropping the target last lets the guard above reject any later unbind call.
      this.target = null;
    }
  }
}
