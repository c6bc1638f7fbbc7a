/*
 * Binds the district payment screen's views into the activity's fields and routes clicks on the
 * back view, the pay type row and the confirm view to the activity's single onClick(View), which
 * tells them apart by id. PayUnbinder's constructor does all lookups and keeps each view it made
 * clickable. unbind can then remove those three listeners after nulling the fields. The target
 * reference is cleared last, so a second unbind throws.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

public class DistrictPayActivity$$ViewBinder<T extends DistrictPayActivity>  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PayUnbinder<>(target, finder, source);
  }

  /**
   * The clickable views are kept in their own fields because unbind nulls the activity's fields
   * before removing the listeners, so the views must still be reachable then.
   */
  protected static class PayUnbinder<T extends DistrictPayActivity> implements Unbinder {
    protected T target;

    private View backClickView;

    private View payTypeClickView;

    private View affirmClickView;

    protected PayUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws with the quoted description when the id is missing from
      // source, so every listed id must exist in the layout.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      backClickView = view;
      // The debounced listener passes the clicked view p0 on, and the activity switches on its id;
      // the same pattern repeats for rl_pay_type and tv_affirm.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.ifTv = finder.findRequiredViewAsType(source, R.id.if_tv, "field 'ifTv'", IconFontTextView.class);
      // et_name is looked up as a plain TextView, matching the TextView type of the activity's
      // etName field.
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.ifTv2 = finder.findRequiredViewAsType(source, R.id.if_tv2, "field 'ifTv2'", IconFontTextView.class);
      target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_pay_type, "field 'rlPayType' and method 'onClick'");
      target.rlPayType = finder.castView(view, R.id.rl_pay_type, "field 'rlPayType'");
      payTypeClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onClick'");
      target.tvAffirm = finder.castView(view, R.id.tv_affirm, "field 'tvAffirm'");
      affirmClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // lvPayType gets no listener here; the activity attaches its item click listener itself.
      target.lvPayType = finder.findRequiredViewAsType(source, R.id.lv_pay_type, "field 'lvPayType'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvName = null;
      target.ifTv = null;
      target.etName = null;
      target.tvAmount = null;
      target.ifTv2 = null;
      target.tvPayType = null;
      target.rlPayType = null;
      target.tvAffirm = null;
      target.lvPayType = null;

      backClickView.setOnClickListener(null);
      backClickView = null;
      payTypeClickView.setOnClickListener(null);
      payTypeClickView = null;
      affirmClickView.setOnClickListener(null);
      affirmClickView = null;

      this.target = null;
    }
  }
}
