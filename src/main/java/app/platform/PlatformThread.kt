package app.platform

import android.os.Looper

/**
 * Fails unless called on the platform (main) thread, the only thread allowed to touch views.
 */
fun requirePlatform() {
    check(Looper.myLooper() == Looper.getMainLooper()) {
        "Must be called on the main thread, was called on ${Thread.currentThread().name}"
    }
}
