package com.zendeno

import android.content.Context
import android.net.Uri
import app.resources3.StringIds
import java.io.File

class FileProvider : androidx.core.content.FileProvider() {

    companion object {

        /**
         * Convert the provided [File] into a content:// [Uri] using the [FileProvider] in the app's
         * AndroidManifest
         *
         * @param context the context used for finding the registered [FileProvider].
         * @param file the file to convert into an URI.
         */
        fun createContentUri(context: Context, file: File): Uri {
            // The authority is the application id plus ".fileprovider", which must match the
            // provider declared in the manifest.
            return androidx.core.content.FileProvider.getUriForFile(context, context.getString(StringIds.one_app_application_id) + ".fileprovider", file)
        }

    }

}
