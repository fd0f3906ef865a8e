package cancellation

/**
 * A listener that can be cancelled, after which it stops reacting and unregisters itself.
 */
interface CancellableListener {
    fun cancel()
}
