/*
 * Opens a URL in a Custom Tab. The String overload parses the URL, and the default overload
 * supplies a builder whose toolbar uses the theme's colorPrimary and shows the page title. The
 * overload that takes a builder does the launch and returns true on success, or logs and returns
 * false when no activity can handle the intent.
 */
@file:JvmName("IntentsCompat")

package com.melsanor.apputils.appcompat.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.annotation.MainThread
import androidx.browser.customtabs.CustomTabsIntent
import com.melsanor.apputils.appcompat.R
import com.melsanor.apputils.appcompat.ui.getThemeColor
import timber.log.Timber

/**
 * Launches a Custom Tabs URL with the default toolbar color.
 */
fun launchCustomTabsIntent(context: Context, uri: Uri): Boolean =
    launchCustomTabsIntent(context, uri, createCustomTabsIntentBuilder(context))

/**
 * Launches a Custom Tabs URL using the provided builder.
 */
@MainThread
fun launchCustomTabsIntent(context: Context, uri: Uri, builder: CustomTabsIntent.Builder): Boolean =
    try {
        // Only ActivityNotFoundException is caught, so any other exception from launchUrl reaches
        // the caller.
        builder.build().launchUrl(context, uri)
        true
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "Couldn't find activity")
        false
    }


fun launchCustomTabsIntent(context: Context, uri: String): Boolean =
    launchCustomTabsIntent(context, Uri.parse(uri))

fun createCustomTabsIntentBuilder(context: Context): CustomTabsIntent.Builder =
    CustomTabsIntent
        .Builder()
        .setToolbarColor(context.getThemeColor(R.attr.colorPrimary))
        .setShowTitle(true)
