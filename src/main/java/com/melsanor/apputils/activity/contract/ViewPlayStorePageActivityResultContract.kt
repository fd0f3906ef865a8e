/*
 * Opens the Play Store details page for a package id. createIntent builds an https details URI
 * with the id as its id query parameter and points the ACTION_VIEW intent at the Play Store app's
 * package. The contract has no result, so parseResult only reports an
 * UnsupportedOperationException and returns null.
 */
package com.melsanor.apputils.activity.contract

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.melsanor.apputils.common.BonAppUtilsErrorReporting

object ViewPlayStorePageActivityResultContract : ActivityResultContract<String, Nothing?>() {

    override fun createIntent(context: Context, input: String): Intent {
        val marketUri = Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .appendPath("store")
                .appendPath("apps")
                .appendPath("details")
                .appendQueryParameter("id", input)
                .build()

        // setPackage limits resolution to that one package, so no browser is offered.
        return Intent(Intent.ACTION_VIEW, marketUri)
                .setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Nothing? {
        BonAppUtilsErrorReporting.reportCaughtThrowable(UnsupportedOperationException("PlayStoreActivityResultContract cannot be used with a callback as it produces no result"))
        return null
    }
}
