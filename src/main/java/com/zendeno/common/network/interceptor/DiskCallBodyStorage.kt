/*
 * Keeps each call body gzip-compressed in a file named by call id and an extension, "req" or
 * "resp", so both kinds can share one directory. Reads return null when no file exists.
 */
package com.zendeno.common.network.interceptor

import com.melsanor.apputils.common.io.deleteFile
import java.io.File
import java.io.FileNotFoundException
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.sink
import okio.source

class DiskCallBodyStorage private constructor(private val directory: File, private val extension: String) : CallBodyStorage {

    companion object {

        fun forRequests(cacheDirectory: File): DiskCallBodyStorage {
            return DiskCallBodyStorage(cacheDirectory, "req")
        }

        fun forResponses(cacheDirectory: File): DiskCallBodyStorage {
            return DiskCallBodyStorage(cacheDirectory, "resp")
        }
    }

    /**
     * mkdirs runs on each lookup so the directory exists before a file is opened.
     */
    private fun fileFor(id: String) = File(directory.apply { mkdirs() }, "$id.$extension")

    override fun delete(id: String) {
        fileFor(id).deleteFile()
    }

    override fun retainAll(ids: Set<String>) {
        val suffix = ".$extension"
        // With ids {a}, request storage deletes b.req but keeps a.req and every .resp file.
        directory.listFiles()
            ?.asSequence()
            ?.filter { it.name.endsWith(suffix) }
            ?.filter { !ids.contains(it.nameWithoutExtension) }
            ?.forEach { it.deleteFile() }
    }

    override fun sink(id: String): Sink =
        fileFor(id).sink().let { GzipSink(it) }

    override fun source(id: String): Source? =
        try {
            fileFor(id).source().let { GzipSource(it) }
        } catch (e: FileNotFoundException) {
            null
        }
}
