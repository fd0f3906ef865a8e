/*
 * The bottom action is either add-to-cart, which carries a price, or save.
 */
package com.zendeno.ost.common.compose

import com.zendeno.ost.data.FullPrice

sealed class AddToCartOrSaveButton {
    data class AddToCart(val price: FullPrice) : AddToCartOrSaveButton()
    object Save : AddToCartOrSaveButton()
}
