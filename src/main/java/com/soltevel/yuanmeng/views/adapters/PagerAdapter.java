/*
 * Serves a fixed list of page views to a ViewPager. Each page's key object is the View itself: it
 * is added to the container when instantiated and removed when destroyed.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {
    public List<View> mListViews;

    public PagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;//构造方法，参数是要展示的页面（ViewPager 的每一屏）
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is found by position in the list, so the list must not change while pages are
        // shown.
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position));
        return mListViews.get(position);
    }
}
