/*
 * Decodes the receiver Base64 string into cacheDir/<shipmentId>.pdf, overwriting any earlier file,
 * and returns a FileProvider content Uri for it.
 */
package com.zendeno.tracking.common

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.zendeno.FileProvider
import java.io.File

fun String.writePdfFile(context: Context, shipmentId: String): Uri = File(context.cacheDir, "${shipmentId}.pdf")
    .apply { writeBytes(Base64.decode(this@writePdfFile, Base64.DEFAULT)) }
    .let { pdf ->
        FileProvider.createContentUri(context, pdf)
    }
