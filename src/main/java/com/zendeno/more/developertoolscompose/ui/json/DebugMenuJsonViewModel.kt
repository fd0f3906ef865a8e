/*
 * Keeps one editable json string from the preferences in view and writes changes back. The pages
 * flow maps each preferences emission to a one-element list that wraps the stored jsonDevJson.
 * Both handlers launch in viewModelScope and update that same field: one stores the edited text,
 * and the other stores a Gson serialization of the remote repository's current value.
 */
package com.zendeno.more.developertoolscompose.ui.json

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import ik.RemoteRepository
import im.TrackingNotificationState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import xg.PreferencesRepository

/**
 * Debug menu screen for viewing and editing the JsonDev json.
 */
class DebugMenuJsonViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val remoteRepository: RemoteRepository
) : ViewModel() {

    /**
     * Holds an empty list until preferences first emit, so the screen shows no page before the
     * first load.
     */
    val pages: StateFlow<List<TrackingNotificationState>> = preferencesRepository
        .preferencesFlow()
        .map { preferences ->
            listOf(TrackingNotificationState.Item(preferences.jsonDevJson))
        }
        .stateIn(viewModelScope, SharingStarted.c(), emptyList())

    fun onJsonDevChanged(item: TrackingNotificationState?) {
        viewModelScope.launch {
            preferencesRepository.update {
                when (item) {
                    is TrackingNotificationState.Item -> {
                        val currentJson = item.json
                        it.copy(
                            // A blank json clears the stored value
                            jsonDevJson = currentJson.takeUnless { json -> json.isNullOrBlank() }
                        )
                    }
                    // The throw happens inside the launched coroutine, so it never reaches the
                    // caller of this method.
                    null -> throw IllegalArgumentException("Not a valid JsonDev json:$item")
                }
            }
        }
    }

    fun onJsonDevAddDefaultJson(item: TrackingNotificationState?) {
        viewModelScope.launch {
            val currentJson = GsonBuilder().g().create()

            when (item) {
                is TrackingNotificationState.Item -> {
                    // Suspends until the remote flow emits and keeps only that first value, so
                    // later remote changes are not written.
                    val json = currentJson.toJson(remoteRepository.remoteFlow().first())
                    preferencesRepository.update {
                        it.copy(
                            jsonDevJson = json,
                        )
                    }
                }
                null -> throw IllegalArgumentException("Not a valid JsonDev json:$item")
            }
        }
    }
}
