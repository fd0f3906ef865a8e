@file:JvmName("Contexts")

package com.melsanor.apputils.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.Dimension
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.melsanor.apputils.common.intent.openInNewTask

/**
 * Try to open the given [intent] and `return` true if successful. See [tryStartActivity].
 */
@MainThread
fun Context.tryOpen(intent: Intent): Boolean = tryStartActivity(intent.openInNewTask())

/**
 * Try to open the given [uri] and `return` true if successful. See [tryStartActivity].
 */
@MainThread
fun Context.tryView(uri: Uri): Boolean = try {
    // Any failure, such as no activity able to handle the URI, yields false instead of an
    // exception.
    startActivity(Intent(Intent.ACTION_VIEW, uri).openInNewTask())
    true
} catch (ex: Exception) {
    false
}

/**
 * Try to open any of the given [intents] one-by-one until one has been successfully opened
 * and `return` true if one was opened. See [tryOpen].
 */
@MainThread
fun Context.tryOpen(vararg intents: Intent): Boolean = intents.any { intent -> tryOpen(intent) }

/**
 * Try to open any of the given [uris] one-by-one until one has been successfully opened
 * and `return` true if one was opened. See [tryView].
 */
@MainThread
fun Context.tryView(vararg uris: String): Boolean = uris
    .any { uri -> tryView(Uri.parse(uri)) }

/**
 * Try to open any of the given [uris] one-by-one until one has been successfully opened
 * and `return` true if one was opened. See [tryView].
 */
@MainThread
fun Context.tryView(vararg uris: Uri): Boolean = uris.any { uri -> tryView(uri) }

/**
 * Runs on a worker thread because deleting preferences touches disk.
 */
@SuppressLint("ApplySharedPref")
@WorkerThread
fun Context.deleteSharedPreferencesCompat(preferencesName: String): Boolean =
    deleteSharedPreferences(preferencesName)

@Dimension
fun Context.dp2px(@Dimension(unit = Dimension.DP) dp: Float) = resources.dp2px(dp)

@Dimension
fun Context.dp2pxOffset(@Dimension(unit = Dimension.DP) dp: Float) = resources.dp2pxOffset(dp)

@Dimension
fun Context.dp2pxSize(@Dimension(unit = Dimension.DP) dp: Float) = resources.dp2pxSize(dp)

/**
 * Throws IllegalArgumentException when no Activity is found in the wrapper chain, for example from
 * an application context.
 */
fun Context.findActivity(): Activity = requireNotNull(findActivityOrNull()) {
    "Could not find an activity from $this"
}

/**
 * Unwraps ContextWrapper layers recursively until an Activity or a non-wrapper context is reached.
 */
fun Context.findActivityOrNull(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivityOrNull()
    else -> null
}

/**
 * Returns an [Intent] to the Android settings page of this application, where a user can
 * change its permissions or uninstall it.
 */
val Context.appSettingsIntent: Intent
    get() = Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .addCategory(Intent.CATEGORY_DEFAULT)
        .setData(Uri.parse("package:$packageName"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

@Dimension
fun Context.sp2px(@Dimension(unit = Dimension.SP) sp: Float) = resources.sp2px(sp)

@Dimension
fun Context.sp2pxOffset(@Dimension(unit = Dimension.SP) sp: Float) = resources.sp2pxOffset(sp)

@Dimension
fun Context.sp2pxSize(@Dimension(unit = Dimension.SP) sp: Float) = resources.sp2pxSize(sp)

/**
 * Try to start the given [intent] and `return` true if successful.
 *
 * We catch a generic [Exception] since [Context.startActivity] can throw several different
 * exceptions.
 */
@MainThread
fun Context.tryStartActivity(intent: Intent): Boolean = try {
    // Starting from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws, and that also
    // returns false.
    startActivity(intent)
    true
} catch (ex: Exception) {
    false
}
