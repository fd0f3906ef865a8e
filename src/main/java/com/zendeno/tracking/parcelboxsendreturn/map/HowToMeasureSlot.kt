package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zendeno.tracking.parcelboxsendreturn.detail.HowToMeasureScreen

private class HowToMeasureSlot(
    private val permissionSheetState: MutableState<Boolean>
) {
    @Composable
    fun AnimatedVisibilityScope.howToMeasureContent() {
        // Closing the measure screen clears the permission sheet flag rather than a flag of its
        // own.
        HowToMeasureScreen {
            setPermissionSheetVisible(permissionSheetState, false)
        }
    }
}
