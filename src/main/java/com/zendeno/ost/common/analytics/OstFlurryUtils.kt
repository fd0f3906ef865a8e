/*
 * Turns user actions in the OST shipping, cart, payment and order-history flows into analytics
 * events sent through ZendeNoAnalytics. Each public function logs exactly one event and fills its
 * parameters inside the builder block with param. The payment functions share
 * paymentAnalyticsParams, which turns a PaymentMethod and the save-card flag into a small string
 * map. Callers add a total price or an error to that map, then copy every entry into the event.
 * The object holds no state, so the functions can be called in any order.
 */
package com.zendeno.ost.common.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.PaymentMethod

object OstFlurryUtils {

        fun logOstProductSend(selectedProduct: OstSeSelectedProduct) {
            ZendeNoAnalytics.log(AnalyticsEvent.OstProductSend) {
                param("product_name", selectedProduct.product.canonicalName)
                // Weight is reported as a whole-gram count converted to text.
                param("weight", selectedProduct.weight.grams.toString())
                param("to_country", selectedProduct.product.destinationCountry.countryCode)
                // Addon ids are sorted before joining, so the same set always produces the same
                // string whatever the set's iteration order; an empty set gives an empty string.
                param(
                        "package_addons",
                        selectedProduct.selectedAddons.asSequence().map { it.additionalServiceId }.sorted().joinToString(",")
                )
            }
        }

        fun logOstPackageSend(deliveryOptionId: String?, selectedAddons: Set<OstPackage.Addon>) {
            ZendeNoAnalytics.log(AnalyticsEvent.OstPackageSend) {
                // Nullable value, handled by the analytics extension
                param("delivery_option", deliveryOptionId)
                // This uses the same sorted, comma-joined addon encoding as logOstProductSend, so
                // package_addons values from both events can be compared directly.
                param(
                        "package_addons",
                        selectedAddons.asSequence().map { it.additionalServiceId }.sorted().joinToString(",")
                )
            }
        }

        fun logPrintingOption(option: String) {
            ZendeNoAnalytics.log(AnalyticsEvent.OstAlnoVio) {
                param("option", option)
            }
        }

        fun logPaymentCompleted(paymentMethod: PaymentMethod, shouldSaveCreditCard: Boolean, totalPrice: String) {
            // Adding a pair to the map creates a new three-entry map: payment_option, save_card
            // and total_price.
            val params = paymentAnalyticsParams(paymentMethod, shouldSaveCreditCard) + ("total_price" to totalPrice)
            ZendeNoAnalytics.log(AnalyticsEvent.OstPaymentCompleted) {
                params.forEach { param(it.key, it.value) }
            }
        }

        fun logPaymentError(paymentMethod: PaymentMethod, shouldSaveCreditCard: Boolean, error: String) {
            // This is built the same way as in logPaymentCompleted, but the third entry is the
            // error text instead of the price.
            val params = paymentAnalyticsParams(paymentMethod, shouldSaveCreditCard) + ("error" to error)
            ZendeNoAnalytics.log(AnalyticsEvent.OstPaymentError) {
                params.forEach { param(it.key, it.value) }
            }
        }

        fun logAddToWallet() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstAddToWallet)
        }

        fun logGoToWeb() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstGoToWeb)
        }

        fun logHistoryView() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstHistoryView)
        }

        fun logOrderDetailsPrint(openedFromCheckout: Boolean, action: String) {
            ZendeNoAnalytics.log(AnalyticsEvent.OstOrderDetailsPrint) {
                // The boolean becomes one of two fixed origin labels, confirmation or history.
                param("origin", if (openedFromCheckout) "confirmation" else "history")
                param("action", action)
            }
        }

        fun logOrderDetailsLocateNearest() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstOrderDetailsLocateNearest)
        }

        fun logLetterAddToCart(deliveryOptionId: String?, quantity: Int) {
            ZendeNoAnalytics.log(AnalyticsEvent.OstLetterAddToCart) {
                // Nullable value, handled by the analytics extension
                param("delivery_option", deliveryOptionId)
                param("quantity", quantity.toString())
            }
        }

        fun logCartEditSender() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstCartEditSender)
        }

        fun logCartEditReceiver() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstCartEditReceiver)
        }

        fun logCartEditAmount(isIncrease: Boolean, isQuickLetter: Boolean)
        {
            ZendeNoAnalytics.log(AnalyticsEvent.OstCartEditAmount) {
                // The quick-letter flag becomes the label quick or normal, and the increase flag
                // is sent as the text true or false.
                param("delivery_time", if (isQuickLetter) "quick" else "normal")
                param("increase", isIncrease.toString())
            }
        }

        /**
         * Only payment_option and save_card are sent here, with no error text, unlike
         * logPaymentError.
         */
        fun logCartPaymentError(paymentMethod: PaymentMethod, shouldSaveCreditCard: Boolean) {
            ZendeNoAnalytics.log(AnalyticsEvent.OstCartPaymentOpenError) {
                paymentAnalyticsParams(paymentMethod, shouldSaveCreditCard).forEach {
                    param(it.key, it.value)
                }
            }
        }

        /**
         * This shares the open-error event with logCartPaymentError, but sets payment_option and
         * error directly and sends no save_card.
         */
        fun logSwishNotInstalled() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstCartPaymentOpenError) {
                param("payment_option", "swish")
                param("error", "Swish not installed")
            }
        }

        fun logMobilePayNotInstalled() {
            ZendeNoAnalytics.log(AnalyticsEvent.OstCartPaymentOpenError) {
                param("payment_option", "mobile_pay")
                param("error", "MobilePay not installed")
            }
        }

        /**
         * Both when blocks have no else, so PaymentMethod must have exactly these two subtypes.
         * Adding a subtype will not compile until it is handled here.
         */
        private fun paymentAnalyticsParams(paymentMethod: PaymentMethod, shouldSaveCreditCard: Boolean): Map<String, String> {
            val isDefaultPayment = paymentMethod is PaymentMethod.DefaultPaymentMethod

            val paymentOption = when (paymentMethod) {
                is PaymentMethod.DefaultPaymentMethod -> paymentMethod.id
                is PaymentMethod.SavedCreditCardPaymentMethod -> "SAVED_CARD"
            }

            // The save flag only matters for a default method. For example, a saved card with
            // shouldSaveCreditCard true gives SAVED_CARD and notApplicable, while a default method
            // with the flag false gives its own id and no.
            val saveCard = when {
                isDefaultPayment && shouldSaveCreditCard -> "yes"
                isDefaultPayment && !shouldSaveCreditCard -> "no"
                else -> "notApplicable"
            }
            return mapOf(
                "payment_option" to paymentOption,
                "save_card" to saveCard,
            )
        }
}
