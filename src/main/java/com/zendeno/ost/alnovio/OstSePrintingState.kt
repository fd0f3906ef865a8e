package com.zendeno.ost.alnovio

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of the Swedish printing flow, shared by its screens through OstSePrintingStateHolder and
 * saved with the activity: the bought cart and the chosen printing option (service point until the
 * user picks one).
 */
@Parcelize
data class OstSePrintingState(
    val cartId: String? = null,
    val printingOptionType: PrintingOptionType = PrintingOptionType.PrintAtServicePoint,
) : Parcelable
