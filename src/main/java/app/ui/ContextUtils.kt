/*
 * Context helpers for finding the hosting Activity and launching intents without throwing.
 * findActivity unwraps ContextWrapper layers until it meets an Activity, or returns null;
 * startIntentSafely passes the intent through asSafe, then tryStartActivity, which turns any
 * exception into false.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.intents.asSafe

tailrec fun Context.findActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

/**
 * Targets this app's system details screen through a package: URI, opened in a new task kept out
 * of history and recents.
 */
fun Context.createAppSettingsIntent() =
    Intent()
        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .addCategory(Intent.CATEGORY_DEFAULT)
        .setData(Uri.parse("package:$packageName"))
        .addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        )

fun Context.startIntentSafely(intent: Intent): Boolean =
    tryStartActivity(intent.asSafe())

fun Context.tryStartActivity(intent: Intent) =
    try {
        startActivity(intent)
        true
    } catch (e: Exception) {
        false
    }
