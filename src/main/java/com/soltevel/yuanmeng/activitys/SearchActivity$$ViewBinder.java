/*
 * Wires SearchActivity's annotated fields and click handler to the views of a layout, and undoes
 * that wiring on request. bind passes the finder and source to a ViewUnbinder. Its constructor
 * looks up each view, stores it into the activity's fields and attaches click listeners that all
 * forward to the single target.onClick. The unbinder keeps its own references to the clickable
 * views so that unbind can detach those listeners later. It shares the target's fields with the
 * activity and can be unbound once; afterwards the target's view fields are null.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs inside the unbinder's constructor, so a layout missing any required id
    // fails here, during binding, rather than at first use.
    return new SearchActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. unbind needs these
   * references to remove the listeners, because some clickable views have no field on the target
   * to reach them through.
   */
  protected static class ViewUnbinder<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * These fields are kept only for views that carry a click listener. The back icon, search
     * button and sorting rows have no target field, so these private fields are the only
     * references to them.
     */
    private View viewReset;

    private View viewAffirm;

    private View viewSortingSynthetically;

    private View viewIconBack;

    private View viewSearchGo;

    private View viewSortingPrice;

    private View viewSortingSales;

    private View viewSortingFilter;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is absent from the source or the view is not of
      // the given class. The quoted string names the field in that exception's message.
      target.lvSearchResult = finder.findRequiredViewAsType(source, R.id.lv_search_result, "field 'lvSearchResult'", ListView.class);
      target.etSearchText = finder.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
      target.sortingBar = finder.findRequiredViewAsType(source, R.id.sorting_bar, "field 'sortingBar'", LinearLayout.class);
      target.flLastSearch = finder.findRequiredViewAsType(source, R.id.fl_last_search, "field 'flLastSearch'", TagFlowLayout.class);
      target.llLastSearch = finder.findRequiredViewAsType(source, R.id.ll_last_search, "field 'llLastSearch'", LinearLayout.class);
      target.flHotSearch = finder.findRequiredViewAsType(source, R.id.fl_hot_search, "field 'flHotSearch'", TagFlowLayout.class);
      target.llHotSearch = finder.findRequiredViewAsType(source, R.id.ll_hot_search, "field 'llHotSearch'", LinearLayout.class);
      // The triangle markers are bound as plain View, so any view type at that id is accepted.
      target.triangleSorting = finder.findRequiredView(source, R.id.triangle_sorting, "field 'triangleSorting'");
      target.trianglePrice = finder.findRequiredView(source, R.id.triangle_price, "field 'trianglePrice'");
      target.triangleSalesUp = finder.findRequiredView(source, R.id.triangle_sales_up, "field 'triangleSalesUp'");
      target.triangleSalesDown = finder.findRequiredView(source, R.id.triangle_sales_down, "field 'triangleSalesDown'");
      target.triangleFilter = finder.findRequiredView(source, R.id.triangle_filter, "field 'triangleFilter'");
      target.tvSorting = finder.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tvSorting'", TextView.class);
      target.tvSortingPrice = finder.findRequiredViewAsType(source, R.id.tv_sorting_price, "field 'tvSortingPrice'", TextView.class);
      target.tvSortingSales = finder.findRequiredViewAsType(source, R.id.tv_sorting_sales, "field 'tvSortingSales'", TextView.class);
      target.tvSortingFilter = finder.findRequiredViewAsType(source, R.id.tv_sorting_filter, "field 'tvSortingFilter'", TextView.class);
      // One lookup serves both the field and the click handler: the view is found once, cast for
      // the field, remembered for unbind, then given the listener.
      View view = finder.findRequiredView(source, R.id.tv_reset, "field 'tv_reset_input' and method 'onClick'");
      target.tv_reset_input = finder.castView(view, R.id.tv_reset, "field 'tv_reset_input'");
      viewReset = view;
      // ButterKnife's debouncing listener drops clicks that arrive while a previous click is still
      // pending, so rapid repeated taps reach onClick once. doClick passes the clicked view on so
      // that onClick can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tv_affirm_input' and method 'onClick'");
      target.tv_affirm_input = finder.castView(view, R.id.tv_affirm, "field 'tv_affirm_input'");
      viewAffirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_sorting_synthetically, "field 'll_sorting_synthetically' and method 'onClick'");
      target.ll_sorting_synthetically = view;
      viewSortingSynthetically = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tag_brand = finder.findRequiredViewAsType(source, R.id.tag_brand, "field 'tag_brand'", TagFlowLayout.class);
      target.et_min_price = finder.findRequiredViewAsType(source, R.id.et_min_price, "field 'et_min_price'", EditText.class);
      target.et_max_price = finder.findRequiredViewAsType(source, R.id.et_max_price, "field 'et_max_price'", EditText.class);
      // Views bound only for their click handler are found without a cast and are never stored on
      // the target.
      view = finder.findRequiredView(source, R.id.icon_back, "method 'onClick'");
      viewIconBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_search_go, "method 'onClick'");
      viewSearchGo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_sorting_price, "method 'onClick'");
      viewSortingPrice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_sorting_sales, "method 'onClick'");
      viewSortingSales = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_sorting_filter, "method 'onClick'");
      viewSortingFilter = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears the target's view fields first, then detaches each listener and drops the private
     * references, and finally forgets the target itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // target becomes null at the end of a successful unbind, so a second call throws here
      // instead of touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvSearchResult = null;
      target.etSearchText = null;
      target.sortingBar = null;
      target.flLastSearch = null;
      target.llLastSearch = null;
      target.flHotSearch = null;
      target.llHotSearch = null;
      target.triangleSorting = null;
      target.trianglePrice = null;
      target.triangleSalesUp = null;
      target.triangleSalesDown = null;
      target.triangleFilter = null;
      target.tvSorting = null;
      target.tvSortingPrice = null;
      target.tvSortingSales = null;
      target.tvSortingFilter = null;
      target.tv_reset_input = null;
      target.tv_affirm_input = null;
      target.ll_sorting_synthetically = null;
      target.tag_brand = null;
      target.et_min_price = null;
      target.et_max_price = null;

      // Setting the listener to null releases the anonymous listener, which captures the target
      // activity and would otherwise keep it reachable from the view.
      viewReset.setOnClickListener(null);
      viewReset = null;
      viewAffirm.setOnClickListener(null);
      viewAffirm = null;
      viewSortingSynthetically.setOnClickListener(null);
      viewSortingSynthetically = null;
      viewIconBack.setOnClickListener(null);
      viewIconBack = null;
      viewSearchGo.setOnClickListener(null);
      viewSearchGo = null;
      viewSortingPrice.setOnClickListener(null);
      viewSortingPrice = null;
      viewSortingSales.setOnClickListener(null);
      viewSortingSales = null;
      viewSortingFilter.setOnClickListener(null);
      viewSortingFilter = null;

      // Nulling target last is what arms the guard above for any later call.
      this.target = null;
    }
  }
}
