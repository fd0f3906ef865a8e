package com.zendeno.ost.alnovio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Holds the tutorial type that OstSePrintingTutorialActivity was started with; the saved state
 * handle carries the intent extras, so the type survives configuration changes and process death.
 */
class OstSePrintingTutorialActivityViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val type: OstSeTutorialType = checkNotNull(savedStateHandle[OstSePrintingTutorialActivity.EXTRA_TUTORIAL_TYPE]) {
        "OstSePrintingTutorialActivity started without a tutorial type; use newIntent"
    }
}
