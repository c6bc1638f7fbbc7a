/*
 * Connects ShopListActivity's back button, title, message icon and list fields to views found by
 * id. Clicks on the back button go to the activity's no-argument onClick. unbind clears those
 * fields and the listener, and throws if it is called a second time.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.CustomRecyclerView;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class ShopListActivity$$ViewBinder<T extends ShopListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends ShopListActivity> implements Unbinder {
    protected T target;

    /**
     * Held separately because unbind nulls iftvBack before it removes the click listener from this
     * view.
     */
    private View backView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The lookup fails if the layout lacks this id, with a message naming both the field and the
      // click method.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // onClick takes no parameter, so the clicked view is not passed on.
          target.onClick();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.custom_rv = finder.findRequiredViewAsType(source, R.id.custom_rv, "field 'custom_rv'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.custom_rv = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
