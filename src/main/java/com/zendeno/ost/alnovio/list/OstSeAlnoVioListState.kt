/*
 * Immutable screen state: the listed products plus the chosen printing option, defaulting to no
 * products and service-point printing.
 */
package com.zendeno.ost.alnovio.list

import com.zendeno.ost.alnovio.PrintingOptionType

data class OstSeAlnoVioListState(
    val items: List<OstSeAlnoVioProduct> = emptyList(),
    val selectedOption: PrintingOptionType = PrintingOptionType.PrintAtServicePoint
)
