/*
 * Turns a content Uri picked for a support chat into a local cached file plus its attachment type,
 * wrapped in an ApiResult. processAttachment makes sure the cache directory exists, classifies the
 * MIME type, copies the stream into a uniquely named cache file and, for images over 5 MiB,
 * downscales, rotates by EXIF and re-encodes as JPEG. Each helper reports failure by returning
 * null, which processAttachment maps to an UnknownFormat or CompressionFail failure.
 */
package supportchat.content

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import app.chat.AttachmentType
import app.chat.PageRequest
import app.dispatch.ApiResult
import com.zendeno.supportchat.messaginginapp.data.AttachmentError
import ib0.a_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class AttachmentProcessor(private val context: Context) {
    companion object {
        private val compressFormat = Bitmap.CompressFormat.JPEG
    }

    /**
     * Returns the largest power of two that keeps half of both decoded dimensions at or above the
     * request, or 1 when the image already fits. Example: 8000x6000 with a 2048x1536 request gives
     * halves 4000x3000; 3000/1 >= 1536, so it doubles to 2, then 3000/2 = 1500 < 1536 stops the
     * loop, returning 2.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (
                halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Streams the content into a new cache file; returns null when no free name is found, the
     * resolver gives no stream, or an IOException occurs.
     */
    private fun copyFileToCache(uri: Uri): File? {
        try {
            val outputFile = buildCacheFile(uri) ?: return null

            val outputStream = FileOutputStream(outputFile)
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            outputStream.use {
                inputStream.use { input ->
                    input.copyTo(outputStream)
                }
            }
            return outputFile
        } catch (ex: IOException) {
            a_2.a.d(ex, "IO exception in copyFileToCache.")
            return null
        }
    }

    /**
     * Picks a not-yet-existing path in the cache directory from the provider's display name; the
     * file itself is created later by the caller's output stream.
     */
    @Suppress("NestedBlockDepth")
    private fun buildCacheFile(uri: Uri): File? {
        // Get original file name from Content Resolver.
        val name = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null).use {
            // Reads only the first row's first column, the DISPLAY_NAME requested above; a null
            // cursor or an empty result yields null.
            if (it != null && it.moveToFirst()) it.getString(0) else null
        }
        if (name == null) {
            a_2.a.b("Could not get original filename.")
            return null
        }

        // Attempt to create a file in our cache directory. Add a number suffix if the name is taken.
        val baseName = File(name).nameWithoutExtension
        val extension = File(name).extension

        var index = 0
        var outputFile = File(cacheDirectory, "$baseName.$extension")
        // Tries the plain name, then numbered names up to index 100; e.g. if photo.jpg and photo
        // (1).jpg exist, photo (2).jpg is returned.
        while (index < 100 && outputFile.exists()) {
            index++
            outputFile = File(cacheDirectory, "$baseName ($index).$extension")
        }
        // True only when all 101 candidates exist, because the loop stops once index reaches 100.
        if (outputFile.exists()) {
            a_2.a.b("File already exists.")
            return null
        }
        return outputFile
    }

    /**
     * Accepts exactly application/pdf or any image/ subtype; every other type, including a null
     * one, yields null.
     */
    private fun getAttachmentType(uri: Uri): AttachmentType? {
        val type = context.contentResolver.getType(uri)
        return when {
            type == "application/pdf" -> AttachmentType.PDF
            type != null && type.startsWith("image/") -> AttachmentType.Image
            else -> {
                a_2.a.b("Unknown mime type: $type")
                null
            }
        }
    }

    /**
     * Recomputed on each access; processAttachment creates this directory before any helper writes
     * into it.
     */
    private val cacheDirectory: File
        get() = File(context.cacheDir, "support_dk_chat_attachments")

    /**
     * Downscales so the longer side is at most 2048 px, applies the EXIF rotation and writes an
     * 80-quality JPEG into the cache, deleting the source when the output path differs. Any
     * exception yields null.
     */
    private fun compressImage(file: File): File? {
        try {
            val options = BitmapFactory.Options()
            // This first pass fills only outWidth and outHeight, without decoding pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, options)

            // Calculate final size, limiting the longer side to 2048 pixels.
            var (height: Int, width: Int) = options.run { outHeight to outWidth }

            val realRatio: Float = width.toFloat() / height.toFloat()
            val boundaryPixels = 2048

            // Scales the longer side to 2048 and keeps the aspect ratio: 8000x6000 (ratio 1.33)
            // becomes 2048x1536, and a square larger than 2048 becomes 2048x2048. Images within
            // the limit keep their size.
            if (height > boundaryPixels || width > boundaryPixels) {
                if (realRatio < 1f) {
                    width = (boundaryPixels / height.toFloat() * width).toInt()
                    height = boundaryPixels
                } else if (realRatio > 1f) {
                    height = (boundaryPixels / width.toFloat() * height).toInt()
                    width = boundaryPixels
                } else {
                    height = boundaryPixels
                    width = boundaryPixels
                }
            }

            // options still holds the original bounds here, so for 8000x6000 aimed at 2048x1536
            // this gives 2 and the second decode yields 4000x3000.
            options.inSampleSize = calculateInSampleSize(
                options,
                width,
                height
            )

            options.inJustDecodeBounds = false
            val smallBitmap = BitmapFactory.decodeFile(file.path, options)

            val scaledBitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )

            // After the real decode, outWidth and outHeight hold the subsampled size, so these
            // ratios map the decoded bitmap onto the target; for the example both are 2048/4000 =
            // 1536/3000 = 0.512.
            val ratioX: Float = width / options.outWidth.toFloat()
            val ratioY: Float = height / options.outHeight.toFloat()
            val middleX: Float = width / 2.0f
            val middleY: Float = height / 2.0f

            val scaleMatrix = Matrix()
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

            val canvas = Canvas(scaledBitmap)
            canvas.setMatrix(scaleMatrix)
            // The bitmap is centred on the target's midpoint and the matrix scales around that
            // same point, so it fills the target exactly: x = 1024 - 2000 = -976 maps to 1024 -
            // 2000*0.512 = 0.
            canvas.drawBitmap(
                smallBitmap,
                middleX - smallBitmap.width / 2,
                middleY - smallBitmap.height / 2,
                Paint(Paint.FILTER_BITMAP_FLAG)
            )

            // Required to get correct image orientation. For example, some images are taken with "landscape" orientation,
            // they will be horizontal regardless of viewing the image with a vertical orientation. And vice versa.
            val matrix = Matrix()
            val bitmap = try {
                @Suppress("MagicNumber")
                when (
                    ExifInterface(file.path).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                ) {
                    // Orientation values other than these three, including flips and UNDEFINED,
                    // leave the matrix as identity, so the bitmap is copied unrotated.
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                }

                // A 90 or 270 degree rotation swaps the width and height of the result.
                Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
            } catch (ex: IOException) {
                a_2.a.d(ex, "Failed to create new, rotated image using EXIF data.")
                return null
            }

            // Keeps the source's base name with a .jpg extension; for a .jpg source this is the
            // same path, so the source file is overwritten.
            val outputFile = File(cacheDirectory, "${file.nameWithoutExtension}.jpg")
            FileOutputStream(outputFile).use {
                bitmap.compress(compressFormat, 80, it)
            }

            // Delete the original image unless it was overwritten by the output file.
            if (outputFile.path != file.path) {
                file.delete()
            }
            return outputFile
        } catch (ex: Exception) {
            a_2.a.d(ex, "Got unexpected exception during compress and resize.")
            return null
        }
    }

    fun processAttachment(contentUri: Uri): ApiResult {
        if (!cacheDirectory.exists()) {
            // Created up front because buildCacheFile and compressImage place their files in this
            // directory.
            cacheDirectory.mkdir()
        }

        val type = getAttachmentType(contentUri) ?: return ApiResult.Failure(
            AttachmentError.UnknownFormat
        )

        // A failed copy is reported as UnknownFormat, the same error as an unrecognised MIME type.
        val file = copyFileToCache(contentUri) ?: return ApiResult.Failure(AttachmentError.UnknownFormat)

        // Check if image should be compressed	and resized before sending.
        return if (type == AttachmentType.Image &&
            file.length() > 5242880L
        ) {
            val processedFile = compressImage(file) ?: let {
                a_2.a.b("Could not resize and compress image.")
                return ApiResult.Failure(AttachmentError.CompressionFail)
            }
            ApiResult.Success(PageRequest(processedFile, type))
        } else {
            ApiResult.Success(PageRequest(file, type))
        }
    }
}
