package app.text;

/**
 * Interface to be implemented by classes that have a {@link String} stored.
 */
public interface TextHolder {
  /**
   * Shown code sets no null or empty-string rule for text.
   */
  void setText(String text);

  String getText();
}
