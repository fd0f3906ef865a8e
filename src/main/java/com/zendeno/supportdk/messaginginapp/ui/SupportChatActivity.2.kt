package com.zendeno.supportdk.messaginginapp.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.melsanor.apputils.activity.contract.ViewPdfActivityResultContract
import com.zendeno.FileProvider
import com.zendeno.common.translations.R
import java.io.File
import timber.log.Timber

private fun Context.openImageUri(imageUri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(imageUri, "image/*")
    }
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, getString(R.string.open_app_error), Toast.LENGTH_SHORT).show()
    }
}

private fun Context.openImageFile(filePath: String) {
    val imageFile = File(filePath)
    if (imageFile.exists()) {
        // Create a file provider URI to give the external image viewer access to the file
        val uri: Uri = FileProvider.createContentUri(this, imageFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "image/*")
            // Add FLAG_GRANT_READ_URI_PERMISSION to allow the external app to read the content
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Failed to open intent")
        }
    } else {
        Timber.e("File does not exist")
    }
}

private fun Context.openPdfFile(filePath: String) {
    // PDFs are looked up under the smi folder of internal storage, so filePath is relative to it,
    // unlike openImageFile which takes a full path.
    val directory = "$filesDir/smi"
    val pdfFile = File(directory, filePath)
    if (pdfFile.exists()) {
        // Create a file provider URI to give the external PDF viewer access to the file
        val uri: Uri = FileProvider.createContentUri(this, pdfFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // Add FLAG_GRANT_READ_URI_PERMISSION to allow the external app to read the content
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Failed to open intent")
        }
    } else {
        Timber.e("File does not exist")
    }
}

fun Context.openPdfUri(pdfUri: Uri) {
    // Start with the dedicated PDF viewer intent
    try {
        // The dedicated PDF viewer intent is tried first; when no activity handles it, the
        // ActivityNotFoundException is swallowed and the generic view intent below is tried.
        val intent = ViewPdfActivityResultContract.createIntent(
            context = this@openPdfUri,
            input = pdfUri,
        )
        startActivity(intent)
        return
    } catch (ignore: ActivityNotFoundException) {}

    // If not found, fall back to a generic view intent
    try {
        // No MIME type and no read-permission flag are set here, so the receiving app must resolve
        // and open the URI on its own.
        val viewIntent = Intent(Intent.ACTION_VIEW, pdfUri)
        startActivity(viewIntent)
        return
    } catch (e: ActivityNotFoundException) {
        // Reached only when both intents found no handling activity; other exceptions from
        // startActivity propagate to the caller.
        Toast.makeText(
            this,
            getString(R.string.open_app_error),
            Toast.LENGTH_SHORT
        ).show()
    }
}
