/*
 * Immutable snapshot of which camera, search bar, button, progress and hint elements show, passed
 * whole to displayState.
 */
package com.zendeno.tracking.search.camera.mvp

import androidx.annotation.StringRes

/**
 * Every flag defaults to false and searchBarHint defaults to null, so a default instance hides
 * everything. A state sets only the fields it needs.
 */
data class ViewState(
    val cameraVisible: Boolean = false,
    @StringRes val searchBarHint: Int? = null,
    val searchBarVisible: Boolean = false,
    val searchBarProgressVisible: Boolean = false,
    val searchButtonVisible: Boolean = false,
    val torchButtonVisible: Boolean = false,
    val openCameraButtonVisible: Boolean = false,
    val openKeyboardButtonVisible: Boolean = false,
    val searchBarInputClear: Boolean = false,
    val searchBarInputEnabled: Boolean = false,
    val progressVisible: Boolean = false,
    val progressSpinnerVisible: Boolean = false,
    val hintVisible: Boolean = false,
    val lockBottomSheet: Boolean = false,
    val hideBarcodeErrorInfo: Boolean = false
)
