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
    public final Shader resize(int i, int i2) {
        // The radius is half the width, so the fade reaches the left and right edges.
        float radius = i / 2f;
        return new RadialGradient(i / 2, i2 / 2, radius, new int[]{0x90000000, 0x90000000, 0},
                new float[]{0, 1 - (this.radius / radius), 1}, Shader.TileMode.CLAMP);
    }
}
