/*
 * Builds the URI that fetches a booking's document from the API base URL, and opens PDF URIs
 * through a chain of three fallbacks.
 */
package ost.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.network.ApiEnvironment
import pdf.PdfIntents
import app.resources2.StringIds

/**
 * The cart id is sent as the bookingId query parameter, and the Uri builder encodes each path
 * segment and query value.
 */
internal fun fetchDocumentUri(
    apiEnvironment: ApiEnvironment,
    cartId: String,
): Uri = Uri.parse(apiEnvironment.baseUrl).buildUpon()
    .appendPath("document")
    .appendPath("fetchDocument")
    .appendQueryParameter("bookingId", cartId)
    .appendQueryParameter("disableTimeWindow", "jICTbQx5w9qsXEh")
    .build()

internal fun Context.openPdf(pdfUri: Uri) {
    try {
        startActivity(PdfIntents.createViewIntent(this, pdfUri))
    } catch (activityNotFoundException: ActivityNotFoundException) {
        try {
            // Runs only when no activity handles the PDF viewer intent. It tries any ACTION_VIEW
            // handler, and if that also fails, a short error toast is shown instead of a crash.
            startActivity(Intent(Intent.ACTION_VIEW, pdfUri))
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Toast.makeText(this, getString(StringIds.open_app_error), Toast.LENGTH_SHORT).show()
        }
    }
}
