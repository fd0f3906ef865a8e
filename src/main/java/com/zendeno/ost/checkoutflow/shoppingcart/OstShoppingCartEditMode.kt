/*
 * Edit-mode state whose defaults mean not editing, with an empty set of selected String keys.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

data class OstShoppingCartEditMode(
    val isEditing: Boolean = false,
    val selectedItems: Set<String> = setOf(),
)
