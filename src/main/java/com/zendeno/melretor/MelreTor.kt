/*
 * Declares cache directories as Deferred values that callers await, suspend accessors and cleanup
 * built on them, and a blocking unzip that returns every kept entry in memory.
 */
package com.zendeno.melretor

import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Deferred

interface MelreTor {
    val imagesCacheDirectory: Deferred<File>
    val tmpCacheDirectory: Deferred<File>
    val lukCacheDirectory: Deferred<File>

    suspend fun getLukImagesDirectory(): File
    suspend fun deleteAllImages()
    suspend fun getTmpDirectory(): File
    @Throws(FileNotFoundException::class)
    fun unzip(file: File): List<Images>
}
