package app.ads2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.imageloader.ResultCallback;

/** puts a loaded image into its view, or hides the view when there is no image */
public final class ImageCallback implements ResultCallback {
    public final ModeHolder mode;
    public final ImageView view;
    public final CallbackView item;

    public ImageCallback(ModeHolder mode, ImageView view, CallbackView item) {
        this.mode = mode;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onResult(Object bitmap) {
        // A null result means no image. GONE leaves no empty space in the layout.
        if (bitmap == null) {
            view.setVisibility(View.GONE);
        } else {
            // The bitmap is set before the view is made visible.
            view.setImageBitmap((Bitmap) bitmap);
            view.setVisibility(View.VISIBLE);
        }
    }
}
