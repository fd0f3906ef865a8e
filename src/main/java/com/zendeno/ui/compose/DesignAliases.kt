package com.zendeno.ui.compose

import androidx.compose.animation.core.Easing
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Dp
import app.ui.compose.fullScreenVerticalTopMargin as sharedFullScreenVerticalTopMargin

/** Whether the content is drawn on a modal background; the same local as [localOnModal]. */
val LocalOnModal: ProvidableCompositionLocal<Boolean> get() = localOnModal

/** The shared ZendeNo easing curve; the same as [zendeNoAnimationEasing]. */
val ZendeNoAnimationEasing: Easing get() = zendeNoAnimationEasing

/** Top margin of full-screen content; it shrinks with the available height. */
val BoxWithConstraintsScope.fullScreenVerticalTopMargin: Dp
    @Composable
    get() = sharedFullScreenVerticalTopMargin

/** An error shown under an input field; a null message shows no text. */
typealias InputError = app.ui.compose.InputError

/** Clears focus whenever the soft keyboard is hidden. */
@Composable
fun ClearFocusOnHiddenKeyboard() = app.ui.compose.ClearFocusOnHiddenKeyboard()
