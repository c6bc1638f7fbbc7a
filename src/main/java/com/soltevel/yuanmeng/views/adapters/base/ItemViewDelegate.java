package com.soltevel.yuanmeng.views.adapters.base;

import com.soltevel.yuanmeng.views.adapters.ViewHolder;

public interface ItemViewDelegate<T> {

    /**
     * @return 创建的 layout id
     */
    public int getItemViewLayoutId();

    /**
     *
     * @param item
     * @param position
     * @return true 此 item 是否是由此 ItemViewDelegate 来处理
     */
    public boolean isForViewType(T item, int position);

    /**
     * Fills holder with item t at position. It is meant for items this delegate accepted in
     * isForViewType.
     */
    public void convert(ViewHolder holder, T t, int position);

}
