/*
 * Two composables draw a circular close icon. On tap, each clears focus and hides the soft
 * keyboard before calling the caller's close callback. The first adds a 16dp top and end margin
 * and 4dp inner padding, and gives the icon a content description. The second leaves outer spacing
 * to the caller's modifier and uses 8dp inner padding.
 */
package com.zendeno.ui.compose.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.localColors

@Composable
fun BottomSheetCloseButton(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit
) {
    // These locals are read during composition because the click lambda runs outside it and can
    // only use the captured values.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Modifier order matters here. The 16dp padding sits outside the clipped circle as a margin,
    // while the trailing 4dp padding sits inside the background and click area, enlarging the
    // tappable circle around the icon.
    Icon(
        painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_cross_small),
        tint = localColors.current.contentSecondary,
        contentDescription = stringResource(id = com.zendeno.common.translations.R.string.general_clearText_vo),
        modifier = modifier
            .padding(top = 16.dp, end = 16.dp)
            .clip(CircleShape)
            .background(localColors.current.surfaceTertiaryOnElevated)
            .clickable(role = Role.Button) {
                // Focus and keyboard are dropped before the callback runs, so an open text field
                // does not keep the keyboard up once closing starts; a null controller simply
                // skips the hide.
                focusManager.clearFocus()
                keyboardController?.hide()
                onCloseClick()
            }
            .padding(4.dp)
    )
}

@Composable
fun BottomSheetCloseButtonWithoutPadding(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Only the trailing 8dp padding sets the circle's size around the icon; any margin must come
    // from the modifier passed in.
    Icon(
        painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_cross),
        tint = localColors.current.contentSecondary,
        contentDescription = null,
        modifier = modifier
            .clip(CircleShape)
            .background(localColors.current.surfaceTertiaryOnElevated)
            .clickable(role = Role.Button) {
                focusManager.clearFocus()
                keyboardController?.hide()
                onCloseClick()
            }
            .padding(8.dp)
    )
}
