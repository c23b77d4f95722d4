/*
 * Shades a translucent dark disc centered in the bounds, with a radius of half the width, that
 * fades to transparent over its outer radius pixels.
 */
package app.ads2;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class RadialGradientFactory extends ShapeDrawable.ShaderFactory {
    public final int radius;

    public RadialGradientFactory(int radius) {
        this.radius = radius;
    }

    @Override
    public final Shader resize(int width, int height) {
        float radius = width / 2f;
        // For example, width 200 and radius 20 give an outer radius of 100 and a middle stop at
        // 0.8, so the color is constant out to 80 px and then fades.
        return new RadialGradient(width / 2, height / 2, radius, new int[]{0x90000000, 0x90000000, 0},
                new float[]{0, 1 - (this.radius / radius), 1}, Shader.TileMode.CLAMP);
    }
}
