/*
 * Binds the activity's view fields and click handlers to views found by id, using ButterKnife's
 * Finder. bind creates a BoundViewsUnbinder, whose constructor does all the lookups, stores the
 * views on the target and attaches debouncing click listeners that call back into the activity.
 * The unbinder keeps its own references to the clickable views so that unbind can later clear the
 * fields and detach the listeners. unbind may run only once; a second call throws.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * ViewBinder entry point for NeighborhoodActivity; the type bound lets the constructor write the
 * activity's package-private fields directly.
 */
public class NeighborhoodActivity$$ViewBinder<T extends com.soltevel.yuanmeng.activitys.NeighborhoodActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside this constructor, so a missing required view fails here during
    // bind.
    return new BoundViewsUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the bound target and every view that received a click listener, so unbind can reverse
   * the binding.
   */
  protected static class BoundViewsUnbinder<T extends com.soltevel.yuanmeng.activitys.NeighborhoodActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind; that null is what makes a second unbind call throw.
     */
    protected T target;

    /**
     * The ten private View fields below exist only so unbind can remove the click listeners; views
     * without listeners are not kept here.
     */
    private View backView;

    private View leftTopView;

    private View cenTopView;

    private View rightTopView;

    private View leftTabView;

    private View cenTabView;

    private View rightTabView;

    private View leftBottomView;

    private View cenBottomView;

    private View rightBottomView;

    /**
     * findRequiredView and the typed lookups fail with the quoted description when an id is absent
     * from source, so the layout must contain every id below.
     */
    protected BoundViewsUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backView = view;
      // DebouncingOnClickListener suppresses a repeated click arriving in quick succession before
      // it reaches doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The back button calls the no-argument onClick, which finishes the activity; every
          // other listener below calls onClick(View) instead.
          target.onClick();
        }
      });
      // Title and message icon get a typed lookup only, with no listener, so they are not kept for
      // unbind.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.view_left_top, "field 'viewLeftTop' and method 'onClick'");
      // Indicator strips are declared as plain View on the target, so no cast is needed here.
      target.viewLeftTop = view;
      leftTopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The clicked view is passed through so the activity can switch on its id to choose the
          // tab index.
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.view_cen_top, "field 'viewCenTop' and method 'onClick'");
      target.viewCenTop = view;
      cenTopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.view_right_top, "field 'viewRightTop' and method 'onClick'");
      target.viewRightTop = view;
      rightTopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClick'");
      // castView narrows the found view to the RelativeLayout type of the target field before the
      // listener is attached.
      target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
      leftTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tvCen = finder.findRequiredViewAsType(source, R.id.tv_cen, "field 'tvCen'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_cen, "field 'rlCen' and method 'onClick'");
      target.rlCen = finder.castView(view, R.id.rl_cen, "field 'rlCen'");
      cenTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
      target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
      rightTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.view_left_bottom, "field 'viewLeftBottom' and method 'onClick'");
      target.viewLeftBottom = view;
      leftBottomView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.view_cen_bottom, "field 'viewCenBottom' and method 'onClick'");
      target.viewCenBottom = view;
      cenBottomView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.view_right_bottom, "field 'viewRightBottom' and method 'onClick'");
      target.viewRightBottom = view;
      rightBottomView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The ViewPager is bound last and gets no listener; the activity attaches its own
      // page-change listener.
      target.vp = finder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against double unbinding; target is read into a local first because this.target is
      // cleared at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to views from the finished layout.
      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.viewLeftTop = null;
      target.viewCenTop = null;
      target.viewRightTop = null;
      target.tvLeft = null;
      target.rlLeft = null;
      target.tvCen = null;
      target.rlCen = null;
      target.tvRight = null;
      target.rlRight = null;
      target.viewLeftBottom = null;
      target.viewCenBottom = null;
      target.viewRightBottom = null;
      target.vp = null;

      // Each listener captures the target, so detaching it removes the path from a view back to
      // the activity; each call is followed by clearing the stored view.
      backView.setOnClickListener(null);
      backView = null;
      leftTopView.setOnClickListener(null);
      leftTopView = null;
      cenTopView.setOnClickListener(null);
      cenTopView = null;
      rightTopView.setOnClickListener(null);
      rightTopView = null;
      leftTabView.setOnClickListener(null);
      leftTabView = null;
      cenTabView.setOnClickListener(null);
      cenTabView = null;
      rightTabView.setOnClickListener(null);
      rightTabView = null;
      leftBottomView.setOnClickListener(null);
      leftBottomView = null;
      cenBottomView.setOnClickListener(null);
      cenBottomView = null;
      rightBottomView.setOnClickListener(null);
      rightBottomView = null;

      // Cleared last, after every view has been released, marking the bindings as gone.
      this.target = null;
    }
  }
}
