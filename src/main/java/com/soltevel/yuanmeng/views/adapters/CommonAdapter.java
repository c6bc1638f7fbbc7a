/*
 * Single-layout specialization of MultiItemTypeAdapter. It registers one delegate that accepts
 * every item and forwards binding to the subclass's convert, so subclasses supply only a layout id
 * and the binding logic.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;

import com.soltevel.yuanmeng.views.adapters.base.ItemViewDelegate;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		super(context, datas);

		// isForViewType always returns true, so every item in datas maps to this one delegate and
		// layout.
		addItemViewDelegate(new ItemViewDelegate<T>() {
			@Override
			public int getItemViewLayoutId() {
				return layoutId;
			}

			@Override
			public boolean isForViewType(T item, int position) {
				return true;
			}

			@Override
			public void convert(ViewHolder holder, T t, int position) {
				CommonAdapter.this.convert(holder, t, position);
			}
		});
	}

	@Override
	protected abstract void convert(ViewHolder holder, T t, int position);
}
