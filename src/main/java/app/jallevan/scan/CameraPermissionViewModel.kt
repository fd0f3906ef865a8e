/*
 * Tracks two flags, whether the camera permission has been requested and whether app settings were
 * opened, and publishes them together as one view state. The three event methods each set one
 * flag, and the combined state updates from them.
 */
package app.jallevan.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class CameraPermissionViewModel : ViewModel() {

    private val permissionAlreadyRequested = MutableStateFlow(false)
    private val openedAppSettings = MutableStateFlow(false)

    /**
     * Eager sharing with an all-false default means collectors read a valid state at once, even
     * before combine emits for the first time.
     */
    val viewState = combine(permissionAlreadyRequested, openedAppSettings) { a, b ->
        CameraPermissionViewState(a, b)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        CameraPermissionViewState()
    )

    fun onOpenedAppSettings() {
        openedAppSettings.value = true
    }

    fun onPermissionRequested() {
        permissionAlreadyRequested.value = true
    }

    fun onAppSettingsClosed() {
        openedAppSettings.value = false
    }

    data class CameraPermissionViewState(
        val permissionAlreadyRequested: Boolean = false,
        val openedAppSettings: Boolean = false
    )
}
