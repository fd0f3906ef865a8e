/*
 * Turns a remote customs invoice into a CustomsInvoice with amounts in hundredths, then derives
 * display strings, totals and overview data from it. The remote fees must carry exactly the four
 * types in feeTypes, share one currency and be non-negative. The other invoice helpers read the
 * two Price values and the showDecimals flag set here. The last two functions pick the googlepay
 * entry from a remote payment method response and map it to a configuration.
 */
@file:JvmName("CustomsRepositoryKt")

package com.zendeno.customs.repositories

import com.zendeno.common.data.Price
import com.zendeno.common.data.formatCentesimal
import com.zendeno.common.data.formattedPriceWithoutCurrency
import com.zendeno.common.data.isCentesimalDecimalValue
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.network.PaymentMethod
import com.zendeno.customs.network.RemoteCustomsInvoiceItem
import com.zendeno.customs.network.RemoteCustomsPaymentMethod
import com.zendeno.customs.ui.invoiceoverview.InvoiceCostDetails
import com.zendeno.customs.ui.invoiceoverview.InvoiceData
import com.zendeno.data.ItemId
import kotlin.math.round

internal fun RemoteCustomsInvoiceItem.asCustomsInvoice(): CustomsInvoice? {
    // Returns null unless the distinct fee types equal feeTypes exactly, so an empty list also
    // returns null and fees.first() below cannot fail; duplicated types still pass, and first{}
    // then takes the earliest one.
    if (fees.asSequence().map { it.type }.toSet() != feeTypes) return null

    val currency = fees.first().currency
    // Mixed currencies throw IllegalArgumentException instead of returning null.
    require(fees.all { it.currency == currency }) { "All fees are expected to be of the same currency" }

    require(fees.all { it.amount >= 0 }) { "Cannot handle negative prices" }

    // Amounts arrive in major units and are converted to hundredths, rounded to whole hundredths,
    // so 12.5 becomes 1250 and 0.29 becomes 29.
    val customs = fees.first { it.type == "CUSTOMS" }.amount.toCentesimal().toInt()
    val customsVat = fees.first { it.type == "VAT" }.amount.toCentesimal().toInt()
    val handlingFee = fees.first { it.type == "HANDLING-FEE" }.amount.toCentesimal().toInt()
    val handlingFeeVat = fees.first { it.type == "HANDLING-VAT" }.amount.toCentesimal().toInt()

    // Each Price gets the fee plus its VAT first, e.g. 1250 + 29 = 1279. Any status other than
    // RETURNED or DONE, unknown values included, maps to Pending.
    return CustomsInvoice(
        itemId = ItemId(internationalBarCode),
        postingDate = postingDate,
        itemReference = itemReference,
        postCode = pinCode,
        customs = Price(customs + customsVat, customs, customsVat, currency),
        handlingFee = Price(
            handlingFee + handlingFeeVat,
            handlingFee,
            handlingFeeVat,
            currency
        ),
        state = when (status) {
            "RETURNED" -> CustomsInvoiceState.Rejected
            "DONE" -> CustomsInvoiceState.Paid
            else -> CustomsInvoiceState.Pending
        },
        // Decimals are shown as soon as any of the amounts has a fractional part
        showDecimals = listOf(customs, customsVat, handlingFee, handlingFeeVat).any(Int::isCentesimalDecimalValue)
    )
}

/**
 * Multiplying by 100 can land just below a whole number in floating point, so the result is
 * rounded before toInt.
 */
private fun Double.toCentesimal(): Double = round(this * 100)

/**
 * Adds the two Prices and formats the sum without a currency, with decimals only when showDecimals
 * is set.
 */
internal val CustomsInvoice.displayPrice: String
    get() = (customs + handlingFee).formattedPriceWithoutCurrency(showDecimals)

/**
 * Converts the summed hundredths back to major units, e.g. 1279 becomes 12.79.
 */
internal val CustomsInvoice.fullPrice: Double
    get() = (customs + handlingFee).centesimalPriceWithVat / 100.0

internal val CustomsInvoice.totalPrice: Int
    get() = (customs + handlingFee).centesimalPriceWithVat

/**
 * All three strings use the same invoice-wide showDecimals, so one fractional fee shows decimals
 * on every line.
 */
internal fun CustomsInvoice.toData() = InvoiceData(
    costDetails = InvoiceCostDetails(
        currency = customs.currency,
        totalCost = formatCentesimal((customs + handlingFee).centesimalPriceWithVat, showDecimals),
        customsCost = formatCentesimal(customs.centesimalPriceWithVat, showDecimals),
        handlingFee = formatCentesimal(handlingFee.centesimalPriceWithVat, showDecimals)
    )
)

/**
 * The exact set of fee types asCustomsInvoice requires.
 */
private val feeTypes = setOf(
    "CUSTOMS",
    "VAT",
    "HANDLING-FEE",
    "HANDLING-VAT"
)

/**
 * Null when any link in the chain is null or no method has type googlepay; the first match wins.
 */
internal fun RemoteCustomsPaymentMethod.findGooglePayMethod() =
    paymentProviderConfiguration?.paymentMethodsResponse?.paymentMethods?.firstOrNull {
        it.type == "googlepay"
    }

/**
 * A null configuration leaves both merchant ids null.
 */
internal fun PaymentMethod.toCustomsConfiguration() = CustomsPaymentMethod.Configuration(
    gatewayMerchantId = configuration?.gatewayMerchantId,
    merchantId = configuration?.merchantId,
    name = name,
    type = type
)
