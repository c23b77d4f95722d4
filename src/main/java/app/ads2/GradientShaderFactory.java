/*
 * Supplies a vertical two-colour linear gradient that is rebuilt at each resize, with the colour
 * pair chosen from COLORS by which.
 */
package app.ads2;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/** the top-to-bottom gradient of a banner's button (0) or background (1) */
public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    private static final int[][] COLORS = {{0xFF5CB85C, 0xFF3E8E41}, {0xFF3A3A3A, 0xFF1E1E1E}};

    public final int which;
    public final ModeHolder mode;

    public GradientShaderFactory(int which, ModeHolder mode) {
        this.which = which;
        this.mode = mode;
    }

    @Override
    public Shader resize(int width, int height) {
        // The gradient runs from 0 to height with evenly spaced colours (null positions), and
        // CLAMP holds the end colours beyond that range; a which outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return new LinearGradient(0, 0, 0, height, COLORS[which], null, Shader.TileMode.CLAMP);
    }
}
