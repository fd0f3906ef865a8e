/*
 * Converts a customs invoice into display strings for the more-details screen: customs and
 * handling fee amounts with and without VAT, plus combined totals. Every amount is formatted with
 * the invoice's showDecimals flag, and currency is passed through unchanged.
 */
package com.zendeno.customs.ui.invoicemoredetails

import com.zendeno.common.data.formatCentesimal
import com.zendeno.customs.repositories.CustomsInvoice

@Suppress("LongMethod")
internal fun CustomsInvoice.toMoreDetailsData(): CustomsDkInvoiceMoreDetailsData =
    CustomsDkInvoiceMoreDetailsData(
        currency = customs.currency,
        customsCostWithoutVat = formatCentesimal(customs.centesimalPriceWithoutVat, showDecimals),
        customsVat = formatCentesimal(customs.centesimalVatCost, showDecimals),
        customsCostWithVat = formatCentesimal(customs.centesimalPriceWithVat, showDecimals),
        handlingFeeWithoutVat = formatCentesimal(handlingFee.centesimalPriceWithoutVat, showDecimals),
        handlingFeeVat = formatCentesimal(handlingFee.centesimalVatCost, showDecimals),
        handlingFeeWithVat = formatCentesimal(handlingFee.centesimalPriceWithVat, showDecimals),
        totalCost = formatCentesimal(customs.centesimalPriceWithVat + handlingFee.centesimalPriceWithVat, showDecimals),
        totalVat = formatCentesimal(customs.centesimalVatCost + handlingFee.centesimalVatCost, showDecimals),
    )
