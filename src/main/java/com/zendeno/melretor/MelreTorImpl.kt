/*
 * Creates cache subdirectories under the app cache directory on an IO-dispatched scope and hands
 * them out as shared Deferred results, so each path is resolved once. The luk directory sits
 * inside images and is built by awaiting it.
 */
package com.zendeno.melretor

import android.content.Context
import com.zendeno.dagger.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.plus

@Singleton
class MelreTorImpl @Inject constructor(
    @ApplicationContext context: Context,
    @ApplicationScope applicationScope: CoroutineScope
) : MelreTor {

    /**
     * Adding Dispatchers.IO moves the mkdirs work off the caller's thread, while the scope stays
     * tied to the application's lifetime.
     */
    private val scope: CoroutineScope = applicationScope + Dispatchers.IO + CoroutineName("MelreTor")

    override val imagesCacheDirectory: Deferred<File> = scope.async(start = CoroutineStart.LAZY) {
        File(context.cacheDir, "images").apply { mkdirs() }
    }

    override val tmpCacheDirectory: Deferred<File> = scope.async(start = CoroutineStart.LAZY) {
        File(context.cacheDir, "temp").apply { mkdirs() }
    }

    /**
     * This deferred is not lazy, so it starts at construction. Its await also starts the lazy
     * images deferred.
     */
    override val lukCacheDirectory: Deferred<File> = scope.async {
        val imagesDir = imagesCacheDirectory.await()
        File(imagesDir, "luk").apply { mkdirs() }
    }

    override suspend fun deleteAllImages() {
        // Deletes only the luk subdirectory, not all of the images directory, and recreates it,
        // since the deferred still returns that path afterwards.
        getLukImagesDirectory().apply {
            deleteRecursively()
            mkdirs()
        }
    }

    override suspend fun getLukImagesDirectory(): File = lukCacheDirectory.await()
    override suspend fun getTmpDirectory(): File = tmpCacheDirectory.await()

    @Throws(FileNotFoundException::class)
    override fun unzip(file: File): List<Images> {
        // use closes the stream even when reading throws. toList runs inside use so the lazy
        // sequence is consumed before the stream closes, and the sequence ends when nextEntry
        // returns null.
        return ZipInputStream(file.inputStream()).use { zipInputStream ->
            generateSequence { zipInputStream.nextEntry }
                .filterNot { it.isDirectory }
                .filterNot { it.name.contains('/') || it.name.startsWith('.') }
                .map {
                    // readBytes stops at the end of the current entry, because ZipInputStream
                    // reports end of stream there.
                    Images(it.name, zipInputStream.readBytes())
                }.toList()
        }
    }
}
