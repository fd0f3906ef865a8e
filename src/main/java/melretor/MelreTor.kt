/*
 * Creates cache subfolders on the IO dispatcher and reads flat zip archives into Images. imagesDir
 * and tempDir run only when first awaited. lukDir starts at construction, so it also starts
 * imagesDir.
 */
package melretor

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.plus

class MelreTor(
    context: Context,
    applicationScope: CoroutineScope,
) {
    /**
     * The job comes from applicationScope, so cancelling that scope cancels these deferreds.
     */
    private val scope: CoroutineScope = applicationScope +
        CoroutineName("MelreTor") +
        Dispatchers.IO

    val imagesDir: Deferred<File> = scope.async(
        start = CoroutineStart.LAZY,
    ) {
        File(context.cacheDir, "images").also { it.mkdirs() }
    }

    val tempDir: Deferred<File> = scope.async(
        start = CoroutineStart.LAZY,
    ) {
        File(context.cacheDir, "temp").also { it.mkdirs() }
    }

    /**
     * Default start, so this runs as soon as MelreTor is constructed.
     */
    val lukDir: Deferred<File> = scope.async {
        File(imagesDir.await(), "luk").also { it.mkdirs() }
    }

    suspend fun clearLukDir() {
        // Deletes the folder itself too; it is recreated here, since lukDir has already completed.
        awaitLukDir().apply {
            deleteRecursively()
            mkdirs()
        }
    }

    suspend fun awaitLukDir(): File = lukDir.await()

    suspend fun awaitTempDir(): File = tempDir.await()

    /**
     * Blocking call that returns the entries in archive order, or an empty list for an archive
     * with no matching entries.
     */
    fun readZip(zipFile: File): List<Images> {
        return ZipInputStream(FileInputStream(zipFile))
            .use { stream ->
                generateSequence { stream.nextEntry }
                    .filterNot { it.isDirectory }
                    // Skips entries inside subfolders and hidden files
                    .filterNot { it.name.contains('/') || it.name.startsWith('.') }
                    .map {
                        // readBytes reads only the current entry. Because the sequence is lazy,
                        // map runs before the next nextEntry call, which keeps each entry's bytes
                        // correct.
                        Images(
                            filename = it.name,
                            content = stream.readBytes(),
                        )
                    }
                    .toList()
            }
    }
}
