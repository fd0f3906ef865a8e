/*
 * Opens a PDF URI in an activity that handles ACTION_VIEW for application/pdf and grants that
 * activity read access to the URI. The contract has no result, so parseResult reports an
 * UnsupportedOperationException and returns null.
 */
package com.melsanor.apputils.activity.contract

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.melsanor.apputils.common.BonAppUtilsErrorReporting

object ViewPdfActivityResultContract : ActivityResultContract<Uri, Nothing?>() {

    /**
     * NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
     */
    override fun createIntent(context: Context, input: Uri): Intent =
            Intent(Intent.ACTION_VIEW)
                    .setDataAndType(input, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

    override fun parseResult(resultCode: Int, intent: Intent?): Nothing? {
        BonAppUtilsErrorReporting.reportCaughtThrowable(UnsupportedOperationException("ViewPdfActivityResultContract cannot be used with a callback as it produces no result"))
        return null
    }
}
