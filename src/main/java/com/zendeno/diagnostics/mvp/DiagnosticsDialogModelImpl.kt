/*
 * Builds an encrypted diagnostics archive and an email intent that attaches it.
 * collectDiagnosticsZipUri gathers databases, shared preferences, files-directory files, a
 * preferences dump, the log and, if enabled, a network log. zipDiagnosticSources packs these into
 * zip bytes, writeEncryptedCacheFile stores them, and FileProvider turns the result into a content
 * Uri, which getDiagnosticsEmailIntent then attaches.
 */
package com.zendeno.diagnostics.mvp

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.contact.ui.DiagnosticFile as DiagnosticsSource
import com.zendeno.FileProvider
import com.zendeno.common.R
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.common.preferences.PreferencesRepository
import app.core.IntentUtils.createEmail as getEmailWithAttachmentIntent
import com.zendeno.common.utils.writeEncryptedData
import com.zendeno.net.utils.logging.FileLoggingTree
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

class DiagnosticsDialogModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val callLoggingInterceptor: CallLoggingInterceptor,
    private val fileLoggingTree: FileLoggingTree,
) : DiagnosticsDialogModel {
    /**
     * Runs on Dispatchers.IO because every step reads or writes files.
     */
    private suspend fun collectDiagnosticsZipUri(context: Context): Uri = withContext(Dispatchers.IO) {
        val databaseFiles = context
            .databaseList()
            .map {
                // Each name from databaseList is resolved to its path and filed under "databases".
                DiagnosticsSource(Uri.fromFile(context.getDatabasePath(it)), "databases")
            }
        // Read once, so the same snapshot feeds both preferences.txt and the network-logging
        // check.
        val preferences = preferencesRepository.currentPreferences()
        val localFiles = databaseFiles.asSequence() +
            sharedPrefsSources(context) +
            buildPreferencesSource(context, preferences) +
            filesDirSources(context) +
            buildLogSource(context, fileLoggingTree)
        // When network logging is off this is null, and no HAR file is written.
        val networkLogFile = preferences
            .takeIf { it.isNetworkLoggingEnabled }
            ?.let { buildNetworkLogSource(context, callLoggingInterceptor) }
        // Adding the nullable element makes the sequence nullable, so filterNotNull drops a
        // missing network log; toList runs the lazy directory listings.
        val zipUri = (localFiles + networkLogFile)
            .filterNotNull()
            .let { zipDiagnosticSources(it.toList()) }
            .let { writeEncryptedCacheFile(it) }
            .let { FileProvider.createContentUri(context, it) }
        return@withContext zipUri
    }

    internal fun writeEncryptedCacheFile(data: ByteArray): java.io.File {
        // Any earlier archive at this path is deleted before the new bytes are written.
        return context.cacheDir.resolve("zendeno_app_diagnostics")
            .apply { delete() }
            .let { it.writeEncryptedData(data) }
    }

    private fun createEmailIntent(context: Context, file: Uri): Intent = getEmailWithAttachmentIntent(
        file,
        context.getString(R.string.app_diagnostics_email_address),
        subject = context.getString(R.string.app_diagnostics_email_subject)
    )

    /**
     * Zips the given sources through a temporary cache file and returns the zip's bytes.
     * Sources that fail to be read are logged and skipped.
     */
    internal fun zipDiagnosticSources(sources: List<DiagnosticsSource>): ByteArray {
        // The zip is built in this temporary file, read back into memory and deleted.
        val zipFile = context.cacheDir.resolve("zendeno_app_diagnostics.tmp")
        zipFile.sink().buffer().outputStream().let(::ZipOutputStream).use { zipOutputStream ->
            sources.forEach { source ->
                try {
                    source.fileUri.path!!
                        .let(::File)
                        .source().buffer()
                        .use {
                            // The entry name is the folder plus the file name, so a "misc" source
                            // ending in log.txt becomes "misc/log.txt".
                            zipOutputStream.putNextEntry(ZipEntry("%s/%s".format(source.folder, source.fileUri.lastPathSegment)))
                            while (!it.exhausted()) {
                                // Copies the whole file into the current entry.
                                it.readAll(zipOutputStream.sink())
                            }
                            zipOutputStream.closeEntry()
                        }
                } catch (ex: IOException) {
                    // An IOException from opening or reading skips only this source, and the
                    // archive is still built.
                    Timber.e(ex, "Failed to add following file to diagnostics: %s", source.fileUri.path)
                }
            }
        }
        return zipFile
            .readBytes()
            .apply { zipFile.delete() }
    }

    override suspend fun diagnosticsZipFile(): Uri = collectDiagnosticsZipUri(context)


    override fun getDiagnosticsEmailIntent(zipFile: Uri): Intent = createEmailIntent(context, zipFile)
}
