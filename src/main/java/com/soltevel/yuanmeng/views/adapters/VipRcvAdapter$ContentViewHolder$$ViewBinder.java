/*
 * Implements the ButterKnife view binder for the VIP list's item holder. bind creates an
 * InnerUnbinder whose constructor looks up the image, name and row views in the source and stores
 * them in the holder's fields, and unbind later sets those fields back to null. The unbinder's
 * only state is its reference to the holder, and clearing that reference lets it detect a second
 * unbind.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class VipRcvAdapter$ContentViewHolder$$ViewBinder<T extends VipRcvAdapter.ContentViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T ContentViewHolder, Object source) {
        return new InnerUnbinder<>(ContentViewHolder, finder, source);
    }

    /**
     * Binds the holder's views on creation and clears them on unbind.
     */
    protected static class InnerUnbinder<T extends VipRcvAdapter.ContentViewHolder> implements
            Unbinder {
        protected T vipViewHolder;

        protected InnerUnbinder(T contentViewHolder, Finder finder, Object source) {
            vipViewHolder = contentViewHolder;

            // Each lookup is required, so a layout missing one of these ids fails here, with the
            // quoted field name in the error, instead of leaving a null field behind.
            contentViewHolder.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift,
                    "field 'ivGift'", ImageView.class);
            contentViewHolder.tvName = finder.findRequiredViewAsType(source, R.id.tv_name,
                    "field 'tvName'", TextView.class);
            contentViewHolder.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item,
                    "field 'rlItem'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.vipViewHolder;
            // A null holder means unbind has already run, so a repeated call throws instead of
            // quietly doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.ivGift = null;
            target.tvName = null;
            target.rlItem = null;
            // Dropping the holder reference is what lets the check above catch a repeated unbind.
            this.vipViewHolder = null;
        }
    }
}
