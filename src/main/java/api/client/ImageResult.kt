/*
 * Result of an image fetch: either a failure marker or a list of file paths.
 */
package api.client

sealed class ImageResult {
    object Error : ImageResult()

    data class Images(val images: List<String>) : ImageResult()
}
