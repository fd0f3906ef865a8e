/*
 * Holds a no-argument callback and runs it on each invokeCallback call.
 */
package app.inbox

class CallbackWrapper(private val callback: () -> Unit) {
    fun invokeCallback() {
        callback()
    }
}
