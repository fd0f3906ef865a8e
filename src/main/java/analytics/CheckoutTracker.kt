/*
 * Reports checkout and order-history user actions to AnalyticsTracker, logging one event per call
 * with string parameters. The three payment methods share buildPaymentParams, which derives
 * payment_option and save_card, and each adds its own extra key on top. Other methods either log a
 * bare event through logEvent or fill a few fixed keys in the log builder lambda. The object holds
 * no state, so calls may come in any order.
 */
package analytics

import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.PaymentMethod
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.putNullableString as putNullable

object CheckoutTracker {
    fun trackPaymentCompleted(
        paymentMethod: PaymentMethod,
        checkoutSelected: Boolean,
        totalPrice: String,
    ) {
        // Adding a pair to a map returns a new map, and an existing key would be replaced.
        // total_price is never one of the two base keys, so all three values reach the event.
        val params = buildPaymentParams(paymentMethod, checkoutSelected) + ("total_price" to totalPrice)
        AnalyticsTracker.log(AnalyticsEvent.OstPaymentCompleted) {
            params.forEach { (key, value) -> putString(key, value) }
        }
    }

    fun trackPaymentError(
        paymentMethod: PaymentMethod,
        checkoutSelected: Boolean,
        error: String,
    ) {
        val params = buildPaymentParams(paymentMethod, checkoutSelected) + ("error" to error)
        AnalyticsTracker.log(AnalyticsEvent.OstPaymentError) {
            params.forEach { (key, value) -> putString(key, value) }
        }
    }

    fun trackPaymentOpenError(
        paymentMethod: PaymentMethod,
        checkoutSelected: Boolean,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.OstCartPaymentOpenError) {
            // Sends only the two base keys, with no error text, unlike trackPaymentError.
            buildPaymentParams(paymentMethod, checkoutSelected).forEach { (key, value) -> putString(key, value) }
        }
    }

    fun trackPackageSend(
        deliveryOption: String?,
        selectedAddons: Set<OstPackage.Addon>,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.OstPackageSend) {
            // package_addons is the comma-joined non-null city values of the selected addons; an
            // empty set sends an empty string.
            putNullable("delivery_option", deliveryOption)
            putString(
                "package_addons",
                selectedAddons
                    .asSequence()
                    .map { it.city }
                    .filterNotNull()
                    .joinToString(","),
            )
        }
    }

    fun trackLetterAddToCart(
        deliveryOption: String?,
        quantity: Int,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.OstLetterAddToCart) {
            putNullable("delivery_option", deliveryOption)
            putString("quantity", quantity.toString())
        }
    }

    /**
     * selectedProduct.product must be an OstSeProduct, since both casts throw ClassCastException
     * otherwise.
     */
    fun trackProductSend(selectedProduct: OstSeSelectedProduct) {
        AnalyticsTracker.log(AnalyticsEvent.OstProductSend) {
            putString("product_name", (selectedProduct.product as OstSeProduct).name)
            // The weight is sent as bare grams, for example "500", while CartFormatter sizes carry
            // a "g" suffix.
            putString("weight", selectedProduct.weight.grams.toString())
            putString(
                "to_country",
                (selectedProduct.product as OstSeProduct).destinationCountry
                    .countryCode,
            )
            putString(
                "package_addons",
                selectedProduct.selectedAddons
                    .asSequence()
                    .map { it.analyticsName }
                    .filterNotNull()
                    .joinToString(","),
            )
        }
    }

    fun trackGoToWeb() {
        AnalyticsTracker.logEvent(AnalyticsEvent.OstGoToWeb)
    }

    fun trackHistoryView() {
        AnalyticsTracker.logEvent(AnalyticsEvent.OstHistoryView)
    }

    /**
     * Uses the same event as trackPaymentOpenError but sends a fixed payment_option and error text
     * and no save_card key, so this event arrives in two shapes.
     */
    fun trackSwishError() {
        AnalyticsTracker.log(AnalyticsEvent.OstCartPaymentOpenError) {
            putString("payment_option", "swish")
            putString("error", "Swish not installed")
        }
    }

    fun trackMobilePayError() {
        AnalyticsTracker.log(AnalyticsEvent.OstCartPaymentOpenError) {
            putString("payment_option", "mobile_pay")
            putString("error", "MobilePay not installed")
        }
    }

    fun trackAddToWallet() {
        AnalyticsTracker.logEvent(AnalyticsEvent.OstAddToWallet)
    }

    fun trackEditSender() {
        AnalyticsTracker.logEvent(AnalyticsEvent.OstCartEditSender)
    }

    fun trackEditReceiver() {
        AnalyticsTracker.logEvent(AnalyticsEvent.OstCartEditReceiver)
    }

    fun trackPrintingOption(option: String) {
        AnalyticsTracker.log(AnalyticsEvent.OstAlnoVio) {
            putString("option", option)
        }
    }

    fun trackAmountEdit(
        increase: Boolean,
        letter: Boolean,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.OstCartEditAmount) {
            // The letter flag picks the delivery_time label: true sends "quick" and false sends
            // "normal". increase is sent as "true" or "false".
            putString("delivery_time", if (letter) "quick" else "normal")
            putString("increase", increase.toString())
        }
    }

    fun trackLocateNearest() {
        AnalyticsTracker.logEvent(AnalyticsEvent.OstOrderDetailsLocateNearest)
    }

    fun trackOrderPrint(
        fromConfirmation: Boolean,
        action: String,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.OstOrderDetailsPrint) {
            // Origin is "confirmation" when printing from the confirmation screen and "history"
            // otherwise.
            putString("origin", if (fromConfirmation) "confirmation" else "history")
            putString("action", action)
        }
    }

    private fun buildPaymentParams(
        paymentMethod: PaymentMethod,
        checkoutSelected: Boolean,
    ): Map<String, String> {
        val isCard = paymentMethod is PaymentMethod.DefaultPaymentMethod
        // As an expression this when must cover every PaymentMethod subtype, so adding one means
        // adding a branch here.
        val instrument = when (paymentMethod) {
            is PaymentMethod.DefaultPaymentMethod -> paymentMethod.id
            is PaymentMethod.SavedCreditCardPaymentMethod -> "SAVED_CARD"
        }
        // Saving the card only applies to default payment methods
        val checkout = when {
            // Example: a DefaultPaymentMethod with checkoutSelected true sends its id and "yes". A
            // saved card sends "SAVED_CARD" and "notApplicable" whatever checkoutSelected is.
            isCard && checkoutSelected -> "yes"
            isCard && !checkoutSelected -> "no"
            else -> "notApplicable"
        }
        return mapOf(
            "payment_option" to instrument,
            "save_card" to checkout,
        )
    }
}
