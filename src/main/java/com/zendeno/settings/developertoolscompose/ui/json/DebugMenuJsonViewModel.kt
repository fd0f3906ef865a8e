/*
 * Backs a debug screen that edits two JSON strings kept in preferences: branding and retirement. A
 * local list holds each entry's title and visibility flag. The merged stateFlow takes the JSON
 * text from the latest preferences instead of from that list. User actions write through
 * preferencesRepository.update, and the merged flow then shows the stored value.
 */
package com.zendeno.settings.developertoolscompose.ui.json

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebugMenuJsonViewModel @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val remoteRepository: RemoteConfigRepository
) : ViewModel() {

    /**
     * Template stored as the retirement JSON when the default is requested for that entry; it is
     * written as is, without being parsed.
     */
    private val defaultJson = """
        {
            "config": {
              "en": {
                  "title": "Outdated Version",
                  "message": "This app version is too old and no longer supported. If possible please upgrade your operating system, otherwise please use Shipment Hub to track your parcels.",
                  "linkout": {
                    "url": "https://hub.shipment.example/tracking",
                    "title": "Shipment Hub"
                  }
              },
              NOTE: Add sv, da and fi json objects here to make the parsing valid and retire the app
            }
        }
    """.trimIndent()

    /**
     * Holds the title and visibility of each entry; its json fields are read only at creation, and
     * stateFlow replaces them with preference values.
     */
    private val jsonStates = MutableStateFlow<List<JsonState>>(emptyList())
    val stateFlow: StateFlow<List<JsonState>>

    init {
        // Until this coroutine has read the preferences, jsonStates is empty, so stateFlow emits
        // an empty list. Each entry starts visible only when a stored value exists; for example, a
        // null branding JSON gives a hidden entry.
        viewModelScope.launch {
            val brandingJson = preferencesRepository.currentPreferences().brandingJson
            val retirementJson = preferencesRepository.currentPreferences().retirementLocalTestJson
            jsonStates.value = listOf(
                JsonState(JsonStateType.Branding, "Branding Json", brandingJson, brandingJson != null),
                JsonState(
                    JsonStateType.Retirement,
                    "Retirement Json !NOTE DANGER! If adding a valid retirement json, you will need to reinstall the app",
                    retirementJson,
                    retirementJson != null
                )
            )
        }
        // Eager sharing keeps the merge running for the ViewModel's lifetime, so changes to
        // preferences reach the screen even before anything collects.
        stateFlow = preferencesRepository.preferencesFlow
            .combine(jsonStates) { preferences, states ->
                states.map {
                    JsonState(
                        it.type,
                        it.title,
                        when (it.type) {
                            JsonStateType.Branding -> preferences.brandingJson
                            JsonStateType.Retirement -> preferences.retirementLocalTestJson
                        },
                        it.visible
                    )
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    fun onAddDefaultJson(json: JsonState) {
        viewModelScope.launch {
            val gson = GsonBuilder().setPrettyPrinting().create()
            when (json.type) {
                JsonStateType.Branding -> {
                    // Uses the first value emitted by the remote branding flow, serialized by Gson
                    // with pretty printing, as the starting branding JSON.
                    val shipment = remoteRepository.brandingShipmentFlow.first()
                    val jsonConfig = gson.toJson(shipment)
                    preferencesRepository.update { prefs -> prefs.copy(brandingJson = jsonConfig) }
                }

                JsonStateType.Retirement -> {
                    preferencesRepository.update { prefs -> prefs.copy(retirementLocalTestJson = defaultJson) }
                }
            }

        }
    }

    fun onJsonChanged(json: JsonState) {
        viewModelScope.launch {
            preferencesRepository.update { prefs ->
                when (json.type) {
                    // Null or blank text is stored as null; for example, "  " clears the entry
                    // instead of saving whitespace.
                    JsonStateType.Branding -> prefs.copy(brandingJson = json.json.takeIf { !it.isNullOrBlank() })
                    JsonStateType.Retirement -> prefs.copy(retirementLocalTestJson = json.json.takeIf { !it.isNullOrBlank() })
                }
            }
        }
    }

    fun onJsonToggleUpdated(json: JsonState?) {
        // Flips only the entry whose type matches. A null argument matches nothing, so the list
        // stays unchanged and nothing is cleared.
        val newStates = jsonStates.value.map { state ->
            if (state.type == json?.type) {
                state.copy(visible = !state.visible)
            } else {
                state
            }
        }
        viewModelScope.launch {
            jsonStates.value = newStates
            json?.let {
                // Every toggle, whether on or off, clears the stored JSON for that type, because
                // null passes through onJsonChanged.
                onJsonChanged(it.updateJson(null))
            }
        }
    }
}
