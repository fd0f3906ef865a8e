/*
 * States an image screen moves through: initial, loading, or loaded image strings.
 */
package app.fragments

sealed class ImageState {
	object Initial : ImageState()

	object Loading : ImageState()

	data class Images(val images: List<String>) : ImageState()
}
