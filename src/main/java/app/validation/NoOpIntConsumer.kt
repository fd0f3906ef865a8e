/*
 * Singleton (Int) -> Unit that ignores its argument, for places that require an integer callback.
 */
package app.validation

private object NoOpIntConsumer : (Int) -> Unit {
    final fun accept(value: Int) {
        // no-op
    }
    override fun invoke(value: Int) = accept(value)
}
