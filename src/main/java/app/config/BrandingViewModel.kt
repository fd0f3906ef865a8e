/*
 * Drives a screen that edits two JSON entries kept in preferences: branding and a local retirement
 * test config. At startup the init block seeds jsonStates with titles and visibility, and uiStates
 * joins those entries with the live preferences state so each entry shows the stored text.
 * saveJson writes a generated value: the remote branding serialized with Gson, or the embedded
 * retirement sample. storeJson writes the user's text, and updateStates toggles an entry and
 * clears its stored value.
 */
package app.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.PreferencesRepository
import app.config3.RemoteConfigRepository
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BrandingViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val remoteRepository: RemoteConfigRepository
) : ViewModel() {

    // Sample retirement config stored for the Retirement entry by saveJson
    private val defaultJson = """
        |{
        |    "config": {
        |      "en": {
        |          "title": "Outdated Version",
        |          "message": "This app version is too old and no longer supported. If possible please upgrade your operating system, otherwise please use Example Tracker to track your parcels.",
        |          "linkout": {
        |            "url": "https://tracker.example/tracking",
        |            "title": "Example Tracker"
        |          }
        |      },
        |      NOTE: Add sv, da and fi json objects here to make the parsing valid and retire the app
        |    }
        |}""".trimMargin()

    /**
     * Holds the type, title and visibility of each entry; its json values are set only once, and
     * uiStates replaces them with live preference values.
     */
    private val jsonStates =
        MutableStateFlow<List<JsonState>>(emptyList())

    val uiStates: StateFlow<List<JsonState>>

    init {
        // Reads preferences once to build both entries; an entry starts visible only when its
        // stored JSON is non-null, so an entry with nothing saved starts hidden.
        viewModelScope.launch {
            val brandingJson = preferencesRepository.readData().brandingJson
            val retirementJson = preferencesRepository.readData().retirementLocalTestJson

            jsonStates.value =
                listOf(
                    JsonState(
                        LocationType.Branding,
                        "Branding Json",
                        brandingJson,
                        brandingJson != null
                    ),
                    JsonState(
                        LocationType.Retirement,
                        "Retirement Json !NOTE DANGER! If adding a valid retirement json, you will need to reinstall the app",
                        retirementJson,
                        retirementJson != null
                    ),
                )
        }

        // Emits an empty list until the init coroutine fills jsonStates; after that, each entry's
        // json comes from the current preferences, so stored changes show up here.
        uiStates = combine(
            preferencesRepository.state,
            jsonStates,
        ) { prefs, states ->
            states.map { d ->
                d.copy(
                    json = when (d.type) {
                        LocationType.Branding -> prefs.brandingJson
                        LocationType.Retirement -> prefs.retirementLocalTestJson
                    }
                )
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    fun saveJson(json: JsonState) {
        viewModelScope.launch {
            val gson = GsonBuilder().c().create()
            when (json.type) {
                LocationType.Branding -> {
                    // Only the first emission of the remote branding flow is taken and stored as
                    // Gson text.
                    val data = remoteRepository.brandingFlow.first()
                    val toStore = gson.toJson(data);
                    preferencesRepository.updatePreferences {
                        it.copy(brandingJson = toStore)
                    }
                }

                LocationType.Retirement -> {
                    preferencesRepository.updatePreferences {
                        it.copy(retirementLocalTestJson = defaultJson)
                    }
                }
            }
        }
    }

    fun storeJson(json: JsonState) {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { p ->
                when (json.type) {
                    LocationType.Branding -> {
                        // Blank text is stored as null, so "  " clears brandingJson and the
                        // Branding entry then shows null.
                        p.copy(brandingJson = json.json?.takeUnless { it.isBlank() })
                    }

                    LocationType.Retirement -> {
                        p.copy(retirementLocalTestJson = json.json?.takeUnless { it.isBlank() })
                    }
                }
            }
        }
    }

    fun updateStates(json: JsonState?) {
        // A null argument matches no entry, so nothing toggles and nothing is stored.
        val newJsonStates = jsonStates.value.map { d ->
            if (d.type == json?.type)
                d.copy(visible = !d.visible)
            else d
        }

        viewModelScope.launch {
            jsonStates.value = newJsonStates
            json?.let {
                // Toggling an entry also clears its stored JSON by passing null to storeJson,
                // which launches its own preference update.
                storeJson(it.copy(json = null))
            }
        }
    }
}
