/*
 * Callback with one no-argument, no-result onComplete method.
 */
package splashscreen;

public interface Completable {
    void onComplete();
}
