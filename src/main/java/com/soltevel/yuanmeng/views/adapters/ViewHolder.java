/*
 * Builds or recovers the holder of a ListView or GridView row and caches the row's child views by
 * id. get inflates a new row only when there is no convertView, and the constructor stores the
 * holder as the row's tag so the next get finds it. Setters look children up through getView and
 * return the holder, so calls can be chained.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.ApiUrls;

/**
 * One list row: its view, kept as the row's tag, and the child views looked up by id once.
 */
public class ViewHolder {
    /**
     * Child views by id, filled in on first lookup.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    private ViewHolder(Context context, View convertView) {
        this.context = context;
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /** The holder of convertView, or a new row inflated from layoutId when there is none to reuse. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // layoutId is ignored here: a reused row keeps its old layout, and its tag must hold a
        // ViewHolder or the cast throws.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not in the row stays null and is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The caller picks T, so a wrong choice fails where the view is used, not here.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, int stringId) {
        ((TextView) getView(viewId)).setText(stringId);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE also frees the view's space, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setCardViewBackgroundColor(int viewId, int color) {
        ((CardView) getView(viewId)).setCardBackgroundColor(color);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Loads the image at url (a path on the image host, or a full address) into the ImageView. */
    public ViewHolder setImageURL(int viewId, String url) {
        // The url goes through ApiUrls.fullUrl first; Glide shows moren while loading and morentu
        // if the load fails.
        Glide.with(context).load(ApiUrls.fullUrl(url)).placeholder(R.drawable.moren).error(R.drawable.morentu)
                .into((ImageView) getView(viewId));
        return this;
    }
}
