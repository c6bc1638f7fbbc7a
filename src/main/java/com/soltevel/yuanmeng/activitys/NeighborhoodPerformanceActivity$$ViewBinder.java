/*
 * Binds the views of NeighborhoodPerformanceActivity's layout to its fields and sends clicks on
 * the back icon and the spinner to the activity's onClick. bind creates a BindingUnbinder, and its
 * constructor does every lookup at once. A later unbind nulls those fields and detaches both click
 * listeners. A second unbind throws, because the target has already been cleared.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.spinner.NiceSpinner;

public class NeighborhoodPerformanceActivity$$ViewBinder<T extends NeighborhoodPerformanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new NeighborhoodPerformanceActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so that unbind can remove the listeners this
   * constructor attached.
   */
  protected static class BindingUnbinder<T extends NeighborhoodPerformanceActivity> implements Unbinder {
    protected T target;

    /**
     * Stored only so that unbind can clear its click listener; the typed field on the target is
     * nulled separately.
     */
    private View backView;

    private View spinnerView;

    protected BindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Uses the untyped lookup because the raw view is also needed to attach the click listener
      // and to keep for unbind.
      view = finder.findRequiredView(source, R.id.ifTvBack, "field 'ifTvBack' and method 'onClick'");
      target.ifTvBack = finder.castView(view, R.id.ifTvBack, "field 'ifTvBack'");
      backView = view;
      // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.homeMessageIcon, "field 'homeMessageIcon'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.spinner, "field 'spinner' and method 'onClick'");
      target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
      spinnerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mLineChart = finder.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; throwing here stops a second call from touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ifTvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.spinner = null;
      target.mLineChart = null;

      backView.setOnClickListener(null);
      backView = null;
      spinnerView.setOnClickListener(null);
      spinnerView = null;

      // Cleared last, which marks this binder as spent for the check at the top.
      this.target = null;
    }
  }
}
