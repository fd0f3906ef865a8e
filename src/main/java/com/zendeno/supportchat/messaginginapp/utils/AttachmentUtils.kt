/*
 * Turns a content Uri into a file in the app's cache directory and tags it as a PDF or an image.
 * prepareAttachment drives the flow in order. It creates the attachment directory, classifies the
 * mime type and copies the bytes under the provider's display name, adding a number when the name
 * is taken. Images larger than MAX_FILE_SIZE are then decoded, scaled to at most 2048 px on the
 * long side, rotated by EXIF orientation and written as JPEG at quality 80, replacing the copy.
 * Failures are logged and returned as AttachmentError values.
 */
package com.zendeno.supportchat.messaginginapp.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.provider.OpenableColumns
import androidx.exifinterface.media.ExifInterface
import com.zendeno.common.either.Either
import com.zendeno.supportchat.messaginginapp.data.AttachmentError
import com.zendeno.supportchat.messaginginapp.data.AttachmentInfo
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
internal class AttachmentUtils @Inject constructor(
    @ApplicationContext private val appContext: Context
) {

    /**
     * Reads outWidth/outHeight, so it must run after a bounds-only decode. Example: an 8000x6000
     * source with a 2048x1536 request has halves 4000x3000; 3000/1 and 4000/1 pass, so the size
     * becomes 2; 3000/2 = 1500 < 1536 stops the loop, so it returns 2 and the image decodes at
     * 4000x3000.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Copies a file to our caches storage.
     *
     * @param contentUri The Uri to the file.
     *
     * @return The File of the copied file if successful; null otherwise.
     */
    private fun copyToCache(contentUri: Uri): File? {
        return try {
            // The destination name is resolved before any bytes are read, so a name that cannot be
            // resolved stops the copy early.
            val destFile = resolveCacheFile(contentUri) ?: return null

            // If the provider gives no input stream, the method returns null from inside use,
            // which still closes the output stream.
            destFile.outputStream().use { outStream ->
                appContext.contentResolver.openInputStream(contentUri)?.use { inStream ->
                    inStream.copyTo(outStream)
                } ?: return null
            }

            destFile
        } catch (e: IOException) {
            Timber.e(e, "IO exception in copyFileToCache.")
            null
        }
    }

    /**
     * Only picks a free path; the file itself is created later, when copyToCache opens its output
     * stream.
     */
    private fun resolveCacheFile(contentUri: Uri): File? {
        val projection: Array<String> = arrayOf(OpenableColumns.DISPLAY_NAME)
        val cursor: Cursor? = appContext.contentResolver.query(
            contentUri,
            projection,
            null,
            null,
            null
        )

        // DISPLAY_NAME is the only projected column, so index 0 is the name; a null cursor or an
        // empty result gives null.
        val originalFileName = cursor?.use { theCursor ->
            return@use when {
                theCursor.moveToFirst() -> {
                    theCursor.getString(0)
                }
                else -> null
            }
        }

        if (originalFileName == null) {
            Timber.e("Could not get original filename.")
            return null
        }

        val filenameNoExt = File(originalFileName).nameWithoutExtension
        val extension = File(originalFileName).extension

        // In cases where there are name clashes try to address it by adding a number at the
        // end of the filename.
        var iterator = 1
        var attachmentFile = File(attachmentDir(), "$filenameNoExt.$extension")
        // Example: if "scan.pdf" exists, it tries "scan (1).pdf", "scan (2).pdf" and so on, up to
        // "scan (100).pdf"; if that one also exists, the check below returns null.
        while (iterator < 101 && attachmentFile.exists()) {
            attachmentFile = File(attachmentDir(), "$filenameNoExt ($iterator).$extension")
            iterator++
        }

        return if (!attachmentFile.exists()) {
            attachmentFile
        } else {
            Timber.e("File already exists.")
            null
        }
    }

    private fun resolveAttachmentType(
        contentUri: Uri
    ): AttachmentType? {
        // getType may return null; a null type falls through to the else branch and is logged as
        // unknown.
        val mimeType = appContext.contentResolver.getType(contentUri)
        return when {
            mimeType == "application/pdf" -> AttachmentType.PDF
            mimeType?.startsWith("image/") == true -> AttachmentType.Image
            else -> {
                Timber.e("Unknown mime type: $mimeType")
                null
            }
        }
    }

    private fun attachmentDir() = File(appContext.cacheDir, "support_dk_chat_attachments")

    private fun compressAndResize(file: File): File? {
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(file.path, options)

            var width = options.outWidth
            var height = options.outHeight

            // Example: a 3000x4000 portrait has ratio 0.75, so width = 2048/4000*3000 = 1536 and
            // height = 2048. A square image over the limit becomes 2048x2048, and images within
            // the limit keep their size.
            val maxLongSidePx = 2048
            val ratio = width.toFloat() / height.toFloat()
            if (height > maxLongSidePx || width > maxLongSidePx) {
                when {
                    ratio < 1.0f -> {
                        width = ((maxLongSidePx.toFloat() / height) * width).toInt()
                        height = maxLongSidePx
                    }
                    ratio > 1.0f -> {
                        height = ((maxLongSidePx.toFloat() / width) * height).toInt()
                        width = maxLongSidePx
                    }
                    else -> {
                        height = maxLongSidePx
                        width = maxLongSidePx
                    }
                }
            }
            options.inSampleSize = calculateInSampleSize(options, width, height)
            options.inJustDecodeBounds = false

            // Load correct area and bounds into memory
            var bm = BitmapFactory.decodeFile(file.path, options)
            // After the real decode, options.outWidth/outHeight hold the subsampled size, so the
            // scale maps the decoded bitmap onto the target. For example, 4000x3000 scaled to
            // 2048x1536 uses 0.512 on both axes. The bitmap is drawn centred on the pivot and
            // scaled about that same pivot, so it fills the whole canvas.
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                val scaleX = width.toFloat() / options.outWidth.toFloat()
                val scaleY = height.toFloat() / options.outHeight.toFloat()
                val pivotPointX = width.toFloat() / 2
                val pivotPointY = height.toFloat() / 2
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY)

                canvas.setMatrix(matrix)
                canvas.drawBitmap(
                    bm,
                    pivotPointX - (bm.width / 2),
                    pivotPointY - (bm.height / 2),
                    Paint(Paint.FILTER_BITMAP_FLAG)
                )
            }

            // EXIF is read from the unscaled copy. Only the three rotation values change the
            // matrix; undefined, normal and flipped orientations keep the identity. An IOException
            // here makes the whole method return null.
            bm = try {
                val exif = ExifInterface(file.path)
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )
                val matrix = Matrix()
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                }
                Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            } catch (e: IOException) {
                Timber.e(e, "Failed to create new, rotated image using EXIF data.")
                return null
            }

            // When the copy is already named "<base>.jpg", this is the same path and the copy is
            // overwritten, so the delete below is skipped.
            val tempFile = File(attachmentDir(), file.nameWithoutExtension + ".jpg")
            FileOutputStream(tempFile).use { out ->
                bm.compress(compressFormat, 80, out)
            }

            if (tempFile.path != file.path) file.delete()

            tempFile
        } catch (e: Exception) {
            Timber.e(e, "Got unexpected exception during compress and resize.")
            null
        }
    }

    /**
     * Ensures that the attachment exists as a file within the chat cache directory,
     * retrieves its mime type and copies the file to the cache directory of our choice.
     *
     * @param contentUri The Uri to the file.
     *
     * @return The info of the copied file, or an error.
     */
    fun prepareAttachment(
        contentUri: Uri
    ): Either<AttachmentError, AttachmentInfo> {
        // Make sure the attachment directory exists
        if (!attachmentDir().exists()) attachmentDir().mkdir()

        // The type is checked before copying, so unsupported formats never reach the cache; a
        // failed copy is also reported as UnknownFormat.
        val attachmentType = resolveAttachmentType(contentUri)
            ?: return Either.Error(AttachmentError.UnknownFormat)
        var attachmentFile = copyToCache(contentUri)
            ?: return Either.Error(AttachmentError.UnknownFormat)

        // Only images over 5 * 1024 * 1024 = 5,242,880 bytes are recompressed; PDFs and smaller
        // images are returned as copied.
        if (attachmentType == AttachmentType.Image && attachmentFile.length() > MAX_FILE_SIZE) {
            attachmentFile = compressAndResize(attachmentFile)
                ?: run {
                    Timber.e("Could not resize and compress image.")
                    return Either.Error(AttachmentError.CompressionFail)
                }
        }

        return Either.Success(AttachmentInfo(attachmentFile, attachmentType))
    }

    companion object {
        const val MAX_FILE_SIZE = 5 * 1024 * 1024 // 5MB
        /**
         * The format used for every recompressed image, matching the ".jpg" name given to the
         * output file.
         */
        private val compressFormat = Bitmap.CompressFormat.JPEG
    }
}
