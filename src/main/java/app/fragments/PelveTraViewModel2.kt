/*
 * Turns the repository's image results for one item into screen states and restarts the load on
 * each retry. A start signal plus each retry drive flatMapLatest, which cancels the running
 * observation before starting a new one. The result is shared eagerly and replays the latest state
 * to late collectors.
 */
package app.fragments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.client.ImageRepository
import api.client.ImageResult
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

class PelveTraViewModel2(private val pelveTraRepository: ImageRepository, savedStateHandle: SavedStateHandle) : ViewModel() {
	private val itemId = savedStateHandle.get<ItemId>("item_id")!!.id
	/**
	 * The extra slot lets the non-suspending tryEmit in retry succeed while the collector is busy.
	 */
	private val retryChannel: MutableSharedFlow<Unit> =
		MutableSharedFlow(extraBufferCapacity = 1)

	val images: Flow<ImageState> = retryChannel
		.onStart { emit(Unit) }
		.flatMapLatest {
			loadImages(itemId)
		}.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

	private fun loadImages(itemId: String): Flow<ImageState> =
		pelveTraRepository.observeItemImages(itemId)
			.map { result ->
				when (result) {
					// An error is shown as loading, and the scan below then keeps non-empty images
					// on screen: Images([a]) followed by Error stays Images([a]).
					ImageResult.Error -> ImageState.Loading
					is ImageResult.Images -> ImageState.Images(result.images)
				}
			}
			.onStart { emit(ImageState.Initial) }
			// Keeps images already shown while a new load is in progress.
			.scan(ImageState.Initial) { accum: ImageState, next: ImageState ->
				if (next is ImageState.Loading && accum is ImageState.Images && accum.images.isNotEmpty()) {
					accum
				} else {
					next
				}
			}


	fun retry() {
		retryChannel.tryEmit(Unit)
	}
}
