/*
 * Context extensions for clipboard text, the notification permission, and checking whether a
 * package has a launch intent.
 */
package app.util

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.copyToClipboard(label: String, text: String) {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * Null below API 33, where there is no POST_NOTIFICATIONS runtime permission, so callers can tell
 * not applicable from denied.
 */
val Context.canPostNotifications: Boolean?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    } else {
        null
    }

/**
 * A package without a launcher activity counts as not installed.
 */
fun Context.isAppInstalled(applicationId: String): Boolean {
    return packageManager.getLaunchIntentForPackage(applicationId) != null
}

fun Context.getClipboardText(): CharSequence? {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Null when there is no clip, the clip is empty, or the first item holds no text.
    val item = clipboard.primaryClip?.let { if (it.itemCount > 0) it else null }?.getItemAt(0)
    return item?.text
}
