/*
 * Draws a stroked chevron twice with one stroke paint in the theme's accent color. The first copy
 * is drawn at its built position. The second is shifted down by offset plus the bounds height. The
 * chevron runs from one stroke width left of x 0 at y -top, to the tip, and on to right plus the
 * stroke width, so both ends overshoot by one stroke width. The shifted copy exists only after
 * onBoundsChange has run; before that, offsetPath is empty.
 */
package app.ads2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.PixelFormat;

public final class ArrowDrawable extends Drawable {
    public final int offset;
    public final Path offsetPath = new Path();
    public final Path outlinePath;
    public final Paint strokePaint;

    public ArrowDrawable(ViewSize themeSpec, int strokeWidth, int top, int tipX, int tipY, int right, int offset) {
        Path path = new Path();
        this.outlinePath = path;
        Paint paint = new Paint();
        this.strokePaint = paint;
        this.offset = offset;
        paint.setColor(themeSpec.accent);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        float startY = -top;
        path.moveTo(-strokeWidth, startY);
        path.lineTo(tipX, tipY);
        path.lineTo(right + strokeWidth, startY);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.outlinePath, this.strokePaint);
        canvas.drawPath(this.offsetPath, this.strokePaint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Recomputes the shifted copy on every bounds change; for example, offset 4 and height 20
        // place it 24 pixels lower.
        this.outlinePath.offset(0.0f, this.offset + rect.height(), this.offsetPath);
    }

    /**
     * Alpha and color filter requests are ignored.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
