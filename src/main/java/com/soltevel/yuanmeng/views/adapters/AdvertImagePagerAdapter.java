/*
 * Banner pager adapter that shows images from either URL strings or drawable resource ids, chosen
 * by which constructor was used. With looping on, it reports Integer.MAX_VALUE pages and folds
 * each page position back onto the real list by modulo. Row views are recycled: the ImageView is
 * created once, with its holder stored as the view tag.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.jakewharton.salvage.RecyclingPagerAdapter;

import java.util.List;

public class AdvertImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<Integer> imageIdList;
    private String[] imageURLList;

    /**
     * Fixed at construction from the list or array length; the modulo in getPosition and the
     * looping check both depend on it.
     */
    private int size;
    private boolean isInfiniteLoop;

    private enum ImageSource{
        Url,Res
    }
	/**
	 * Records which constructor ran, so getCount and getView know whether to read imageURLList or
	 * imageIdList.
	 */
	private ImageSource imageFrom = ImageSource.Url;
    public AdvertImagePagerAdapter(Context context, String[] advertImagePaths) {
        this.context = context;
        this.imageURLList = advertImagePaths;
        this.size = advertImagePaths.length;
        isInfiniteLoop = true;
		imageFrom = ImageSource.Url;
    }
	
	public AdvertImagePagerAdapter(Context context, List<Integer> advertImageDrawables) {
		this.context = context;
		this.imageIdList = advertImageDrawables;
		this.imageFrom = ImageSource.Res;
		this.size = advertImageDrawables.size();
		isInfiniteLoop = true;
	}

    /**
     * When looping over at least one image, the pager reports Integer.MAX_VALUE pages no matter how many there are.
     */
    @Override
    public int getCount() {
		int count = imageFrom == ImageSource.Res? imageIdList.size() : imageURLList.length;
		// Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : count;
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Maps a virtual page to a real image, for example page 7 with 3 images gives index 1.
        return position % size;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageHolder holder;
        // A null view means nothing can be recycled, so a new FIT_XY ImageView is built and tagged
        // with its holder for later reuse.
        if (view == null) {
            holder = new ImageHolder();
            view = holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
		if(imageFrom == ImageSource.Url){
			// URL images load through Glide, which shows a placeholder drawable while loading and
			// a separate drawable on error.
			Glide.with(context).load(imageURLList[getPosition(position)]).placeholder(R.drawable.moren).error(R.drawable.morentu).dontAnimate().into(holder.imageView);
		}else{
			holder.imageView.setImageResource(imageIdList.get(getPosition(position)));
		}
        return view;
    }

    private static class ImageHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AdvertImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
