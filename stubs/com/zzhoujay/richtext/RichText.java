// Stand-in for zzhoujay's RichText: renders HTML into a TextView, showing the placeholder until each <img> is fetched (the error picture if that fails).
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {
    private final String html;
    private boolean autoFix;
    private int placeHolder;
    private int error;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** With autoFix, pictures are scaled to the TextView's width. */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText placeHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public RichText error(int error) {
        this.error = error;
        return this;
    }

    public void into(final TextView textView) {
        final Map<String, Drawable> pictures = new HashMap<>();
        final List<String> sources = new ArrayList<>();
        final Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                sources.add(source);
                Drawable d = pictures.get(source);
                return fit(d != null ? d : textView.getResources().getDrawable(placeHolder), textView);
            }
        };
        textView.setText(Html.fromHtml(html, getter, null));
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String source : new ArrayList<>(sources)) {
                    Drawable d;
                    try (InputStream in = new URL(source).openStream()) {
                        d = Drawable.createFromStream(in, source);
                    } catch (Exception e) {
                        d = null;
                    }
                    pictures.put(source, d != null ? d : textView.getResources().getDrawable(error));
                }
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(Html.fromHtml(html, getter, null));
                    }
                });
            }
        }).start();
    }

    private Drawable fit(Drawable d, TextView textView) {
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        if (autoFix && textView.getWidth() > 0) {
            h = h * textView.getWidth() / w;
            w = textView.getWidth();
        }
        d.setBounds(0, 0, w, h);
        return d;
    }
}
