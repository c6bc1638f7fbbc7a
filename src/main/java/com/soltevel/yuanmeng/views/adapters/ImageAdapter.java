/*
 * Shows local image files from a list of file paths. Each file is loaded as a file Uri, with a
 * small thumbnail shown first.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private Context context;
    private List<String> list;

    public ImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout params declared on item_img_lv's root view are not applied
        // to the item.
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_img_lv,null));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Every image after the first gets a 10-pixel left padding, which spaces it from the one
        // before.
        if(position>=1){
            //除第一张外设置左内边距
            holder.ivImage.setPadding(10,0,0,0);
        }
        // Each list entry must be a file path, which Uri.fromFile turns into a file Uri.
        Uri fileUri = Uri.fromFile(new File(list.get(position)));
        // thumbnail(0.1f) shows a copy at a tenth of the size while the full image loads.
        // dontAnimate skips the crossfade.
        Glide.with(context).load(fileUri).dontAnimate().thumbnail(0.1f).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        public ImageViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
