/*
 * Opens external contact channels from a context. Phone numbers go to a dial intent. Facebook,
 * Messenger, Twitter and WhatsApp handles are appended to a fixed base URL and passed to openUrl.
 * WhatsApp first targets the WhatsApp app package and falls back to openUrl when tryOpen returns
 * false.
 */
package com.zendeno.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.melsanor.apputils.common.ui.tryOpen
import app.core.IntentUtils.dialIntent
import app.core.IntentUtils.openUrl

internal object ContactUtils {

    fun makeCall(
        context: Context,
        phoneNumber: String,
    ) = context.startActivity(dialIntent(phoneNumber))

    fun openFacebook(
        context: Context,
        facebook: String,
    ) {
        // appendPath encodes the handle as a single path segment, so a "/" inside it is escaped
        // rather than starting a new segment.
        val uri = Uri.parse("http://facebook.com/")
            .buildUpon()
            .appendPath(facebook)
            .build()

        openUrl(context, uri)
    }

    fun openMessenger(
        context: Context,
        messenger: String,
    ) {
        val uri = Uri.parse("https://m.me/")
            .buildUpon()
            .appendPath(messenger)
            .build()

        openUrl(context, uri)
    }

    fun openTwitter(
        context: Context,
        twitter: String,
    ) {
        // Every "@" is removed, so "@name" becomes twitter.com/name.
        val uri = Uri.parse("http://twitter.com/")
            .buildUpon()
            .appendPath(twitter.replace("@".toRegex(), ""))
            .build()

        openUrl(context, uri)
    }

    fun openWhatsApp(
        context: Context,
        whatsApp: String,
    ) {
        // All non-digits are stripped, so "+1 (555) 010-0199" becomes "15550100199".
        val uri = Uri.parse("https://wa.me/")
            .buildUpon()
            .appendPath(whatsApp.replace("\\D".toRegex(), ""))
            .build()

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = uri
            `package` = "com.whatsapp"
        }

        if (!context.tryOpen(intent)) {
            // The WhatsApp app couldn't handle the intent, open the link as a URL instead
            openUrl(context, uri)
        }
    }
}
