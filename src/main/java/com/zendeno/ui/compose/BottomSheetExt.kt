package com.zendeno.ui.compose

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue.Collapsed
import androidx.compose.material.BottomSheetValue.Expanded
import androidx.compose.material.ExperimentalMaterialApi

/**
 *  Returns how far the sheet is expanded, a value between 0 (collapsed) and 1 (expanded),
 *  based on [BottomSheetState.progress].
 *  When the progress is complete, the value follows the target state.
 */
@OptIn(ExperimentalMaterialApi::class)
val BottomSheetState.scrollFraction: Float
    get() = if (progress == 1f) {
        // At full progress the sheet has settled, so the target state alone decides the fraction.
        when (targetValue) {
            Expanded -> 1f
            Collapsed -> 0f
        }
    } else {
        // Progress runs from the current state toward the target, so leaving Expanded counts down
        // from 1.
        when (currentValue) {
            Expanded -> 1f - this.progress
            Collapsed -> this.progress
        }
    }
