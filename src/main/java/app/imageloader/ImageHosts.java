package app.imageloader;

import java.util.Arrays;
import java.util.List;

/** hosts that serve an image in the size a URL suffix asks for */
public final class ImageHosts {
    public static final List<String> hosts = Arrays.asList("googleusercontent.com", "ggpht.com");

    private ImageHosts() {
    }
}
