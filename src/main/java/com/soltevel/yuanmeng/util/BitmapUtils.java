/*
 * Bitmap and icon helpers: tinting an ImageView, drawing a bitmap with rounded corners and an
 * optional solid border, and turning a Drawable into a Bitmap. toLogoBitmap and
 * getRoundCornerImage are fixed settings of addRoundedBorder.
 */
package com.soltevel.yuanmeng.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {

    /**
     * 加载图标并着色（如分类图标选中时为白色）
     */
    public static void loadTintedIcon(ImageView icon, String url, int color) {
        // SRC_IN keeps the image's alpha and replaces its colours with color, so transparent parts
        // stay transparent. The filter is set before loading, so the image appears already tinted.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        Glide.with(icon.getContext()).load(url).into(icon);
    }

    /**
     * 二维码中间的 logo：圆角加白边
     */
    public static Bitmap toLogoBitmap(Bitmap bitmap) {
        // The border is a twentieth of the width, using integer division. For example, a 200 px
        // bitmap gets a 10 px border and a 220 px output.
        return addRoundedBorder(bitmap, 0.2f, bitmap.getWidth() / 20, "#FFFFFF");
    }

    /**
     * A border of 0 skips the border fill, so only the corners are rounded and the size stays the
     * same.
     */
    public static Bitmap getRoundCornerImage(Bitmap bitmap) {
        return addRoundedBorder(bitmap, 0.2f, 0, "#FFFFFF");
    }

    /**
     * 圆角并加边框
     *
     * @param ratio  圆角半径占宽度的比例
     * @param border 边框宽度（px）
     * @param color  边框颜色，如 "#FFFFFF"
     */
    public static Bitmap addRoundedBorder(Bitmap bitmap, float ratio, int border, String color) {
        // The output grows by the border width on every side.
        int width = bitmap.getWidth() + border * 2;
        int height = bitmap.getHeight() + border * 2;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (border > 0) {
            paint.setColor(Color.parseColor(color));
            // The outer radius uses the enlarged width, so a 200 px image with a 10 px border gets
            // 220 × 0.2 = 44 px, while the image itself uses 40 px.
            canvas.drawRoundRect(new RectF(0, 0, width, height), width * ratio, width * ratio, paint);
        }
        // CLAMP paints the bitmap only inside the rounded rectangle, so outside its corners the
        // border or transparency shows through.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Moving the origin shifts both the rectangle and the shader, so the image sits exactly
        // inside the border.
        canvas.translate(border, border);
        float radius = bitmap.getWidth() * ratio;
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's bitmap is returned directly, without drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The size comes from the intrinsic size; a drawable reporting -1 or 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
