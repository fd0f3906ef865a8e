/*
 * Gathers the inputs for the diagnostics archive as DiagnosticFile entries, each tagged with the
 * archive folder it belongs in. The sequence functions list plain files from the app's files and
 * shared_prefs directories. The suspend create functions first write a snapshot to a fixed name in
 * the cache directory and then point an entry at it, so each call reuses the same cache file
 * names.
 */
package app.contact.ui

import android.content.Context
import android.net.Uri
import app.cache2.HarInterceptor
import app.logging.FileLoggingTree
import app.preferences.Preferences
import java.io.File

internal fun filesSequence(context: Context) = listAppFiles(context)

internal fun sharedPrefsSequence(context: Context) = listSharedPrefs(context)

internal suspend fun createLogFileEntry(
    context: Context,
    fileLoggingTree: FileLoggingTree,
) = buildLogFileEntry(context, fileLoggingTree)

internal suspend fun createNetworkFileEntry(
    context: Context,
    callLoggingInterceptor: HarInterceptor,
) = buildNetworkFileEntry(context, callLoggingInterceptor)

internal suspend fun createPreferencesEntry(
    context: Context,
    preferences: Preferences,
) = buildPreferencesEntry(context, preferences)

private suspend fun buildLogFileEntry(
    context: Context,
    fileLoggingTree: FileLoggingTree,
) = DiagnosticFile(
    fileUri = Uri.fromFile(File(context.cacheDir, "log.txt").also { fileLoggingTree.exportTo(it) }),
    folder = "misc",
)

private suspend fun buildNetworkFileEntry(
    context: Context,
    callLoggingInterceptor: HarInterceptor,
) = DiagnosticFile(
    fileUri = Uri.fromFile(File(context.cacheDir, "network.har").also { callLoggingInterceptor.writeToFile(it) }),
    folder = "misc",
)

private suspend fun buildPreferencesEntry(
    context: Context,
    preferences: Preferences,
) = DiagnosticFile(
    fileUri = Uri.fromFile(
        File(context.cacheDir, "preferences.txt")
            .also {
                // The content is the preferences object's toString, and writeText replaces any
                // earlier preferences.txt.
                it.writeText(preferences.toString())
            }
    ),
    folder = "misc",
)

private fun listAppFiles(context: Context): Sequence<DiagnosticFile> {
    // A null directory or a null listing gives no entries instead of failing.
    val filesDir = context.filesDir?.listFiles() ?: emptyArray()
    // Only regular files at the top level are kept; subdirectories are skipped, not searched.
    return filesDir.asSequence()
        .filter(File::isFile)
        .map { DiagnosticFile(fileUri = Uri.fromFile(it), folder = "files") }
}

private fun listSharedPrefs(context: Context): Sequence<DiagnosticFile> {
    // shared_prefs is found as a sibling of the files directory, so the parent of .../files gives
    // .../shared_prefs; if that directory is missing, the sequence is empty.
    val sharedPrefDir = Uri.fromFile(context.filesDir.parentFile).buildUpon().appendPath("shared_prefs").build()
        .path
        ?.let { path -> File(path) }
        .let { it?.listFiles() ?: emptyArray() }

    return sharedPrefDir
        .asSequence()
        .filter(File::isFile)
        .map { DiagnosticFile(fileUri = Uri.fromFile(it), folder = "sharedPreferences") }
}
