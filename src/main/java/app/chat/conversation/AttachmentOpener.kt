package app.chat.conversation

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

/**
 * Opens the images and PDFs of the support chat in another app: sent files from local storage
 * through the app's file provider, received files by their address.
 */
object AttachmentOpener {

    /**
     * Opens a local image by its full path.
     */
    fun openImageFile(context: Context, filePath: String) {
        openLocalFile(context, File(filePath), "image/*")
    }

    /**
     * Opens a sent PDF. Its path is relative to the chat's "smi" folder of internal storage.
     */
    fun openPdfFile(context: Context, filePath: String) {
        openLocalFile(context, File("${context.filesDir}/smi", filePath), "application/pdf")
    }

    /**
     * Opens a received image by its address in an image viewer.
     */
    fun openImage(context: Context, imageUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply { setDataAndType(imageUri, "image/*") }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.open_app_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens a received PDF: first with a PDF viewer, then with any app that views the address.
     */
    fun openPdf(context: Context, pdfUri: Uri) {
        try {
            context.startActivity(ViewPdfActivityResultContract.createIntent(context, pdfUri))
            return
        } catch (ignore: ActivityNotFoundException) {
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, pdfUri))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.open_app_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun openLocalFile(context: Context, file: File, mimeType: String) {
        if (!file.exists()) {
            Timber.e("File does not exist")
            return
        }
        // The file provider URI lets the other app read the file, with the read grant below.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(FileProvider.createContentUri(context, file), mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Failed to open intent")
        }
    }
}
