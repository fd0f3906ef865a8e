/*
 * Holds the continue button's total price and whether it adds to cart.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import com.zendeno.ost.data.FullPrice

data class ContinueButtonDetails(val isAddToCart: Boolean, val total: FullPrice)
