/*
 * Wires MyInvitePromoterActivity's view fields and click handling. bind returns an unbinder whose
 * constructor does all the work: it looks up each required view by id in the source, assigns it to
 * the target's field, and sends clicks on the back icon and the promoter text to target.onClick.
 * The unbinder keeps those two clicked views so that unbind can detach their listeners, then nulls
 * every field it set and its own target reference.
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

public class MyInvitePromoterActivity$$ViewBinder<T extends MyInvitePromoterActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens entirely in the unbinder's constructor, so the returned object already holds
    // the views it must release later.
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends MyInvitePromoterActivity> implements
  Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this view's click listener; the matching field on the target
     * is nulled separately.
     */
    private View iftvBackView;

    private View tvPromoterView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description when the id is absent, so a layout
      // without this view stops binding here.
      view = finder.findRequiredView(source, R.id.iconfont_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iconfont_back, "field 'iftvBack'");
      iftvBackView = view;
      // The debouncing listener filters rapid repeat clicks before forwarding to doClick, which
      // hands the view to the activity's shared onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.tv_promoter, "field 'tvPromoter' and method 'onClick'");
      target.tvPromoter = finder.castView(view, R.id.tv_promoter, "field 'tvPromoter'");
      tvPromoterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the last step below nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvPromoter = null;
      target.rv = null;

      // Removing the listeners stops these views from holding the activity through the anonymous
      // click listeners.
      iftvBackView.setOnClickListener(null);
      iftvBackView = null;
      tvPromoterView.setOnClickListener(null);
      tvPromoterView = null;

      this.target = null;
    }
  }
}
