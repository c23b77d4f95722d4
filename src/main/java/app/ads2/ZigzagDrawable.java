/*
 * Draws a button background. The whole canvas is filled with a repeating striped tile, then a
 * curved shape in the button's accent colour is painted over it. The path depends on the bounds,
 * so setBounds rebuilds it, and draw needs setBounds to have run first.
 */
package app.ads2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ZigzagDrawable extends Drawable {
    public Path path;
    public final Paint strokePaint;
    public final Paint patternPaint;
    public final DensityScale scaler;

    public ZigzagDrawable(int backgroundColor, int strokeColor, AlertButton button, DensityScale scaler) {
        this.scaler = scaler;
        // The tile is 4 dp square, and the stripe width is a fifth of that.
        int dp = DisplayUtils.dpToPx(4.0F);
        Bitmap zigzag = Bitmap.createBitmap(dp, dp, Bitmap.Config.ARGB_8888);

        // Diagonal stripes on a small tile that is repeated as a shader
        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(dp / 5.0F);
        Canvas patternCanvas = new Canvas(zigzag);
        patternCanvas.drawColor(backgroundColor);
        float s = dp;
        // Three parallel diagonals: the middle one plus two copies that cross the corners, so
        // stripes join up across tile edges when the tile repeats.
        patternCanvas.drawLine(0.0F, s, s, 0.0F, strokePaint);
        patternCanvas.drawLine(-s, s, s, -s, strokePaint);
        patternCanvas.drawLine(0.0F, s * 2, s * 2, 0.0F, strokePaint);

        this.patternPaint = new Paint();
        BitmapShader repeatedDrawable = new BitmapShader(zigzag, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.patternPaint.setShader(repeatedDrawable);
        // Anti-aliased for the curved edge.
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(button.size.accent);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPaint(this.patternPaint);
        canvas.drawPath(this.path, this.strokePaint);
    }

    @Override
    public final int getOpacity() {
        // The drawable reports itself opaque; setAlpha and setColorFilter ignore their arguments.
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        DensityScale scaler = this.scaler;
        this.path = new Path();
        this.path.moveTo(left, bottom);
        // arcTo starts at 180 degrees and sweeps -180, tracing the oval's lower half from its left
        // point to its right one. Example, if toScaledFloat returned its input, with bounds
        // (0,0,100,90): the oval runs from (-30,-50) to (130,60). The path goes from (0,90) to
        // (-30,5), dips through (50,60) to (130,5), then closes along the bottom.
        RectF oval = new RectF(left - scaler.toScaledFloat(30.0F), top - scaler.toScaledFloat(50.0F),
                right + scaler.toScaledFloat(30.0F), top + (bottom - top) * 2 / 3);
        this.path.arcTo(oval, 180.0F, -180.0F);
        this.path.lineTo(right, bottom);
        this.path.lineTo(left, bottom);
    }
}
