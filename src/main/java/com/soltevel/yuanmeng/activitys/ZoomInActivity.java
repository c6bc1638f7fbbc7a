/*
 * Shows a list of image URLs full screen in a swipeable pager, starting at a chosen image.
 * initViews builds the pager and an adapter over the shared imgUrls list, and loadData later fills
 * that list from the intent's ImgInfo and moves to its position.
 */
package com.soltevel.yuanmeng.activitys;

import android.os.Bundle;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.ImgInfo;
import com.soltevel.yuanmeng.views.adapters.DetailImagAdapter;
import com.soltevel.yuanmeng.views.widgets.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图界面
 */

public class ZoomInActivity extends BaseActivity {
    private HackyViewPager viewPager;
    private DetailImagAdapter adapter;
    private List<String> imgUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zoomin;
    }

    @Override
    protected void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(viewPager);
        adapter = new DetailImagAdapter(imgUrls, getApplicationContext());
        adapter.setI(new DetailImagAdapter.CloseActivity() {
            @Override
            public void close(int i) {
                // Only the code 555 from the adapter closes the screen; any other value is
                // ignored.
                if(i == 555) {
                    finish();
                }
            }
        });
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the pager stays empty.
        if (bundle != null){
            ImgInfo imgInfo = bundle.getParcelable("imginfo");
            List<String> imgUrlsTemp = imgInfo.getImgUrl();
            // The adapter already holds this same list, so items are appended in place, and
            // notifyDataSetChanged must run before setCurrentItem so the pager has pages to move
            // to.
            imgUrls.addAll(imgUrlsTemp);
            adapter.notifyDataSetChanged();
            int startPosition = imgInfo.getPosition();
            viewPager.setCurrentItem(startPosition);
        }
    }
}
