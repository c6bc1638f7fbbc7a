/*
 * Fills one data row from a DataBean when the multi-type adapter binds it. The value text is
 * always set, and a status icon is set up for rows that are not headers. Icon colours are resolved
 * against the context returned by getHolderContext.
 */
package com.soltevel.yuanmeng.views.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.DataBean;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.BaseContextViewHolder;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.MultiTypeAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class DataHolder extends BaseContextViewHolder<DataBean> {

    public DataHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    @Override
    public void setUpView(DataBean item, int position, MultiTypeAdapter adapter) {
        Context context = getHolderContext();

        TextView tv = (TextView) getView(R.id.tv_value);
        tv.setText(item.getValue());

        IconFontTextView ifTv = (IconFontTextView) getView(R.id.if_tv);
        // Header rows remove the icon with GONE, so it takes no space.
        ifTv.setVisibility(item.isHead() ? View.GONE : View.VISIBLE);

        if (!item.isHead()) {
            // A null status on a normal row uses INVISIBLE, which hides the icon but keeps its
            // space in the layout.
            if (item.getStatue() == null) {
                ifTv.setVisibility(View.INVISIBLE);
            } else {
                switch (item.getStatue()) {
                    case "1":
                        ifTv.setText(R.string.icon_yes);
                        ifTv.setTextColor(ContextCompat.getColor(context, R.color.colorSignYellow));
                        break;
                    case "-1":
                        ifTv.setText(R.string.icon_no);
                        ifTv.setTextColor(ContextCompat.getColor(context, R.color.colorLightRed));
                        break;
                    // Any other status leaves the icon visible with whatever text and colour it
                    // already had from an earlier bind.
                    default:
                        break;// 其余暂无
                }
            }
        }
    }
}
