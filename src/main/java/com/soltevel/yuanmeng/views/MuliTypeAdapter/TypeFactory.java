/*
 * Contract that maps each supported bean type to an integer view type and builds the matching
 * BaseViewHolder for a given type and item view.
 */
package com.soltevel.yuanmeng.views.MuliTypeAdapter;

import android.view.View;

import com.soltevel.yuanmeng.bean.DataBean;
import com.soltevel.yuanmeng.bean.ShopGoodsBean;
import com.soltevel.yuanmeng.bean.ShopListBean;

public interface TypeFactory {
	
	/**
	 * Each overload is chosen by the bean's static type, so items can ask for their own view type
	 * by passing themselves in.
	 */
	public int type(ShopListBean shopListBean);
	public int type(ShopGoodsBean shopGoodsBean);

	public int type(DataBean shopGoodsBean);
	/**
	 * Receives a value returned by one of the type overloads together with an inflated row view.
	 */
	public BaseViewHolder createViewHolder(int type, View itemView);
}
