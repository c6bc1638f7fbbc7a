/*
 * RecyclerView adapter for the goods on an order confirmation list, showing one image per
 * GoodsCartInfo entry. Each row inflates item_affirm_goods. Binding turns the entry's image path
 * into a full URL through ApiUrls and loads it with Glide. The item count follows the list passed
 * in.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.GoodsCartInfo;

import java.util.List;

public class AffirmOrderAdapter extends RecyclerView.Adapter<AffirmOrderAdapter.GoodsViewHolder> {
	private Context context;
	private List<GoodsCartInfo> mResultInfo;
	/**
	 * Overwritten on every onCreateViewHolder call, so it only ever holds the most recently
	 * inflated row.
	 */
	private View inflate;

	public AffirmOrderAdapter(List<GoodsCartInfo> mResultInfo, Context context) {
		this.mResultInfo = mResultInfo;
		this.context = context;
	}

	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false gives the row the parent's layout params without
		// adding it yet, which RecyclerView requires.
		inflate = LayoutInflater.from(context).inflate(R.layout.item_affirm_goods, parent, false);
		GoodsViewHolder goodsViewHolder = new GoodsViewHolder(inflate);
		return goodsViewHolder;
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder holder, int position) {
		GoodsCartInfo goodsCartInfoDetail = mResultInfo.get(position);
		// The image path is turned into a full URL first, unlike the other adapters here, which
		// pass the stored string straight to Glide.
		Glide.with(context)
				.load(ApiUrls.fullUrl(goodsCartInfoDetail.getImg()))


				.placeholder(R.drawable.moren)
				.error(R.drawable.morentu)
				.into(holder.goodsImage);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}


	@Override
	public int getItemCount() {
		// Reads the list on each call, so the list must not be null.
		return mResultInfo.size();
	}

	class GoodsViewHolder extends RecyclerView.ViewHolder {

		View itemView;
		ImageView goodsImage;

		public GoodsViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			goodsImage = (ImageView) itemView.findViewById(R.id.img_goods);
		}

	}


}
