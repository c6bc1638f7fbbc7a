/*
 * Supplies view types for shop, shop goods and data beans, and the holders that go with them. Each
 * view type is the bean's layout resource id, so every kind of row has its own number.
 * createViewHolder compares the incoming number with those ids to pick a holder, handing each
 * holder the stored context.
 */
package com.soltevel.yuanmeng.views.MuliTypeAdapter;

import android.content.Context;
import android.view.View;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.DataBean;
import com.soltevel.yuanmeng.bean.ShopGoodsBean;
import com.soltevel.yuanmeng.bean.ShopListBean;
import com.soltevel.yuanmeng.views.holder.DataHolder;
import com.soltevel.yuanmeng.views.holder.ShopGoodsListHolder;
import com.soltevel.yuanmeng.views.holder.ShopListHolder;

public class TypeFactoryForList implements TypeFactory {

	private Context context;

	private  final int TYPE_SHOP_LIST = R.layout.item_shop_list;

	private final int TYPE_SHOP_GOODS_LIST = R.layout.item_shop_product;

	private final int TYPE_DATA = R.layout.item_data;

	/**
	 * Leaves context null, so holders built by this instance receive a null context.
	 */
	public TypeFactoryForList() {
		super();
	}

	public TypeFactoryForList(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int type(ShopListBean shopListBean) {
		return TYPE_SHOP_LIST;
	}

	@Override
	public int type(ShopGoodsBean shopGoodsBean) {
		return TYPE_SHOP_GOODS_LIST;
	}

	@Override
	public int type(DataBean shopListBean) {
		return TYPE_DATA;
	}

	/**
	 * Matching is by equality against the three layout ids. Any other number falls through to
	 * null, so callers must only pass values produced by the type overloads.
	 */
	@Override
	public BaseViewHolder createViewHolder(int type, View itemView) {
		if (TYPE_SHOP_LIST == type) {
			return new ShopListHolder(itemView, context);
		} else if (TYPE_SHOP_GOODS_LIST == type) {
			return new ShopGoodsListHolder(itemView, context);
		} else if (TYPE_DATA == type) {
			return new DataHolder(itemView, context);
		} else {
			return null;
		}
	}
}
