/*
 * Callback interface with one no-argument method, restoreBackStack.
 */
package app.language;

public interface LocaleChangeHandler {

    void restoreBackStack();
}
