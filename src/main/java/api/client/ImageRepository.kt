/*
 * Downloads an item's images through ApiCaller, unpacks them into a per-item folder under
 * MelreTor's storage directory and reports the stored files as ImageResult values. observeImages
 * does the fetch and the storage, while observeItemImages first emits any files already on disk
 * and then appends observeImages' result. storeImages turns each batch into a temporary zip and
 * writes its entries only when isWithin accepts their path.
 */
package api.client

import android.util.Base64
import app.dispatch.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import melretor.MelreTor
import java.io.File

class ImageRepository(
    private val apiService: ApiCaller,
    private val melreTor: MelreTor,
) {
    suspend fun initStorage() {
        melreTor.clearLukDir()
    }

    suspend fun observeImages(dir: String): Flow<ImageResult> = flow {
        val response = apiService.fetchWithRetry(dir)

        when (response) {
            is ApiResult.Failure -> {
                emit(ImageResult.Error)
            }
            is ApiResult.Success -> {
                // An empty batch list skips storage and reports no images, even if files for this
                // directory were stored by an earlier call.
                if (response.value.file.isEmpty()) {
                    emit(ImageResult.Images(listOf()))
                } else {
                    storeImages(dir, response.value.file)
                    // Lists the whole directory, so files from earlier calls are included along
                    // with this batch.
                    emit(ImageResult.Images(listImageFiles(dir)))
                }
            }
        }
    }

    fun observeItemImages(itemId: String): Flow<ImageResult> = flow {
        val localImages = listImageFiles(itemId)
        // Collectors may get two values: the cached files, then the refreshed list or Error.
        if(localImages.isNotEmpty()) emit(ImageResult.Images(localImages))
        emitAll(observeImages(itemId))
    }

    /**
     * drop(1) removes the root folder itself, and the walk recurses, so files in nested folders
     * are included.
     */
    suspend fun listImageFiles(dir: String): List<String> =
        File(melreTor.awaitLukDir(), dir).walkTopDown().drop(1).toList()
            .filter { it.isFile }
            .map { it.absolutePath }

    suspend fun listImageDirectories(): List<String> =
        melreTor.awaitLukDir().walkTopDown().drop(1).toList()
            .filter { it.isDirectory }
            .map { it.name }

    // Each batch is a Base64-encoded zip archive whose entries are written into the item's directory.
    private suspend fun storeImages(
        dir: String,
        batches: List<String>,
    ) {
        val targetDir = File(melreTor.awaitLukDir(), dir)
        targetDir.mkdirs()
        for (batch in batches) {
            val decodedBytes = Base64.decode(batch, Base64.DEFAULT)
            val tempZipFile = File.createTempFile(
                "tmp",
                ".zip",
                melreTor.awaitTempDir(),
            )
            try {
                tempZipFile.writeBytes(decodedBytes)
                val imageFiles = melreTor.readZip(tempZipFile)
                for ((name, content) in imageFiles) {
                    val targetFile = File(targetDir, name)
                    // Skips entries whose names resolve outside the item folder, such as a name
                    // starting with ../.
                    if (!isWithin(targetDir, targetFile)) continue
                    // An existing file is overwritten, so when an entry name repeats, the last
                    // content is kept.
                    targetFile.createNewFile()
                    targetFile.writeBytes(content)
                }
            } finally {
                tempZipFile.delete()
            }
        }
    }

    private fun isWithin(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        // The separator keeps a sibling path such as /x/img2/a from matching the base /x/img, and
        // it rejects the base itself.
        return filePath.startsWith(basePath + File.separator)
    }
}
