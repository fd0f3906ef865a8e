/*
 * Resolves the app's private smi directory and creates a directory on demand, logging each
 * creation.
 */
package app.network2

import android.content.Context
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

object StorageDirs {
    private val className = StorageDirs::class.java.name
    private val logger = Logger.getLogger(className)

    fun ensureDirectory(path: String): File {
        val ret = File(path)
        if (!ret.exists()) {
            logger.log(Level.INFO, "Creating attachment directory ${ret.absolutePath}")
            // mkdir creates only the last path segment, so the parent directories must already
            // exist.
            ret.mkdir()
        }
        return ret
    }

    fun getSmiDirectory(context: Context): String {
        // The returned path ends in a slash, such as "<filesDir>/smi/".
        return context.applicationContext.filesDir.toString() + "/smi/"
    }
}
