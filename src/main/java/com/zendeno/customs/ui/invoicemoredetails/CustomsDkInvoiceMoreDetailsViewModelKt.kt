package com.zendeno.customs.ui.invoicemoredetails

import com.zendeno.common.data.formatCentesimal
import com.zendeno.customs.repositories.CustomsInvoice

/**
 * Totals add the raw centesimal amounts before formatting, so no rounding from formatted values
 * builds up.
 */
@Suppress("LongMethod")
internal fun CustomsInvoice.toMoreDetailsData(): CustomsDkInvoiceMoreDetailsData =
    CustomsDkInvoiceMoreDetailsData(
        currencyUnit = customs.currency,
        goodsValuesPriceWithoutVat = customs.centesimalPriceWithoutVat.formatCentesimal(showDecimals),
        goodsValuesVatCost = customs.centesimalVatCost.formatCentesimal(showDecimals),
        goodsValuesTotalPrice = customs.centesimalPriceWithVat.formatCentesimal(showDecimals),
        sumOfFeesPriceWithoutVat = handlingFee.centesimalPriceWithoutVat.formatCentesimal(showDecimals),
        sumOfFeesVatCost = handlingFee.centesimalVatCost.formatCentesimal(showDecimals),
        sumOfFeesTotalPrice = handlingFee.centesimalPriceWithVat.formatCentesimal(showDecimals),
        totalToBePaidValue = (customs.centesimalPriceWithVat + handlingFee.centesimalPriceWithVat)
            .formatCentesimal(showDecimals),
        totalToBePaidVat = (customs.centesimalVatCost + handlingFee.centesimalVatCost)
            .formatCentesimal(showDecimals),
    )
