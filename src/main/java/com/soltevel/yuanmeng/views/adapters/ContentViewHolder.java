/*
 * Holder for a recommended-goods card that sizes itself from ScreenAdapter and binds a
 * GoodsBaseInfo. render sets the card to a third of the screen width by the card height, makes the
 * image a square of the same width and scales the text. It loads the image through the application
 * context, and a tap opens GoodsDetailsActivity for that product.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.bean.GoodsBaseInfo;
import com.soltevel.yuanmeng.util.ScreenAdapter;

public class ContentViewHolder extends RecyclerView.ViewHolder {
	TextView tv_goodsname;
	TextView tv_price;
	ImageView iv_img;

	View mview;

	public ContentViewHolder(View mview) {
		super(mview);
		this.mview = mview;
		tv_goodsname = (TextView) mview.findViewById(R.id.tv_recommentsgoodsname);
		tv_price = (TextView) mview.findViewById(R.id.tv_recommentsgoodsprice);
		iv_img = (ImageView) mview.findViewById(R.id.iv_recommentgoodssimg);

	}


	/**
	 * Call on each bind: layout params, text, image and click listener are all set again for the
	 * new item.
	 */
	public void render(final GoodsBaseInfo info) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ScreenAdapter.getThirdScreenWidth(), ScreenAdapter.getCardHeight());
		mview.setLayoutParams(layoutParams);

		// Width and height both use the third-screen width, so the image is square.
		layoutParams = new LinearLayout.LayoutParams(
				ScreenAdapter.getThirdScreenWidth(), ScreenAdapter.getThirdScreenWidth());
		iv_img.setLayoutParams(layoutParams);

		tv_goodsname.setTextSize(ScreenAdapter.getSmallTextSize());
		tv_price.setTextSize(ScreenAdapter.getMediumTextSize());

		// Uses the application context rather than a view context, so the load is not tied to any
		// Activity's lifecycle.
		Glide.with(AppContext.getContext())

				.load(info.getImg())
				.placeholder(R.drawable.moren)
				.error(R.drawable.morentu)
				.dontAnimate()
				.into(iv_img);
		tv_goodsname.setText(info.getName());
		// Prefixes the price with a full-width yuan sign before the raw sell price.
		tv_price.setText("￥" + info.getSell_price());

		mview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppContext.getContext(), GoodsDetailsActivity.class);
				// NEW_TASK is needed because the start goes through the application context, which
				// is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("goodsid", info.getId());
				AppContext.getContext().startActivity(intent);
			}
		});

	}
}
