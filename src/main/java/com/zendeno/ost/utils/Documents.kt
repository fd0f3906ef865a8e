/*
 * Builds the download URI for a booking's waybill document and opens PDF URIs on the device. The
 * two functions share no state and can be called in any order.
 */
package com.zendeno.ost.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.melsanor.apputils.activity.contract.ViewPdfActivityResultContract
import com.zendeno.common.translations.R
import com.zendeno.ost.api.OstApiEnvironment

/**
 * Path segments go after any path already in baseUrl, and the builder URL-encodes cartId as the
 * bookingId query value.
 */
fun getWaybillDocumentUri(ostApiEnvironment: OstApiEnvironment, cartId: String) =
        Uri.parse(ostApiEnvironment.baseUrl)
                .buildUpon()
                .appendPath("document")
                .appendPath("fetchDocument")
                .appendQueryParameter("bookingId", cartId)
                .appendQueryParameter(
                        "disableTimeWindow",
                        "DISABLE_TIME_WINDOW_KEY_PLACEHOLDER"
                )
                .build()

fun Context.openPdfUri(pdfUri: Uri) {
    try {
        startActivity(ViewPdfActivityResultContract.createIntent(this, pdfUri))
    } catch (e: ActivityNotFoundException) {
        // Runs only when no activity handles the PDF viewer intent. A generic view intent lets any
        // installed app open the URI before the error toast.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, pdfUri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.open_app_error), Toast.LENGTH_SHORT).show()
        }
    }
}
