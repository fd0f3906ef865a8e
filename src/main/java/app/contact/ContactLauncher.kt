/*
 * Turns a contact value into an intent and starts it: a phone number goes to a dial intent, and
 * each social handle is appended as one encoded path segment to a fixed web address that
 * IntentUtils.openUri opens. WhatsApp is tried in its own app first.
 */
package app.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.IntentUtils
import app.ui.startIntentSafely

object ContactLauncher {
    fun dialPhone(context: Context, phoneNumber: String) {
        context.startActivity(IntentUtils.dialIntent(phoneNumber))
    }

    fun openFacebook(context: Context, facebook: String) {
        val uri = Uri.parse("http://facebook.com/").buildUpon().appendPath(facebook).build()
        IntentUtils.openUri(context, uri)
    }

    fun openMessenger(context: Context, messenger: String) {
        val uri = Uri.parse("https://m.me/").buildUpon().appendPath(messenger).build()
        IntentUtils.openUri(context, uri)
    }

    fun openTwitter(context: Context, twitter: String) {
        val uri = Uri.parse("http://twitter.com/")
            .buildUpon()
            .appendPath(twitter.replace("@".toRegex(), ""))
            .build()
        IntentUtils.openUri(context, uri)
    }

    fun openWhatsApp(context: Context, whatsApp: String) {
        val uri = Uri.parse("https://wa.me/").buildUpon().appendPath(whatsApp.replace("\\D".toRegex(), "")).build()
        val waIntent = Intent(Intent.ACTION_VIEW).apply {
            data = uri
            setPackage("com.whatsapp")
        }

        // If the app-bound intent reports it could not start, the same link opens through the
        // generic handler.
        if (!context.startIntentSafely(waIntent)) {
            IntentUtils.openUri(context, uri)
        }
    }
}
