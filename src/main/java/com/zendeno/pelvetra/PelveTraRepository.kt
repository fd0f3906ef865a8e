package com.zendeno.pelvetra

import android.util.Base64

import com.zendeno.common.either.Either
import com.zendeno.melretor.MelreTorImpl

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

@Singleton
class PelveTraRepository @Inject constructor(
    private val apiService: PelveTraApiService,
    private val melreTor: MelreTorImpl,
) {

    /**
     * Retrieves all downloaded image folders.
     * @return A list of directory names or an empty list if nothing is found.
     */
    suspend fun listAllImages(): List<String> {
        val dir = melreTor.getLukImagesDirectory()
        return dir.walkTopDown()
            .drop(1)
            .filter { it.isDirectory }
            .toList().map { it.name }
    }

    /**
     * Retrieves all images for a given item id.
     * @return A list of absolute file paths or an empty list if nothing is found.
     */
    suspend fun imagesById(itemId: String): List<String> {
        val dir = melreTor.getLukImagesDirectory()
        // A missing item folder yields an empty list.
        val files = File(dir, itemId).walkTopDown()
            .drop(1)
            .filter { it.isFile }
            .toList()
        return files.map { it.absolutePath }
    }

    /**
     * Downloads all images by items id and saves them to storage.
     * @return A PelveTraResponse.Images or PelveTraResponse.Error
     */
    suspend fun downloadImagesById(itemId: String): Flow<PelveTraResponse> = flow {
        when (val resp = apiService.getPelveTra(itemId)) {
            is Either.Error -> emit(PelveTraResponse.Error)
            is Either.Success -> {
                // An empty archive list emits an empty image list instead of leaving previously
                // stored files unreported.
                if (resp.value.file.isEmpty()) {
                    emit(PelveTraResponse.Images(emptyList()))
                } else {
                    extractImageArchives(itemId, resp.value.file)
                    val images = imagesById(itemId)
                    emit(PelveTraResponse.Images(images))
                }
            }
        }
    }


    /**
     * Returns a Flow<PelveTraResponse> containing the [itemId] images. It will queue first all
     * images on local storage and immediately download the ones from endpoint.
     * @return A PelveTraResponse.Images or PelveTraResponse.Error
     */
    fun getImagesById(itemId: String): Flow<PelveTraResponse> = flow {
        val locals = imagesById(itemId)
        // Local images are emitted only when present, so collectors may see one or two Images
        // values before any Error.
        if (locals.isNotEmpty()) {
            emit(PelveTraResponse.Images(locals))
        }
        emitAll(downloadImagesById(itemId))
    }

    /**
     * Deletes all downloaded images from storage.
     */
    suspend fun deleteAllImages() = melreTor.deleteAllImages()

    private suspend fun extractImageArchives(itemId: String, archives: List<String>) {
        val destination = File(melreTor.getLukImagesDirectory(), itemId)
        destination.mkdirs()

        archives.forEach { base64 ->
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            // Each archive is written to its own temp file before unzipping; the temp file is
            // removed once unzipped.
            val zip = File.createTempFile("tmp", ".zip", melreTor.getTmpDirectory())
            val files = try {
                zip.writeBytes(bytes)
                melreTor.unzip(zip)
            } finally {
                zip.delete()
            }
            // The trailing separator stops a sibling folder such as "abc2" passing the prefix
            // check for "abc".
            val destinationPath = destination.canonicalPath + File.separator
            files.forEach {
                val (name, bytes) = it
                val target = File(destination, name)
                // Entries whose resolved path escapes the item folder, for example a name with
                // "../", are skipped so an archive cannot write outside it.
                if (!target.canonicalPath.startsWith(destinationPath)) {
                    return@forEach
                }
                target.apply {
                    // Files that already exist are overwritten with the new bytes.
                    createNewFile()
                    writeBytes(bytes)
                }
            }
        }
    }
}
