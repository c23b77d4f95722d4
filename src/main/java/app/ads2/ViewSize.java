package app.ads2;

/** the colours of an ad view */
public final class ViewSize {
    // the background gradient, top and bottom
    public int startColor;
    public int endColor;
    public int textColor;
    // the button's fill, its second colour and its border
    public int fillColor;
    public int borderColor;
    public int shadowColor;
    // the button's text and icon
    public int highlightColor;
    // decorations
    public int accent;

    /** a row's colours: white texts on the dark backgrounds the rows draw */
    public ViewSize() {
        this.textColor = 0xFFFFFFFF;
        this.highlightColor = 0xFFFFFFFF;
    }

    public ViewSize(int startColor, int endColor, int textColor, int fillColor, int borderColor, int shadowColor,
            int highlightColor, int accent) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.highlightColor = highlightColor;
        this.accent = accent;
    }
}
