/*
 * Implements CacheStore with one gzip-compressed file per id, named from the id and a fixed
 * extension. The factory picks "req" or "resp", so requests and responses can share a directory. A
 * missing file reads as null.
 */
package app.cache2

import files.FileUtils
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException

class FileCacheStore private constructor(
    private val directory: File,
    private val extension: String
) : CacheStore {

    companion object Factory {

        fun forRequests(cacheDirectory: File) = FileCacheStore(cacheDirectory, extension = "req")
        fun forResponses(cacheDirectory: File) = FileCacheStore(cacheDirectory, extension = "resp")
    }

    private fun fileFor(id: String): File {
        directory.mkdirs()
        return File(directory, "$id.$extension")
    }

    override fun sink(id: String): Sink = GzipSink(fileFor(id).sink())

    override fun source(id: String): Source? = try {
        GzipSource(fileFor(id).source())
    } catch (e: FileNotFoundException) {
        null
    }

    override fun remove(id: String) {
        FileUtils.delete(fileFor(id))
    }

    override fun removeAllExcept(ids: Set<String>) {
        val ext = ".$extension"
        // nameWithoutExtension strips only the last extension, so "a.b.req" yields id "a.b".
        directory.listFiles()?.asSequence()?.filter { it.name.endsWith(ext) }?.filter {
            val id = it.nameWithoutExtension
            id !in ids
        }?.forEach { FileUtils.delete(it) }
    }
}
