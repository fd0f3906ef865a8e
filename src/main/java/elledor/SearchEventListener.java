/*
 * Callback with no arguments for a single kind of event.
 */
package elledor;

public interface SearchEventListener {
    void onEvent();
}
