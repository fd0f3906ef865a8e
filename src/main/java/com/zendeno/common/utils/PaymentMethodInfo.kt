/*
 * Maps the payment method and card issuer strings from payment data to an entry with its icon.
 * Known method IDs are matched exactly first. Failing that, the first entry whose name appears
 * case-insensitively in the issuer or method string wins.
 */
package com.zendeno.common.utils

import androidx.annotation.DrawableRes

enum class PaymentMethodInfo(@DrawableRes val iconRes: Int) {
    Swish(R.drawable.ic_swish),
    MobilePay(R.drawable.ic_mobile_pay),
    GooglePay(R.drawable.ic_google_pay),
    Visa(R.drawable.ic_card_visa),
    MasterCard(R.drawable.ic_card_mastercard),
    Dankort(R.drawable.ic_card_dankort),
    JCB(R.drawable.ic_card_jcb),
    Maestro(R.drawable.ic_card_maestro),
    CreditCard(R.drawable.ic_card_general);

    companion object {
        const val ID_MOBILEPAY_APP = "MOBILE-PAY-APP"
        const val ID_GOOGLE_PAY = "GOOGLE-PAY"
        const val ID_SWISH = "SWISH-MCOMMERCE"
        const val ID_SWISH_NOPS_V1 = "SWISH"
        const val ID_CARD = "CARD"

        fun fromPaymentInfoStringsOrNull(
            paymentMethod: String? = null,
            cardIssuer: String? = null,
        ): PaymentMethodInfo? = when (paymentMethod) {
            ID_MOBILEPAY_APP -> MobilePay
            ID_GOOGLE_PAY -> GooglePay
            ID_SWISH,
            ID_SWISH_NOPS_V1,
            -> Swish
            else -> null
        } ?: entries.firstOrNull {
            (cardIssuer ?: "").contains(it.name, ignoreCase = true) || (paymentMethod ?: "").contains(it.name, ignoreCase = true)
        }
    }
}
