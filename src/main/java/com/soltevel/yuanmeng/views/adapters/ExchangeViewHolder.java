/*
 * Binds one exchange goods item into a card. It loads the image with Glide and fills the title, a
 * struck-through sell price and a cash-plus-points price. It also makes the whole card open
 * GoodsDetailsActivity for that goods. The constructor looks up the views once, and render runs
 * for each item. Render replaces the click listener every time, so a recycled holder opens the
 * goods it last rendered.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.HuaBiGoodsBean;
import com.soltevel.yuanmeng.util.ScreenAdapter;

public class ExchangeViewHolder extends RecyclerView.ViewHolder {

    View mview;
    ImageView iv_img;
    TextView tv_title;
    TextView tv_before_price;
    TextView tv_price;

    public ExchangeViewHolder(View itemView) {
        super(itemView);
        mview = itemView;
        iv_img = (ImageView) itemView.findViewById(R.id.iv);
        tv_title = (TextView) itemView.findViewById(R.id.tv);
        tv_before_price = (TextView) itemView.findViewById(R.id.tv_before_price);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
    }
    /**
     * The goods parameter is final so that the click listener below can capture the exact object
     * rendered here.
     */
    public void render(final HuaBiGoodsBean goods){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenAdapter.getThirdScreenWidth(), ScreenAdapter.getCardHeight());

        // The image path becomes a URL through ApiUrls.getImageUrl. The moren drawable shows while
        // the image loads and morentu shows if loading fails. centerCrop fills the view.
        Glide.with(AppContext.getContext())
                .load(ApiUrls.getImageUrl(goods.getImg()))
                .placeholder(R.drawable.moren).error(R.drawable.morentu).centerCrop()
                .into(iv_img);
        tv_title.setText(goods.getName());
        tv_before_price.setText("¥"+goods.getSell_price());
        tv_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // This line joins the cash still to pay and the points amount. For example, still_pay 10
        // and huabipay_amount 200 show as ¥10+200华点.
        tv_price.setText("¥"+goods.getStill_pay()+"+"+goods.getHuabipay_amount()+"华点");
        mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppContext.getContext(), GoodsDetailsActivity.class);
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                // EXCLUDE_FROM_RECENTS keeps the started task out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // The goods id is sent under the key goodsid, and the receiving screen must read
                // that same key.
                intent.putExtra("goodsid", goods.getId());
                AppContext.getContext().startActivity(intent);

            }
        });
    }
}
