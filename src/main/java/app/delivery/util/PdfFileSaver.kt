/*
 * Decodes the receiver as Base64 with default flags, writes it to "<shipmentId>.pdf" in the cache
 * directory, replacing any earlier file, and returns a FileProvider content Uri.
 */
package app.delivery.util

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.zendeno.FileProvider
import java.io.File

fun String.savePdfAndGetUri(
    context: Context,
    shipmentId: String,
): Uri {
    val file = File(context.cacheDir, "$shipmentId.pdf")
    file.writeBytes(Base64.decode(this, 0))

    return FileProvider.createContentUri(context, file)
}
