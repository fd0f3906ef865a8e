package com.zendeno.ost.alnovio.option.se

import android.net.Uri
import com.zendeno.ost.alnovio.PrintingOptionType
import com.zendeno.ost.alnovio.option.dk.ErrorDialogData

/**
 * State of the printing option screen; the defaults are shown before the order has loaded:
 * service-point type, nothing loaded.
 */
data class OstSeAlnoVioState(
    val type: PrintingOptionType = PrintingOptionType.PrintAtServicePoint,
    val data: PrintingOptionTypeData? = null,
    val isLoading: Boolean = false,
    val errorDialog: ErrorDialogData? = null,
    val saveToGooglePlayUri: Uri? = null,
)

/**
 * Follows the printing option: Document for print at home, QrCode (with the cart id to encode) for
 * print at a service point. hasCustomsInformation tells the how-to-send tutorial which package type
 * to show.
 */
sealed class PrintingOptionTypeData {
    abstract val hasCustomsInformation: Boolean

    data class Document(override val hasCustomsInformation: Boolean) : PrintingOptionTypeData()

    data class QrCode(val cartId: String, override val hasCustomsInformation: Boolean) : PrintingOptionTypeData()
}
