/*
 * ViewPager adapter that shows one zoomable PhotoView per image URL. Each page gets a
 * PhotoViewAttacher, and after Glide loads the image the attacher is refreshed so zooming matches
 * the new drawable. Tapping the photo calls back through the CloseActivity set by setI, so setI
 * must be called before any tap. Pages are removed from the container when the pager destroys
 * them.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailImagAdapter extends PagerAdapter {
	private List<String> imgUrl;

	private Context context;

	public DetailImagAdapter(List<String> imgUrl, Context context) {
		this.imgUrl = imgUrl;
		this.context = context;
	}

	@Override
	public int getCount() {
		return imgUrl.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		final PhotoView photoView = new PhotoView(container.getContext());
		// The attacher adds pinch-zoom and tap detection to the PhotoView and has to be kept to
		// update it once the image arrives.
		final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);

		Glide.with(context)
				.load(imgUrl.get(position))
				.listener(new RequestListener() {
					@Override
					public boolean onException(Exception e, Object o, Target m, boolean b) {
						return false;
					}

					// update makes the attacher re-read the newly set drawable's size, and
					// returning false lets Glide still place the resource into the view.
					@Override
					public boolean onResourceReady(Object o, Object o2, Target m, boolean b, boolean b2) {
						attacher.update();
						return false;
					}
				})
				.into(photoView);

		attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float v, float v2) {
				// Passes the fixed code 555 to the callback; closeActivity is null until setI has
				// been called.
				closeActivity.close(555);
			}

			public void onOutsidePhotoTap() {

			}
		});
		// Now just add PhotoView to ViewPager and return it
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the PhotoView returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	private CloseActivity closeActivity;

	public void setI(CloseActivity closeActivity) {
		this.closeActivity = closeActivity;
	}

	public interface CloseActivity {
		void close(int i);
	}

}
