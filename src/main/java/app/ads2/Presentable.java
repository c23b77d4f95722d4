/*
 * A lifecycle contract for objects that can be shown, hidden and disposed.
 */
package app.ads2;

public interface Presentable {
    void dispose();

    void hide();

    void show();
}
