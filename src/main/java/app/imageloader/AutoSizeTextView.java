/*
 * TextView, one line and end-ellipsized by default, that shrinks its text to fit the space
 * onMeasure is given. baseTextSize keeps the size set through setTextSize. The fitted size is
 * cached against the last width and text, so repeated measures skip the search. setMaxLines and
 * both setTextSize overrides reset lastMeasuredWidth, which forces a new fit on the next measure.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.util.TypedValue;

import app.ads2.DisplayUtils;

public final class AutoSizeTextView extends TextView {
    /**
     * Upper bound for fitting, in pixels; only the setTextSize overrides change it, never the
     * fitted size onMeasure applies.
     */
    public float baseTextSize;
    /**
     * Text size found by the last fit; valid only while the width and text are unchanged. A new
     * size or line limit clears it.
     */
    public float cachedTextSize = -1.0f;
    public String lastText = "";
    public int lastMeasuredWidth = -1;
    public int maxLines;

    public AutoSizeTextView(Context context) {
        super(context);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        this.baseTextSize = getTextSize();
    }

    /**
     * Lays the text out at textSize and reports overflow, meaning more lines than maxLines or a
     * height above availableHeight. It sets the size on the paint it is given, so callers pass a
     * copy.
     */
    public static boolean exceedsLayout(float textSize, TextPaint textPaint, String text, int availableWidth, int availableHeight, int maxLines) {
        textPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        return layout.getLineCount() > maxLines || layout.getHeight() > availableHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float textSize = this.baseTextSize;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            String text = getText().toString();
            if (width == this.lastMeasuredWidth && text.equals(this.lastText)) {
                textSize = this.cachedTextSize;
            } else {
                this.lastMeasuredWidth = width;
                this.lastText = text;
                int mode = View.MeasureSpec.getMode(heightMeasureSpec);
                int height;
                // With any other mode the height is unbounded.
                if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
                    height = View.MeasureSpec.getSize(heightMeasureSpec);
                } else {
                    height = Integer.MAX_VALUE;
                }
                int paddingLeft = getCompoundPaddingLeft();
                int paddingRight = getCompoundPaddingRight();
                // Width and height both lose compound padding plus one pixel; StaticLayout needs a
                // positive width, which the check below ensures.
                int availableWidth = width - (paddingRight + paddingLeft + 1);
                int paddingTop = getCompoundPaddingTop();
                int paddingBottom = getCompoundPaddingBottom();
                int availableHeight = height - (paddingBottom + paddingTop + 1);
                if (availableWidth > 0) {
                    String text2 = getText().toString();
                    int maxLines = this.maxLines;
                    float fittedSize = this.baseTextSize;
                    // The view's paint is copied so sizing trials leave the displayed text
                    // unchanged.
                    Paint paintCopy = new Paint();
                    paintCopy.set(getPaint());
                    TextPaint textPaint = new TextPaint(paintCopy);
                    textPaint.setTypeface(getTypeface());
                    float minSize = DisplayUtils.dpToPx(8.0f);
                    // Binary search for the largest size that still fits, down to 8dp
                    if (exceedsLayout(fittedSize, textPaint, text2, availableWidth, availableHeight, maxLines)) {
                        // fittedSize always holds a size that overflows and minSize the low end,
                        // starting at 8dp; each step halves the gap until it is at most 0.5 px.
                        // With base 40 and min 16, 28 overflows so fittedSize becomes 28, 22 fits
                        // so minSize becomes 22, and so on, ending on minSize.
                        while (fittedSize - minSize > 0.5f) {
                            float midSize = (fittedSize + minSize) / 2.0f;
                            if (exceedsLayout(midSize, textPaint, text2, availableWidth, availableHeight, maxLines)) {
                                fittedSize = midSize;
                            } else {
                                minSize = midSize;
                            }
                        }
                        fittedSize = minSize;
                    }
                    // Sizes of 10 px or more are floored, so 25.8 becomes 25; smaller sizes stay
                    // fractional.
                    textSize = fittedSize >= 10.0f ? (float) Math.floor(fittedSize) : fittedSize;
                }
                // When availableWidth is not positive, the base size is what gets cached.
                this.cachedTextSize = textSize;
            }
        }
        // Only a change above 0.1 px is applied. super.setTextSize keeps baseTextSize and the
        // cache intact, and the view is then measured again at the new size.
        if (Math.abs(getTextSize() - textSize) > 0.1f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        // -1 never equals a real width, so the next onMeasure fits again.
        this.lastMeasuredWidth = -1;
    }

    @Override
    public final void setTextSize(float size) {
        super.setTextSize(size);
        this.baseTextSize = getTextSize();
        this.lastMeasuredWidth = -1;
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        this.baseTextSize = getTextSize();
        this.lastMeasuredWidth = -1;
    }
}
