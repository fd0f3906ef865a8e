/*
 * Singleton no-argument function that does nothing, for places that require a callback.
 */
package app.validation

private object NoOpAction : () -> Unit {
    final fun doNothing() {
        // no-op
    }
    override fun invoke() = doNothing()
}
