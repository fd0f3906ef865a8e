package app.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.client.ImageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PelveTraViewModel(
	private val pelveTraRepository: ImageRepository,
) : ViewModel() {

	/**
	 * One buffered slot lets tryEmit succeed without a suspended collector; a second retry before
	 * collection is dropped.
	 */
	private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

	// Emit once on start so the list is loaded without waiting for an event.
	val state = events.onStart {
		emit(Unit)
	}.mapLatest {
		pelveTraRepository.listImageDirectories()
	}


	fun reload() {
		viewModelScope.launch {
			pelveTraRepository.initStorage()
			events.emit(Unit)
		}
	}

	fun openItem(itemId: String) {
		viewModelScope.launch {
			// Drain the image flow before asking for a refreshed list.
			pelveTraRepository.observeImages(itemId).collect()
			events.emit(Unit)
		}
	}

	fun sendRetry() {
		// Unlike reload, storage is not reinitialised first.
		events.tryEmit(Unit)
	}

}
