/*
 * Screen flags for loading, the dialog shown, saving the sender and editing a cart item.
 */
package com.zendeno.ost.address.sender

internal data class OstSenderSpecialCases(
    val isLoading: Boolean = false,
    val dialogData: DialogData? = null,
    val saveSender: Boolean = true,
    val isCartItem: Boolean = false,
)
