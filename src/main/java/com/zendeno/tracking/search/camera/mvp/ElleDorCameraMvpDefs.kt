/*
 * Defines the fixed view configurations for manual entry, camera scanning, loading and the slide
 * state; every ViewState flag not named keeps its default value.
 */
package com.zendeno.tracking.search.camera.mvp

import com.zendeno.common.translations.R

internal val manualState = ViewState(
    searchBarHint = R.string.tracking_search_shipment_id,
    searchBarVisible = true,
    searchButtonVisible = true,
    openCameraButtonVisible = true,
    searchBarInputEnabled = true,
)

internal val cameraState = ViewState(
    cameraVisible = true,
    searchBarProgressVisible = true,
    torchButtonVisible = true,
    openKeyboardButtonVisible = true,
    searchBarHint = R.string.tracking_search_spinner_hint,
    searchBarVisible = true,
    searchBarInputClear = true,
)

internal val progressState = ViewState(
    progressVisible = true,
    progressSpinnerVisible = true,
)

/**
 * Shows the camera controls together with the manual search controls and a hint, reusing
 * cameraState's hint text; unlike cameraState it does not clear the search bar input.
 */
internal val slideState = ViewState(
    cameraVisible = true,
    searchBarProgressVisible = true,
    torchButtonVisible = true,
    openKeyboardButtonVisible = true,
    hintVisible = true,
    searchBarHint = cameraState.searchBarHint,
    searchBarVisible = true,
    searchButtonVisible = true,
    openCameraButtonVisible = true,
)
