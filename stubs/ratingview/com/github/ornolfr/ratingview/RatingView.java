// Stand-in for com.github.ornolfr.ratingview.RatingView (the ornolfr rating-view library, which no
// registry here serves). A view holding a rating from 0 to 5: it draws five stars, filled up to the
// rating, and a tap or drag on a star sets the rating to that many whole stars.
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingView extends View {

    private static final int STARS = 5;
    private static final int STAR_SIZE_DP = 24;
    private static final int GAP_DP = 4;

    private float rating;
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.parseColor("#FFC107"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int starSize = Math.round(STAR_SIZE_DP * density);
        int gap = Math.round(GAP_DP * density);
        int width = STARS * starSize + (STARS - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float top = getPaddingTop();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cell, height) / 2f * 0.9f;
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * cell;
            buildStar(left + cell / 2f, top + height / 2f, radius);
            canvas.drawPath(star, emptyPaint);
            // The filled part of this star: whole, none, or the fraction left of the rating.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                float starLeft = left + cell / 2f - radius;
                canvas.clipRect(starLeft, top, starLeft + 2f * radius * fill, top + height);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRatingFromX(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                setRatingFromX(event.getX());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // The star under x counts as the last filled one: a touch on the third star gives 3.
    private void setRatingFromX(float x) {
        int stars = (int) Math.ceil((x - getPaddingLeft()) / cellWidth());
        setRating(Math.max(1, Math.min(STARS, stars)));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
    }

    // A five-pointed star centred on (cx, cy), first point straight up.
    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        star.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = (p % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
