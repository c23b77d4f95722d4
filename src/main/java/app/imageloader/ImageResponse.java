package app.imageloader;

/** the body of a fetched image, or null bytes when the fetch failed */
public final class ImageResponse {
    public final byte[] bytes;

    public ImageResponse(byte[] bytes) {
        this.bytes = bytes;
    }
}
