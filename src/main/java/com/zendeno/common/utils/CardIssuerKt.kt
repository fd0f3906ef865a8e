/*
 * Maps a card issuer name, matched case-insensitively, to its payment method icon resource. An
 * unknown issuer is reported through error reporting and yields 0 instead of a drawable id.
 */
package com.zendeno.common.utils

import androidx.annotation.DrawableRes
import com.zendeno.common.errorreporting.ErrorReporting

@DrawableRes
fun getPaymentMethodIcon(cardIssuer: String) = when {
    cardIssuer.equals("Visa", ignoreCase = true) -> PaymentMethodInfo.Visa.iconRes
    cardIssuer.equals("MasterCard", ignoreCase = true) -> PaymentMethodInfo.MasterCard.iconRes
    cardIssuer.equals("Dankort", ignoreCase = true) -> PaymentMethodInfo.Dankort.iconRes
    cardIssuer.equals("JCB", ignoreCase = true) -> PaymentMethodInfo.JCB.iconRes
    cardIssuer.equals("Maestro", ignoreCase = true) -> PaymentMethodInfo.Maestro.iconRes
    cardIssuer.equals("SWISH-MCOMMERCE", ignoreCase = true) -> PaymentMethodInfo.Swish.iconRes
    cardIssuer.equals("GOOGLE-PAY", ignoreCase = true) -> PaymentMethodInfo.GooglePay.iconRes
    else -> {
        ErrorReporting.logThrowable(
            IllegalArgumentException(),
            String.format("No known icon for cardIssuer %s", cardIssuer),
        )
        // 0 is never a valid resource id, so callers get it as the sign that no icon exists.
        0
    }
}
