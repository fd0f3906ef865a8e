/*
 * Builds an encrypted diagnostics archive and an email intent that carries it. loadContent moves
 * to the IO dispatcher and collects database, shared preferences, app, log and optional network
 * files. It zips them into a temporary cache file, reads the bytes back and hands them to
 * HybridEncryptor.encryptToFile for the final cache file. That file is exposed through
 * FileProvider as a URI, which createIntent then wraps in an email using the address and subject
 * from string resources.
 */
package app.contact.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.cache2.HarInterceptor
import app.core.HybridEncryptor
import app.core.IntentUtils
import app.logging.FileLoggingTree
import app.preferences.OrderService
import app.resources3.StringIds
import com.zendeno.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class DiagnosticsExporter(
    private val context: Context,
    private val preferencesRepository: OrderService,
    private val callLoggingInterceptor: HarInterceptor,
    private val fileLoggingTree: FileLoggingTree,
) : ContactActions {

    /**
     * Any previous archive is deleted first; the File returned is whatever encryptToFile gives
     * back.
     */
    private fun writeCacheFile(bytes: ByteArray): File {
        return File(context.cacheDir, "zendeno_app_diagnostics")
            .apply { delete() }
            .let { HybridEncryptor.encryptToFile(it, bytes) }
    }

    private fun createEmailIntent(context: Context, uri: Uri): Intent {
        return IntentUtils.createEmail(
            uri,
            context.getString(StringIds.app_diagnostics_email_address),
            context.getString(StringIds.app_diagnostics_email_subject),
        )
    }

    private suspend fun collectDiagnosticFiles(context: Context): Uri {
        return withContext(Dispatchers.IO) {
            // databaseList yields names only; getDatabasePath turns each one into a full file
            // path.
            val dbFiles = context.databaseList().map { file ->
                DiagnosticFile(fileUri = Uri.fromFile(context.getDatabasePath(file)), folder = "databases")
            }
            val preferences = preferencesRepository.readData()
            // This order sets the entry order in the zip. The preferences, log and network
            // snapshots are written to disk while this expression is evaluated, before zipping
            // starts. The network entry is null when network logging is off, and filterNotNull
            // drops it.
            val files = dbFiles.asSequence() +
                sharedPrefsSequence(context) +
                createPreferencesEntry(context, preferences) +
                filesSequence(context) +
                createLogFileEntry(context, fileLoggingTree) +
                (if (preferences.isNetworkLoggingEnabled) createNetworkFileEntry(context, callLoggingInterceptor) else null)

            FileProvider.toUri(context, writeCacheFile(zipFiles(files.filterNotNull().toList())))
        }
    }

    private fun zipFiles(diagnosticFiles: List<DiagnosticFile>): ByteArray {
        // The archive is staged in a cache file rather than in memory, and the file is deleted
        // once its bytes have been read back.
        val zipFile = File(context.cacheDir, "zendeno_app_diagnostics.tmp")

        ZipOutputStream(zipFile.sink().buffer().outputStream()).use { zipOutputStream ->
            for (diagnosticFile in diagnosticFiles) {
                // A file that cannot be opened or copied is logged and skipped, so one failure
                // does not stop the rest of the archive.
                try {
                    // The path can be taken here because the entries are built with Uri.fromFile.
                    diagnosticFile.fileUri.path!!.let(::File).source().buffer().use { source ->
                        zipOutputStream.putNextEntry(
                            ZipEntry(
                                "%s/%s".format(
                                    diagnosticFile.folder,
                                    diagnosticFile.fileUri.lastPathSegment,
                                ),
                            ),
                        )
                        // This sink is left unclosed because closing it would close the whole zip
                        // stream; readAll copies until the source is empty.
                        val sink = zipOutputStream.sink()
                        while (!source.exhausted()) {
                            source.readAll(sink)
                        }
                        zipOutputStream.closeEntry()
                    }
                } catch (e: IOException) {
                    Timber.d(e, "Failed to add following file to diagnostics: %s", diagnosticFile.fileUri.path)
                }
            }
        }

        return zipFile.readBytes().also { zipFile.delete() }
    }

    override suspend fun loadContent() = collectDiagnosticFiles(context)

    /**
     * Expects the URI returned by loadContent, so loadContent must finish first.
     */
    override fun createIntent(zipFile: Uri) = createEmailIntent(context, zipFile)
}
