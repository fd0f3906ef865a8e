/*
 * Distinguishes the two removal dialog variants: MessageToDriver and Luk.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

enum class RemoveLukDialogType {
    MessageToDriver,
    Luk
}
