/*
 * Singleton mapper that returns null for every cart entry and ignores its argument.
 */
package app.shoppingcart

internal object NullItemMapper : (CartState) -> Any? {
    override fun invoke(p1: CartState): Any? = null
}
