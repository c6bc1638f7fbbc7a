/*
 * Binds PromoterActivity's views through ButterKnife: bind hands the finder, target and source to
 * PromoterUnbinder. Its constructor looks up each required view, stores it in the activity's
 * field, and wires the back and promoter views to the activity's onClick. unbind later reverses
 * all of this, so each bind must be paired with exactly one unbind.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class PromoterActivity$$ViewBinder<T extends com.soltevel.yuanmeng.activitys.PromoterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PromoterActivity$$ViewBinder.PromoterUnbinder(target, finder, source);
  }

  protected static class PromoterUnbinder<T extends com.soltevel.yuanmeng.activitys.PromoterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener it set; the activity's own field is
     * cleared separately.
     */
    private View iftvBackView;

    private View tvPromoterView;

    protected PromoterUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing or wrongly typed view makes the finder throw, and the quoted text names the
      // field and method in that error.
      view = finder.findRequiredView(source, R.id.iftv_back, "field 'iftvBack' and method 'onClick'");
      target.iftvBack = finder.castView(view, R.id.iftv_back, "field 'iftvBack'");
      iftvBackView = view;
      // The debouncing listener filters rapid repeated clicks before forwarding one to the
      // activity's onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
      target.homeMessageIcon = finder.findRequiredViewAsType(source, R.id.home_message_icon, "field 'homeMessageIcon'", IconFontTextView.class);
      view = finder.findRequiredView(source, R.id.tv_promoter, "field 'tvPromoter' and method 'onClick'");
      target.tvPromoter = finder.castView(view, R.id.tv_promoter, "field 'tvPromoter'");
      tvPromoterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of running on views that were already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iftvBack = null;
      target.tvTitle = null;
      target.homeMessageIcon = null;
      target.tvPromoter = null;
      target.rv = null;

      iftvBackView.setOnClickListener(null);
      iftvBackView = null;
      tvPromoterView.setOnClickListener(null);
      tvPromoterView = null;

      this.target = null;
    }
  }
}
