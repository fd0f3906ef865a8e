package com.zendeno.ost.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.ost.data.PaymentMethodType as PaymentMethod2
import app.core.CardType
import app.core.iconForIssuer
import com.zendeno.common.translations.R.string as StringIds

@get:DrawableRes
val PaymentMethod.SavedCreditCardPaymentMethod.savedCardLabelRes: Int get() = iconForIssuer(cardIssuer)

@get:StringRes
val PaymentMethod.DefaultPaymentMethod.labelResId: Int get() = when (type) {
    PaymentMethod2.MobilePay -> StringIds.ost_payment_method_mobilepay
    PaymentMethod2.Swish -> StringIds.ost_payment_method_swish
    PaymentMethod2.Card -> StringIds.ost_payment_method_card
    PaymentMethod2.GooglePay -> StringIds.ost_payment_method_google_pay
}

fun PaymentMethod.DefaultPaymentMethod.iconResIds(showCardIssuerIcons: Boolean): List<Int> =
    when (type) {
        PaymentMethod2.MobilePay -> listOf(CardType.MobilePay.iconRes)
        PaymentMethod2.Swish -> listOf(CardType.Swish.iconRes)
        // Card shows either one generic card icon or one icon per issuer.
        PaymentMethod2.Card -> {
            if (!showCardIssuerIcons) {
                listOf(CardType.CreditCard.iconRes)
            } else {
                // Issuers with no icon map to 0 and are dropped; duplicates collapse, so two
                // issuers sharing an icon show it once. An empty subIds gives an empty list.
                subIds.asSequence()
                    .mapNotNull { iconForIssuer(it).takeIf { icon -> icon != 0 } }
                    .distinct()
                    .toList()
            }
        }
        PaymentMethod2.GooglePay -> listOf(CardType.GooglePay.iconRes)
    }
