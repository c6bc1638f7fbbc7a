// Stand-in for Umeng share SDK's UMImage: an image to share, from a URL or a file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }
}
