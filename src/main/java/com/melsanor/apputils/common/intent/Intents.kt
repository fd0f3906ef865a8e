/*
 * Builds ready-made Android Intents for the Play Store, calendar, email, PDF viewing and
 * downloaded files, mostly as deprecated helpers. The Play Store helpers chain: the Context
 * overloads supply context.packageName as the application id, the String overloads build the
 * Intent and add FLAG_ACTIVITY_NEW_TASK through openInNewTask, and openAppInPlayStore passes the
 * result to tryOpen. The other builders stand alone. openFileFromDownloadManager is the only one
 * that looks up data first, asking DownloadManager before it opens anything.
 */
package com.melsanor.apputils.common.intent

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.annotation.MainThread
import com.melsanor.apputils.common.ui.tryOpen

/**
 * Each action is added to a new filter in argument order, so createIntentFilter("a", "b") matches
 * either action; with no arguments the filter has no actions.
 */
fun createIntentFilter(vararg actions: String): IntentFilter = IntentFilter().apply {
    actions.forEach {
        addAction(it)
    }
}

@Deprecated(
    message = "This is no longer the recommended way to open apps in playstore, replace with ViewPlayStorePageActivityResultContract",
    replaceWith = ReplaceWith(
        "ViewPlayStorePageActivityResultContract.withCurrentApplicationId().createIntent(context)",
        "com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract",
        "com.melsanor.apputils.activity.contract.withCurrentApplicationId",
        "com.melsanor.apputils.activity.contract.createIntent",
    ),
)
fun createOpenPlayStoreIntent(context: Context) = createOpenPlayStoreWebIntent(context)

@Deprecated(
    message = "Replace with ViewPlayStorePageActivityResultContract",
    replaceWith = ReplaceWith(
        "ViewPlayStorePageActivityResultContract.withCurrentApplicationId().createIntent(context)",
        "com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract",
        "com.melsanor.apputils.activity.contract.withCurrentApplicationId",
        "com.melsanor.apputils.activity.contract.createIntent",
    ),
)
/**
 * Example: a context whose package is com.example.app produces a link ending in
 * details?id=com.example.app.
 */
fun createOpenPlayStoreWebIntent(context: Context) = createOpenPlayStoreWebIntent(context.packageName)

@Deprecated(
    message = "This is no longer the recommended way to open apps in playstore, replace with ViewPlayStorePageActivityResultContract",
    replaceWith = ReplaceWith(
        "ViewPlayStorePageActivityResultContract.createIntent(context, applicationId)",
        "com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract",
    ),
)
fun createOpenPlayStoreIntent(applicationId: String) =
    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$applicationId")).openInNewTask()

@Deprecated(
    message = "Replace with ViewPlayStorePageActivityResultContract",
    replaceWith = ReplaceWith(
        "ViewPlayStorePageActivityResultContract.createIntent(context, applicationId)",
        "com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract",
    ),
)
/**
 * setPackage limits resolution to com.android.vending, so a browser is never offered; on a device
 * without that package, the Intent resolves to nothing.
 */
fun createOpenPlayStoreWebIntent(applicationId: String) =
    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$applicationId"))
        .setPackage("com.android.vending")
        .openInNewTask()

@Deprecated(
    message = "Use the ViewPlayStorePageActivityResultContract instead",
    replaceWith = ReplaceWith(
        "context.startActivity(ViewPlayStorePageActivityResultContract, applicationId)",
        "com.melsanor.apputils.activity.contract.startActivity",
        "com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract",
    ),
)
/**
 * The return value is whatever tryOpen returns for the web Play Store Intent.
 */
@MainThread
fun openAppInPlayStore(context: Context, applicationId: String) =
    context.tryOpen(createOpenPlayStoreWebIntent(applicationId))

@Deprecated(
    message = "Use the ViewPlayStorePageActivityResultContract instead",
    replaceWith = ReplaceWith(
        "context.startActivity(ViewPlayStorePageActivityResultContract.withCurrentApplicationId())",
        "com.melsanor.apputils.activity.contract.startActivity",
        "com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract",
        "com.melsanor.apputils.activity.contract.withCurrentApplicationId",
    ),
)
@MainThread
fun openAppInPlayStore(context: Context) = context.tryOpen(createOpenPlayStoreWebIntent(context))

@Deprecated(
    message = "Use InsertIntoCalendarActivityResultContract",
    replaceWith = ReplaceWith(
        "InsertIntoCalendarActivityResultContract.createIntent(context, InsertIntoCalendarActivityResultContract.Arguments())",
        "com.melsanor.apputils.activity.contract.InsertIntoCalendarActivityResultContract",
    ),
)
/**
 * Only the calendar event item MIME type is set; no title, time or other extras are added.
 */
fun createInsertIntoCalendarIntent(): Intent = Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event")

@Deprecated(
    message = "Use EmailActivityResultContract",
    replaceWith = ReplaceWith(
        "EmailActivityResultContract.createIntent(context, EmailActivityResultContract.Arguments(to = listOf(*emails)))",
        "com.melsanor.apputils.activity.contract.EmailActivityResultContract",
    ),
)
fun createSendEmailIntent(vararg emails: String) =
    Intent(
        Intent.ACTION_SENDTO,
        Uri.fromParts("mailto", emails.joinToString(separator = ","), null),
    )

@Deprecated(
    message = "Use ViewPdfActivityResultContract",
    replaceWith = ReplaceWith(
        "ViewPdfActivityResultContract.createIntent(context, pdfUri)",
        "com.melsanor.apputils.activity.contract.ViewPdfActivityResultContract",
    ),
)
/**
 * The read grant lets the viewer open a content URI that this app owns, and NO_HISTORY keeps the
 * viewer off the back stack once the user leaves it.
 */
fun createViewPdfIntent(pdfUri: Uri) =
    Intent(Intent.ACTION_VIEW)
        .setDataAndType(pdfUri, "application/pdf")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

@Suppress("DEPRECATION")
@Deprecated(
    message = "DownloadManager is semi deprecated and new code should use WorkManager instead. Copy this to your project if needed.",
)
@MainThread
fun openFileFromDownloadManager(context: Context, downloadId: Long) {
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // The MIME type may be null, and setDataAndType then leaves the type unset.
    val mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId)
    val uri = downloadManager.getUriForDownloadedFile(downloadId)
    // If the manager gives no file URI for this id, for example because the download has not
    // finished, nothing is opened.
    if (uri != null) {
        context.tryOpen(Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType))
    }
}

/**
 * addFlags changes this same Intent and returns it, so the receiver itself gains the flag and
 * calls can be chained.
 */
fun Intent.openInNewTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
