/*
 * Holds the icons, title and optional subtitle shown for a chosen payment method.
 */
package com.zendeno.ost.common.compose

import androidx.annotation.DrawableRes

data class SelectedPaymentMethodItem(
    @DrawableRes val iconsRes: List<Int>,
    val title: String,
    val subtitle: String?
)
