// Stand-in for techery's ProperRatingBar: a row of five ticks that holds the rating; when clickable, a tap sets it.
package io.techery.properratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ProperRatingBar extends View {
    private static final int TICKS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int tickSize = Math.round(18 * getResources().getDisplayMetrics().density);
    private int rating;

    /**
     * The custom attributes in attrs are ignored here, so the tick count stays fixed at five and
     * the rating starts at zero; the techery library reads its own attributes for the tick count,
     * the default rating and clickability.
     */
    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(TICKS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(TICKS * tickSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(tickSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = tickSize * 0.4f;
        for (int k = 0; k < TICKS; k++) {
            paint.setColor(k < rating ? Color.rgb(255, 179, 0) : Color.LTGRAY);
            canvas.drawCircle(getPaddingLeft() + (k + 0.5f) * tickSize, getPaddingTop() + tickSize / 2f, radius, paint);
        }
    }

    /** Only a clickable bar (android:clickable="true") takes the user's rating: the tapped tick and those before it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setRating((int) ((event.getX() - getPaddingLeft()) / tickSize) + 1);
            performClick();
        }
        return true;
    }
}
