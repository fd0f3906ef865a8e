/*
 * Wraps Material's ModalBottomSheetLayout and decides when a sheet opens. The scaffold caps the
 * sheet at a fraction of the measured height and paints it. The helper extension watches the same
 * ModalBottomSheetState and steps a VisibilityStateHolder toward calling show(). That holder is
 * the state shared with callers; rememberModalBottomSheetStateHelper makes it with
 * rememberSaveable, so it survives recreation.
 */
package com.zendeno.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.compose.VisibilityStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Modal bottom sheet over [content] in the ZendeNo style: rounded top corners, the modal
 * background, at most [sheetHeightFraction] of the available height, and back closes the sheet
 * while it is shown (when [sheetGesturesEnabled]).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ZendeNoModalBottomSheetLayoutScaffold(
    modifier: Modifier = Modifier,
    scope: CoroutineScope = rememberCoroutineScope(),
    sheetState: ModalBottomSheetState,
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit,
    sheetGesturesEnabled: Boolean = true,
    sheetElevation: Dp = ModalBottomSheetDefaults.Elevation,
    scrimColor: Color = ModalBottomSheetDefaults.scrimColor,
    sheetMinHeight: Dp = 1.dp,
    sheetHeightFraction: Float = 0.8f,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // BoxWithConstraints supplies maxHeight, so the cap follows the real space: 800dp of
        // height with the default 0.8 gives a 640dp cap.
        val sheetMaxHeight = maxHeight * sheetHeightFraction
        val sheetBackground = LocalColors.current.backgroundModal
        // The layout's own sheet colour is transparent because the inner Box paints
        // backgroundModal; the sheet shape still rounds its top corners.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(sheetBackground)
                        .heightIn(min = sheetMinHeight, max = sheetMaxHeight),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // With gestures off no BackHandler is composed at all, so back presses are
                    // left to other handlers.
                    if (sheetGesturesEnabled) {
                        // Enabled only while the sheet is visible, so a hidden sheet does not
                        // swallow back presses meant for the screen.
                        BackHandler(enabled = sheetState.isVisible) {
                            // hide() suspends for the close animation, so it has to run in a
                            // coroutine.
                            scope.launch { sheetState.hide() }
                        }
                    }
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Passing the Column's scope lets callers use ColumnScope modifiers such
                        // as weight.
                        sheetContent(this)
                    }
                }
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            sheetElevation = sheetElevation,
            sheetBackgroundColor = Color.Transparent,
            scrimColor = scrimColor,
            sheetGesturesEnabled = sheetGesturesEnabled,
            content = content,
        )
    }
}

/**
 * Opens the sheet when [helper] asks for it (ShouldShowWhenHasData, then ShouldShow, then IsShown;
 * ShouldShowAgainAfterHidden reopens it once it has closed), and clears focus and hides the keyboard
 * each time the sheet closes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheetState.ModalBottomSheetStateHelper(
    helper: VisibilityStateHolder,
    scope: CoroutineScope,
    sheetGesturesEnabled: Boolean = true,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts at the value from first composition, so a sheet that starts out hidden does not count
    // as having just closed.
    var lastSheetValue by remember { mutableStateOf(currentValue) }
    val visibility = helper.getVisibilityState()

    // Each key change restarts the effect, so each state step runs in its own pass. From
    // ShouldShowWhenHasData, with the sheet hidden and gestures on, the holder moves to
    // ShouldShow. Once that value comes back as the key, the next pass sets IsShown and opens the
    // sheet. With gestures off, both steps wait.
    LaunchedEffect(currentValue, sheetGesturesEnabled, visibility) {
        val hidden = currentValue == ModalBottomSheetValue.Hidden
        when (visibility) {
            VisibilityStateHolder.VisibilityState.ShouldShowWhenHasData ->
                if (hidden && sheetGesturesEnabled) {
                    helper.setVisibilityState(VisibilityStateHolder.VisibilityState.ShouldShow)
                }
            VisibilityStateHolder.VisibilityState.ShouldShow ->
                if (hidden && sheetGesturesEnabled) {
                    helper.setVisibilityState(VisibilityStateHolder.VisibilityState.IsShown)
                    // Setting IsShown changes a key of this effect, which cancels this coroutine.
                    // Launching in the outer scope keeps show() running through that restart.
                    scope.launch { show() }
                }
            // This step ignores gestures and only waits for the sheet to be hidden. It then hands
            // over to ShouldShowWhenHasData so the usual steps reopen the sheet.
            VisibilityStateHolder.VisibilityState.ShouldShowAgainAfterHidden ->
                if (hidden) {
                    helper.setVisibilityState(VisibilityStateHolder.VisibilityState.ShouldShowWhenHasData)
                }
            else -> Unit
        }
    }

    LaunchedEffect(currentValue) {
        // Acts only on a change into Hidden, such as Expanded to Hidden; staying hidden or opening
        // leaves focus alone.
        if (lastSheetValue != currentValue && currentValue == ModalBottomSheetValue.Hidden) {
            focusManager.clearFocus()
            // The controller can be null, and then nothing is hidden.
            keyboardController?.hide()
        }
        lastSheetValue = currentValue
    }
}

/** A [VisibilityStateHolder] for a modal sheet, kept across recreation. */
@Composable
fun rememberModalBottomSheetStateHelper(): VisibilityStateHolder =
    rememberSaveable(saver = VisibilityStateHolder.saver()) { VisibilityStateHolder() }
