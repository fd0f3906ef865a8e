/*
 * Singleton zero-argument function object whose invoke does nothing, so every use shares one
 * instance.
 */
package app.shoppingcart

private object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
