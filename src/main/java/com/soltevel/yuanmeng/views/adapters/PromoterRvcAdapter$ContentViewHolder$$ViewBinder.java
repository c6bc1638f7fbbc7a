/*
 * Binds and clears the three views of a promoter row holder through ButterKnife's Finder. bind
 * creates an InnerUnbinder, whose constructor fills iv, tvName and tvType from the source by id.
 * unbind later nulls those same fields and its own target reference, so it can run only once.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class PromoterRvcAdapter$ContentViewHolder$$ViewBinder<T extends com.soltevel.yuanmeng.views.adapters.PromoterRvcAdapter.ContentViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PromoterRvcAdapter.ContentViewHolder>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails when the id is absent or the view has another type, and
            // the quoted field name identifies the field in that error.
            target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        }

        public void unbind() {
            T target = this.target;
            // A second call reaches this check because the first call sets target to null at its
            // end.
            if(target == null) throw new IllegalStateException("Bindings already cleared.");
            target.iv = null;
            target.tvName = null;
            target.tvType = null;
            this.target = null;
        }
    }
}
