/*
 * Draws two identical stroked chevrons, the second shifted right by the drawable's width. The
 * constructor builds the first chevron once, and onBoundsChange derives the shifted copy. Until
 * bounds are set, offsetPath is empty and only one arrow is drawn.
 */
package app.ads2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.PixelFormat;

public final class ArrowDrawable2 extends Drawable {
    public final Path arrowPath;
    public final Path offsetPath;
    public final Paint paint;

    public ArrowDrawable2(AlertButton button, int strokeWidth, int tipX, int size, int tipY) {
        Path path = new Path();
        this.arrowPath = path;
        this.offsetPath = new Path();
        Paint paint = new Paint();
        this.paint = paint;
        paint.setColor(button.size.accent);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStyle(Paint.Style.STROKE);
        // The chevron points right with its tip at (tipX, tipY): tipX 20, tipY 10 and size 5 give
        // the points (15,5), (20,10), (15,15).
        path.moveTo(tipX - size, tipY - size);
        path.lineTo(tipX, tipY);
        path.lineTo(tipX - size, tipY + size);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Second arrow is the first one shifted by the full width.
        this.arrowPath.offset(rect.width(), 0.0f, this.offsetPath);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.arrowPath, this.paint);
        canvas.drawPath(this.offsetPath, this.paint);
    }

    /**
     * Alpha and colour filters are ignored, so the paint colour stays as set in the constructor.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
