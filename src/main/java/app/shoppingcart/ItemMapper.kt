/*
 * Singleton mapper whose result for a cart entry is ShoppingCartScreens.cartItemHashCode of that
 * entry.
 */
package app.shoppingcart

internal object ItemMapper : (CartState) -> Any? {
    override fun invoke(item: CartState): Any? =
        ShoppingCartScreens.cartItemHashCode(item)
}
