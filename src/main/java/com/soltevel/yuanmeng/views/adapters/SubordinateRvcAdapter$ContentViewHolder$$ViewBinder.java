/*
 * Binds and clears the single name view of a subordinate row holder through ButterKnife's Finder.
 * bind creates an InnerUnbinder that sets tvName from the source by id. unbind clears tvName and
 * the stored target, and throws if it is called again.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltevel.yuanmeng.R;

public class SubordinateRvcAdapter$ContentViewHolder$$ViewBinder<T extends com.soltevel.yuanmeng.views.adapters.SubordinateRvcAdapter.ContentViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SubordinateRvcAdapter.ContentViewHolder>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Fails when the id is missing or is not a TextView, and the quoted name identifies
            // the field in that error.
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        }

        public void unbind() {
            T target = this.target;
            // The first unbind sets target to null, so any later call stops here.
            if(target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvName = null;
            this.target = null;
        }
    }
}
