/*
 * Stores request or response bodies as gzip-compressed files named "<id>.<extension>" in one
 * directory, where the extension ("req" or "resp", chosen by the two factory methods) lets both
 * kinds share a directory. sink compresses bytes as they are written, and source decompresses them
 * on read, returning null when no file exists for the id. retainAll deletes every file of this
 * extension whose id is not in the kept set, and leaves other extensions alone.
 */
package com.melsanor.apputils.network.interceptor

import com.melsanor.apputils.common.io.Files
import java.io.File
import java.io.FileNotFoundException
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.sink
import okio.source

class DiskCallBodyStorage private constructor(
    private val directory: File,
    private val extension: String
) : CallBodyStorage {

    private fun fileFor(id: String): File {
        directory.mkdirs()
        return File(directory, "$id.$extension")
    }

    override fun delete(id: String) {
        Files.deleteFile(fileFor(id))
    }

    override fun retainAll(ids: Set<String>) {
        // listFiles gives null when the directory is missing or cannot be listed, and then nothing
        // is deleted.
        val directoryContents = directory.listFiles() ?: return
        directoryContents
            .asSequence()
            .filter { it.name.endsWith(".$extension") }
            .filter { !ids.contains(it.nameWithoutExtension) }
            .forEach { Files.deleteFile(it) }
    }

    override fun sink(id: String): Sink {
        return GzipSink(fileFor(id).sink())
    }

    override fun source(id: String): Source? {
        return try {
            GzipSource(fileFor(id).source())
        } catch (e: FileNotFoundException) {
            null
        }
    }

    companion object {
        fun forRequests(cacheDirectory: File): DiskCallBodyStorage {
            return DiskCallBodyStorage(cacheDirectory, "req")
        }

        fun forResponses(cacheDirectory: File): DiskCallBodyStorage {
            return DiskCallBodyStorage(cacheDirectory, "resp")
        }
    }
}
