/*
 * Product header fields, with header as a string resource id and optional quantity.
 */
package app.cart.view

import androidx.annotation.StringRes

data class GeneralProductInfo(
    @StringRes val header: Int,
    val title: String,
    val weight: String,
    val price: String,
    val currency: String,
    val productDescription: String,
    val quantity: Int? = null,
)
