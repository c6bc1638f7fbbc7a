/*
 * ButterKnife view binder for GiftRvcAdapter.ContentViewHolder. bind creates an InnerUnbinder,
 * which fills the holder's ivGift and rl_bg fields from the item view, and unbind sets both fields
 * back to null.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class GiftRvcAdapter$ContentViewHolder$$ViewBinder<T extends GiftRvcAdapter.ContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GiftRvcAdapter.ContentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing or the view has another type, and it
      // puts the quoted field description in the message.
      target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
      target.rl_bg = finder.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivGift = null;
      target.rl_bg = null;

      this.target = null;
    }
  }
}
