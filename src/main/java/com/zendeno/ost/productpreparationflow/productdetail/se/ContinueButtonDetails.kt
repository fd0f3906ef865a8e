/*
 * Data for the continue button: an add-to-cart flag and the total price.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import com.zendeno.ost.data.FullPrice

internal data class ContinueButtonDetails(
    val isAddToCart: Boolean,
    val totalPrice: FullPrice,
)
