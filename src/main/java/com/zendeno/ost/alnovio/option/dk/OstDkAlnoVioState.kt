package com.zendeno.ost.alnovio.option.dk

import android.net.Uri
import com.zendeno.ost.alnovio.OstDkPrintingData

/**
 * State of the Danish print-at-service-point screen: the printing data of the chosen order (its
 * cart id is encoded as the QR code), the Google Pay loading flag, an error dialog, and a pass URI
 * waiting to be handed to Google Pay.
 */
data class OstDkAlnoVioState(
    val data: OstDkPrintingData? = null,
    val isLoading: Boolean = false,
    val errorDialog: ErrorDialogData? = null,
    val saveToGooglePlayUri: Uri? = null,
)
