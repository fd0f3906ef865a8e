/*
 * Turns app files and in-memory state into diagnostics sources, each tagged with the zip folder it
 * belongs in.
 */
package com.zendeno.diagnostics.mvp

import android.content.Context
import android.net.Uri
import app.contact.ui.DiagnosticFile as DiagnosticsSource
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.common.preferences.Preferences
import com.zendeno.net.utils.logging.FileLoggingTree
import java.io.File

/**
 * Only regular files directly in filesDir are included; subdirectories are filtered out, and a
 * null listing gives an empty sequence.
 */
internal fun filesDirSources(context: Context) = context.filesDir
    ?.listFiles()
    .orEmpty()
    .asSequence()
    .filter(File::isFile)
    .map { DiagnosticsSource(Uri.fromFile(it), "files") }

/**
 * shared_prefs is located as a sibling of filesDir, inside its parent directory.
 */
internal fun sharedPrefsSources(context: Context) = Uri.fromFile(context.filesDir.parentFile)
    .buildUpon()
    .appendPath("shared_prefs")
    .build()
    .path
    ?.let(::File)
    ?.listFiles()
    .orEmpty()
    .asSequence()
    .filter(File::isFile)
    .map { DiagnosticsSource(Uri.fromFile(it), "sharedPreferences") }

internal suspend fun buildNetworkLogSource(context: Context, callLoggingInterceptor: CallLoggingInterceptor): DiagnosticsSource {
    // network.har in the cache directory is overwritten on each call with the interceptor's HAR
    // archive.
    val networkLogFile = context.cacheDir.resolve("network.har").apply {
        callLoggingInterceptor.writeHarArchive(this)
    }
    return DiagnosticsSource(Uri.fromFile(networkLogFile), "misc")
}

internal suspend fun buildLogSource(context: Context, fileLoggingTree: FileLoggingTree): DiagnosticsSource {
    val logFile = context.cacheDir.resolve("log.txt").apply {
        fileLoggingTree.readLogs(this)
    }
    return DiagnosticsSource(Uri.fromFile(logFile), "misc")
}

internal suspend fun buildPreferencesSource(context: Context, preferences: Preferences): DiagnosticsSource {
    // preferences.txt is replaced on each call with the preferences' toString output.
    val preferencesFile = context.cacheDir.resolve("preferences.txt").also {
        it.writeText(preferences.toString())
    }
    return DiagnosticsSource(Uri.fromFile(preferencesFile), "misc")
}
