/*
 * Keeps an image list in sync with the repository: each collector of items gets an initial load,
 * and every refresh signal re-reads the list. Delete and download signal a refresh only after
 * their repository call finishes.
 */
package com.zendeno.pelvetra.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.pelvetra.PelveTraRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class PelveTraManagerViewModel @Inject constructor(
    private val repository: PelveTraRepository
) : ViewModel() {

    /**
     * The single buffer slot lets tryEmit succeed without suspending while collectors are busy.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )

    val items: Flow<List<String>> = refreshSignal
        .onStart { emit(Unit) }  // trigger load on first collection
        .mapLatest {
            repository.listAllImages()
        }

    fun deleteList() {
        viewModelScope.launch {
            repository.deleteAllImages()
            refreshSignal.emit(Unit)
        }
    }

    fun downloadImagesById(itemId: String) {
        viewModelScope.launch {
            // Waits only for the first value, or completion, of the download flow before
            // refreshing.
            repository.downloadImagesById(itemId).firstOrNull()
            refreshSignal.emit(Unit)
        }
    }

    fun refreshList() {
        // Returns false and drops the signal if one is already buffered.
        refreshSignal.tryEmit(Unit)
    }
}
