package app.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.IntentUtils
import com.zendeno.MaCMainActivity

/**
 * A missing or non-numeric v parameter counts as version 0, so such links always open in the app.
 */
fun Activity.routeRedirect(redirectUri: Uri, context: Context, currentVersion: Int) {
    val redirectedUriVersion = redirectUri.getQueryParameter("v")?.toIntOrNull() ?: 0
    // Links made for a newer version than this one are not handled inside the app
    if (redirectedUriVersion > currentVersion) {
        // Handed to the system to open outside the app. For example, v=12 with currentVersion 11
        // goes here.
        IntentUtils.openUri(context, redirectUri)
        return
    }
    // Starts the main activity with the link as its data. The activity then handles the link.
    startActivity(Intent(this, MaCMainActivity::class.java).apply { data = redirectUri })
}
