/*
 * Turns remote customs records into domain objects. An invoice item becomes a CustomsInvoice only
 * if its fees are exactly the four expected types in one currency, and that invoice then yields an
 * InvoiceSummary of formatted costs. The Google Pay helpers take the first method typed
 * "googlepay" and copy its name, type and merchant ids into a configuration.
 */
package app.customs

import app.customs.model.InvoiceCostDetails
import app.customs.model.InvoiceSummary
import app.directions2.formatCentsIf
import app.directions2.hasFraction
import com.zendeno.common.data.Price
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.data.ItemId
import customs.network.PaymentMethod2
import customs.network.RemoteCustomsInvoiceItem
import customs.network.RemoteCustomsPaymentMethod
import kotlin.math.round

/**
 * The set of fee types must equal this set exactly. A missing or extra type makes toCustomsInvoice
 * return null.
 */
private val customsFeeCodes = setOf("CUSTOMS", "VAT", "HANDLING-FEE", "HANDLING-VAT")

fun toPaymentMethodConfiguration(method: PaymentMethod2): CustomsPaymentMethod.Configuration {
    return buildPaymentConfiguration(method)
}
fun selectGooglePayMethod(remoteMethod: RemoteCustomsPaymentMethod): PaymentMethod2? {
    return findGooglePayMethod(remoteMethod)
}
fun RemoteCustomsInvoiceItem.toCustomsInvoice(): CustomsInvoice? {
    val uniqueMethods = fees.asSequence().map { it.type }.toSet()
    // Repeated types collapse in the set, so they still pass, and the first fee of each type is
    // used below. An empty fee list fails here, so fees.first() below always has an element.
    if (uniqueMethods != customsFeeCodes) return null
    val uniqueCurrency = fees.first().currency
    // Mixed currencies, or a negative amount on the next line, throw IllegalArgumentException
    // instead of returning null.
    require(fees.all { it.currency == uniqueCurrency }) { "All fees are expected to be of the same currency" }
    require(fees.all { it.amount >= 0.0 }) { "Cannot handle negative prices" }
    // Amounts arrive in major units and are scaled by 100 and rounded to the nearest minor unit, so
    // 12.5 becomes 1250, and a double like 0.29 * 100 = 28.999... becomes 29.
    val customsIVat = fees.first { it.type == "CUSTOMS" }.amount.toMinorUnits().toInt()
    val customsVat = fees.first { it.type == "VAT" }.amount.toMinorUnits().toInt()
    val handlingIVat = fees.first { it.type == "HANDLING-FEE" }.amount.toMinorUnits().toInt()
    val handlingVat = fees.first { it.type == "HANDLING-VAT" }.amount.toMinorUnits().toInt()
    val itemId = ItemId(internationalBarCode)

    // Each Price keeps the amount without VAT and the VAT apart, with their sum as the with-VAT
    // amount. For example, 10.00 and 2.10 give 1000, 210 and 1210.
    return CustomsInvoice(
        itemId = itemId,
        itemReference = itemReference,
        postCode = pinCode,
        customs = Price(
            centesimalPriceWithVat = customsIVat + customsVat,
            centesimalPriceWithoutVat = customsIVat,
            centesimalVat = customsVat,
            currency = uniqueCurrency,
        ),
        handlingFee = Price(
            centesimalPriceWithVat = handlingIVat + handlingVat,
            centesimalPriceWithoutVat = handlingIVat,
            centesimalVat = handlingVat,
            currency = uniqueCurrency,
        ),
        postingDate = postingDate,
        state = when (status) {
            "RETURNED" -> CustomsInvoiceState.Rejected
            "DONE" -> CustomsInvoiceState.Paid
            else -> CustomsInvoiceState.Pending
        },
        showDecimals = listOf(customsIVat, customsVat, handlingIVat, handlingVat).any { amount -> amount.hasFraction },
    )
}
/**
 * Divides the combined with-VAT minor amount by 100, so 1460 gives 14.6.
 */
val CustomsInvoice.totalFee: Double get() = (customs + handlingFee).centesimalPriceWithVat / 100.0
val CustomsInvoice.totalFeeMinor: Int get() = (customs + handlingFee).centesimalPriceWithVat

/**
 * Currency comes from customs alone. toCustomsInvoice gives both prices the same currency.
 */
fun CustomsInvoice.toInvoiceSummary(): InvoiceSummary {
    return InvoiceSummary(
        costs = InvoiceCostDetails(
            currency = customs.currency,
            totalCost = formatCentsIf((customs + handlingFee).centesimalPriceWithVat, showDecimals),
            customsCost = formatCentsIf(customs.centesimalPriceWithVat, showDecimals),
            handlingFee = formatCentsIf(handlingFee.centesimalPriceWithVat, showDecimals),
        ),
    )
}
/**
 * A null configuration leaves both merchant ids null, while name and type are still copied.
 */
private fun buildPaymentConfiguration(method: PaymentMethod2): CustomsPaymentMethod.Configuration {
    return CustomsPaymentMethod.Configuration(
        merchantId = method.configuration?.merchantId,
        gatewayMerchantId = method.configuration?.gatewayMerchantId,
        name = method.name,
        type = method.type,
    )
}
/**
 * Result is still a Double, rounded to a whole number; callers convert it with toInt.
 */
private fun Double.toMinorUnits(): Double {
    return round(this * 100)
}
private fun findGooglePayMethod(remoteMethod: RemoteCustomsPaymentMethod): PaymentMethod2? {
    // A null at any level of the provider configuration yields null, as does a list with no
    // "googlepay" entry.
    val methods = remoteMethod.paymentProviderConfiguration?.paymentMethodsResponse?.paymentMethods ?: return null
    return methods.firstOrNull { it.type == "googlepay" }
}
