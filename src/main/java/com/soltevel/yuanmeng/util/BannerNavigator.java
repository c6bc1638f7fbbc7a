/*
 * Turns a banner's type and id pair into an activity launch: navigate logs the pair, picks the
 * target screen by type and passes id along as an extra. Launches go through the context returned
 * by AppContext.getContext, so every intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires
 * when starting an activity from a non-activity context, plus FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.
 * getInstance hands out a single, lazily created instance.
 */
package com.soltevel.yuanmeng.util;

import android.content.Intent;
import android.os.Bundle;

import com.c.device.AppContext;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;
import com.soltevel.yuanmeng.activitys.GoodsDetailsFlashBuyActivity;
import com.soltevel.yuanmeng.activitys.HuaBiRangeActivity;
import com.soltevel.yuanmeng.activitys.SearchActivity;

public class BannerNavigator {


    private static BannerNavigator instance;
    /**
     * These keys are final fields with constant initializers, which makes them constant
     * expressions that Java accepts as case labels.
     */
    private final String categoryKey = "category";
    private final String flashKey = "flash";
    private final String searchKey = "search";
    private final String goodsKey = "goods";
    private final String jumpKey="jump";
    private final String huadianKey="huadian";

    private BannerNavigator() {
    }

    public static BannerNavigator getInstance() {
        if (instance == null)
            instance = new BannerNavigator();
        return instance;
    }

    /**
     * type must not be null, because switching on a null String throws NullPointerException. A
     * type that matches no key falls out of the switch, and nothing is started.
     */
    public void navigate(String type, String id) {
        DebugUtils.printLogger("BannerSkip", type + " " + id);
        switch (type) {
            // A category banner opens the search screen with cidtag set to "classfy" and cid set
            // to the id.
            case categoryKey:
                Intent intent2 = new Intent(AppContext.getContext(), SearchActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("cidtag", "classfy");
                bundle2.putString("cid", id);
                intent2.putExtras(bundle2);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                AppContext.getContext().startActivity(intent2);
                break;
            // A flash banner sends id under the extra name id, while the goods case sends it under
            // goodsid.
            case flashKey:
                Intent intent3 = new Intent(AppContext.getContext(), GoodsDetailsFlashBuyActivity.class);
                intent3.putExtra("id", id);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                AppContext.getContext().startActivity(intent3);
                break;
            // A search banner opens the same search screen as category, but stores id under "key"
            // and sets no cidtag.
            case searchKey:
                Intent intent1 = new Intent(AppContext.getContext(), SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", id);
                intent1.putExtras(bundle);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                AppContext.getContext().startActivity(intent1);
                break;
            case goodsKey:
                Intent i = new Intent(AppContext.getContext(), GoodsDetailsActivity.class);
                i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                i.putExtra("goodsid", id);
                AppContext.getContext().startActivity(i);
                break;
            case jumpKey:
                // For jump, only the id value huadian starts a screen; any other id does nothing,
                // and a null id throws when equals is called on it.
                if(id.equals(huadianKey)){
                    Intent intent =new Intent(AppContext.getContext(), HuaBiRangeActivity.class);
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    AppContext.getContext().startActivity(intent);
                }
                break;
        }
    }
}
