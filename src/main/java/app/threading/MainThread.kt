package app.threading

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Queues block on the main thread's looper. It always runs later, even when called on the main
 * thread, so it never runs inside the caller's own callback.
 */
fun postOnMainThread(block: () -> Unit) {
    mainHandler.post(block)
}
