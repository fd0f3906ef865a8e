/*
 * Cart editing flag and selected items; defaults to not editing, nothing selected.
 */
package app.shoppingcart

internal data class OstShoppingCartEditMode(
    val isEditing: Boolean = false,
    val selectedItems: Set<Any> = emptySet()
)
