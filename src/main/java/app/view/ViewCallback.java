package app.view;

/** the content of an ad view: title, text, image address and click listener */
public final class ViewCallback {
    /**
     * Nothing checks the types; readers cast each field by its position.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ViewCallback(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
