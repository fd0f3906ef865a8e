/*
 * Describes one payment choice with its type, icons, texts, and delete and expiry flags.
 */
package com.zendeno.ost.common.compose

data class SelectablePaymentMethod(
    val uniqueKey: Int,
    val type: SelectablePaymentMethodType,
    val iconsRes: List<Int>,
    val title: String,
    val subtitle: String?,
    val isDeleteable: Boolean,
    val hasExpired: Boolean
)
