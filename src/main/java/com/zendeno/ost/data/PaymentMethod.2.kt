/*
 * Maps payment methods to Android resources for display: a saved card's drawable comes from its
 * issuer, and a default method's type picks its label string and its icon list. Both when
 * expressions have no else branch, so a new payment method type needs a branch added in each.
 */
package com.zendeno.ost.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.ost.data.PaymentMethodType
import app.core.CardType
import app.core.iconForIssuer
import com.zendeno.common.translations.R.string as StringIds

/**
 * Returns the issuer's drawable id for the saved card.
 */
@get:DrawableRes
val PaymentMethod.SavedCreditCardPaymentMethod.savedCardLabelRes: Int get() = iconForIssuer(cardIssuer)

@get:StringRes
val PaymentMethod.DefaultPaymentMethod.labelResId: Int get() = when (type) {
    PaymentMethodType.MobilePay -> StringIds.ost_payment_method_mobilepay
    PaymentMethodType.Swish -> StringIds.ost_payment_method_swish
    PaymentMethodType.Card -> StringIds.ost_payment_method_card
    PaymentMethodType.GooglePay -> StringIds.ost_payment_method_google_pay
}

fun PaymentMethod.DefaultPaymentMethod.iconResIds(showCardIssuerIcons: Boolean): List<Int> =
    when (type) {
        PaymentMethodType.MobilePay -> listOf(CardType.MobilePay.iconRes)
        PaymentMethodType.Swish -> listOf(CardType.Swish.iconRes)
        PaymentMethodType.Card -> {
            if (!showCardIssuerIcons) {
                listOf(CardType.CreditCard.iconRes)
            } else {
                // With issuer icons on, each sub id is mapped to its issuer icon. Ids that give 0
                // (no resource) are dropped and duplicates are removed in first-seen order, so the
                // list can be empty.
                subIds.asSequence()
                    .mapNotNull { iconForIssuer(it).takeIf { icon -> icon != 0 } }
                    .distinct()
                    .toList()
            }
        }
        PaymentMethodType.GooglePay -> listOf(CardType.GooglePay.iconRes)
    }
