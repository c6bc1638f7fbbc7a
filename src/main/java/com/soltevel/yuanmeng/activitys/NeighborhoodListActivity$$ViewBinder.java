/*
 * Connects the district list screen's title views and three ListViews to their layout ids and
 * wires the back button to onClick. The constructor does every lookup during bind. unbind clears
 * the same fields and the click listener, so a field added to one must also be added to the other.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class NeighborhoodListActivity$$ViewBinder<T extends NeighborhoodListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ListUnbinder<>(target, finder, source);
  }

  protected static class ListUnbinder<T extends NeighborhoodListActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back view only so unbind can remove its click listener.
     */
    private View backView;

    protected ListUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      // Each required lookup throws if the id is absent or the view is not a ListView, and the
      // error message names the field.
      target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
      target.lv2 = finder.findRequiredViewAsType(source, R.id.lv2, "field 'lv2'", ListView.class);
      target.lvHead = finder.findRequiredViewAsType(source, R.id.lv_head, "field 'lvHead'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.lv = null;
      target.lv2 = null;
      target.lvHead = null;

      // Removing the listener releases the anonymous class, which refers to the activity.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
