/*
 * Holds two flags for the return label camera's permission UI: whether permission was requested
 * and whether app settings were opened. Two mutable flows are combined into one observable
 * StateFlow of CameraPermissionViewState. The three methods only set these flags.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ReturnLabelCameraViewModel @Inject constructor() : ViewModel() {
    private val permissionRequested = MutableStateFlow(false)
    private val appSettingsOpened = MutableStateFlow(false)
    /**
     * Lazily starts combining on the first subscriber and keeps running for the view model's
     * lifetime. Until then, readers see both flags false.
     */
    private val permissionViewStateFlow = combine(permissionRequested, appSettingsOpened) { permissionAlreadyRequested, openedAppSettings ->
        CameraPermissionViewState(
            permissionAlreadyRequested = permissionAlreadyRequested,
            openedAppSettings = openedAppSettings
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = CameraPermissionViewState()
    )

    val cameraPermissionViewState: StateFlow<CameraPermissionViewState> get() = permissionViewStateFlow

    fun onOpenAppSettings() {
        // On a MutableStateFlow, tryEmit always succeeds like a value assignment. An equal value
        // emits nothing new.
        appSettingsOpened.tryEmit(true)
    }

    fun onPermissionRequested() {
        permissionRequested.tryEmit(true)
    }

    /**
     * Only this flag can be cleared. permissionRequested, once true, stays true.
     */
    fun resetOpenedAppSettings() {
        appSettingsOpened.tryEmit(false)
    }

    data class CameraPermissionViewState(
        val permissionAlreadyRequested: Boolean = false,
        val openedAppSettings: Boolean = false
    )
}
