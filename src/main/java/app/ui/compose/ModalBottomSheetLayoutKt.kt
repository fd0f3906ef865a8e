/*
 * Wraps the Material modal bottom sheet in a layout that caps the sheet's height at a fraction of
 * the available height and hides it on back press. It also drives showing the sheet from a
 * saveable VisibilityStateHolder. rememberModalBottomSheetStateHelper creates that holder.
 * ModalBottomSheetStateHelper, called on the sheet state, turns holder states into show() calls.
 * ModalBottomSheetLayoutScaffold renders the sheet. When the sheet becomes hidden, focus is
 * cleared and the soft keyboard is hidden.
 */
package app.ui.compose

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheet container itself is transparent, so the color inside the rounded top corners comes
 * from the inner Box, which draws the theme's sheet background only when scrimEnabled is true.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheetLayoutScaffold(
    modifier: Modifier = Modifier,
    scope: CoroutineScope = rememberCoroutineScope(),
    sheetState: ModalBottomSheetState,
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit,
    sheetGesturesEnabled: Boolean = true,
    sheetElevation: Dp = ModalBottomSheetDefaults.Elevation,
    scrimColor: Color = ThemeColors.current.scrim,
    scrimEnabled: Boolean = true,
    sheetMaxWidth: Int = 300,
    sheetHeightFraction: Float = 0.8f,
) {
    // Supplies maxHeight, the available height that the sheet's height limit below is scaled from.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        // The inner Box's height is kept between sheetMaxWidth in dp and maxHeight times
        // sheetHeightFraction; with 800dp available and the defaults, that is 300dp to 640dp.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (scrimEnabled) Modifier.background(
                                ThemeColors.current.sheetBackground
                            ) else Modifier
                        )
                        .heightIn(
                            sheetMaxWidth.dp,
                            this@BoxWithConstraints.maxHeight * sheetHeightFraction
                        ),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // The back handler is installed only when gestures are enabled and intercepts
                    // back only while the sheet is visible; hide() suspends, so it is launched in
                    // the given scope.
                    if (sheetGesturesEnabled) {
                        BackHandler(enabled = sheetState.isVisible) {
                            scope.launch {
                                sheetState.hide()
                            }
                        }
                    }
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Passes this Column as the receiver, so sheet content is stacked from the
                        // top and centred horizontally.
                        sheetContent(this)
                    }
                }
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            sheetElevation = sheetElevation,
            sheetBackgroundColor = Color.Transparent,
            scrimColor = scrimColor,
            content = content,
        )
    }
}

// Shows the sheet according to the helper's visibility state and clears focus once the sheet gets hidden.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheetState.ModalBottomSheetStateHelper(
    helper: VisibilityStateHolder,
    scope: CoroutineScope,
    sheetGesturesEnabled: Boolean,
) {
    // These locals are captured during composition because the effects below run in coroutines,
    // where composition locals cannot be read.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // sheet value seen by the previous run of the effect below
    var lastSheetValue by remember {
        // Starts as the value seen on first composition, so the second effect does nothing on its
        // first run.
        mutableStateOf(currentValue)
    }

    // Keyed on the sheet value, the gesture flag and the holder state, so each change restarts it.
    // If a holder change leads to recomposition, a hidden sheet can step from
    // ShouldShowAgainAfterHidden to ShouldShowWhenHasData, then ShouldShow, then IsShown, one
    // transition per run.
    LaunchedEffect(
        currentValue,
        sheetGesturesEnabled,
        helper.getVisibilityState(),
    ) {
        when (helper.getVisibilityState()) {
            VisibilityStateHolder.VisibilityState.ShouldShowWhenHasData -> {
                if (currentValue == ModalBottomSheetValue.Hidden) {
                    if (sheetGesturesEnabled) {
                        helper.setVisibilityState(
                            VisibilityStateHolder.VisibilityState.ShouldShow)
                    }
                }
            }
            VisibilityStateHolder.VisibilityState.ShouldShow -> {
                if (currentValue == ModalBottomSheetValue.Hidden) {
                    if (sheetGesturesEnabled) {
                        // Setting IsShown before launching show() means a restart caused by this
                        // change finds no matching branch and does not launch show() again.
                        helper.setVisibilityState(
                            VisibilityStateHolder.VisibilityState.IsShown)
                        scope.launch {
                            show()
                        }
                    }
                }
            }
            // Unlike the other branches, this one does not depend on sheetGesturesEnabled.
            VisibilityStateHolder.VisibilityState.ShouldShowAgainAfterHidden -> {
                if (currentValue == ModalBottomSheetValue.Hidden) {
                    helper.setVisibilityState(
                        VisibilityStateHolder.VisibilityState.ShouldShowWhenHasData)
                }
            }
            else -> {}
        }
    }

    LaunchedEffect(currentValue) {
        // A real transition into Hidden is what triggers the focus cleanup; a repeated value is
        // ignored.
        if (lastSheetValue != currentValue) {
            // do stuff after sheet has changed
            if (currentValue == ModalBottomSheetValue.Hidden) {
                focusManager.clearFocus()
                // When no keyboard controller is available, only focus is cleared.
                keyboardController?.hide()
            }
        }
        lastSheetValue = currentValue
    }
}

/**
 * Saving through VisibilityStateHolder.saver() lets the visibility state be restored when saved UI
 * state is restored, such as after a configuration change.
 */
@Composable
fun rememberModalBottomSheetStateHelper(): VisibilityStateHolder {
    return rememberSaveable(saver = VisibilityStateHolder.saver()) {
        VisibilityStateHolder()
    }
}
