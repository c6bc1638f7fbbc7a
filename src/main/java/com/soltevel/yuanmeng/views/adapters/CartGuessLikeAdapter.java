/*
 * RecyclerView adapter for "guess you like" product cards. Each row inflates item_guess_like, and
 * binding loads the product image with Glide and fills in the name and selling price. Tapping a
 * row opens GoodsDetailsActivity, passing the product id under the "goodsid" extra.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;

import java.util.List;

public class CartGuessLikeAdapter extends RecyclerView.Adapter<CartGuessLikeAdapter.GuessLikeViewHolder> {
	private Context context;
	private List<GoodsDetailsInfo> mResultInfo;
	/**
	 * Overwritten on each onCreateViewHolder call, so only the latest inflated row is kept.
	 */
	private View inflate;

	public CartGuessLikeAdapter(List<GoodsDetailsInfo> mResultInfo, Context context) {
		this.mResultInfo = mResultInfo;
		this.context = context;
	}

	@Override
	public GuessLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		inflate = LayoutInflater.from(context).inflate(R.layout.item_guess_like, parent, false);
		GuessLikeViewHolder guessLikeViewHolder = new GuessLikeViewHolder(inflate);
		return guessLikeViewHolder;
	}

	@Override
	public void onBindViewHolder(GuessLikeViewHolder holder, int position) {
		// Declared final so the click listener below can capture the item bound at this position.
		final GoodsDetailsInfo goodsDetailsInfo = mResultInfo.get(position);
		// dontAnimate stops Glide from cross-fading, so a recycled row swaps its image straight
		// away.
		Glide.with(context)
				.load(goodsDetailsInfo.getImg())
				.placeholder(R.drawable.moren)
				.error(R.drawable.morentu)
				.dontAnimate()
				.into(holder.goodsImage);
		holder.goodsName.setText(goodsDetailsInfo.getName());
		holder.goodsPrice.setText(goodsDetailsInfo.getSell_price());

		// A new listener is set on every bind, replacing the one left by the row's previous item.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				// The detail screen reads the product id from the "goodsid" key, so the same key
				// must be used wherever this activity is started.
				intent.putExtra("goodsid", goodsDetailsInfo.getId());
				// FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an Activity,
				// and EXCLUDE_FROM_RECENTS keeps the new task out of the recent-apps list.
				intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

	}


	@Override
	public int getItemCount() {
		return mResultInfo.size();
	}

	/**
	 * Looks up the name, price and image views once per row so binding can skip findViewById.
	 */
	class GuessLikeViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		TextView goodsName;
		TextView goodsPrice;
		ImageView goodsImage;

		public GuessLikeViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			goodsName = (TextView) itemView.findViewById(R.id.tv_recommentsgoodsname);
			goodsPrice = (TextView) itemView.findViewById(R.id.tv_recommentsgoodsprice);
			goodsImage = (ImageView) itemView.findViewById(R.id.iv_recommentgoodssimg);
		}

	}


}
