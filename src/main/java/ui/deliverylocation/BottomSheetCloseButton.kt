/*
 * Draws a small cross icon on a circular button background, inset from the top and end edges. A
 * click first clears focus and hides the software keyboard, then calls onCloseClick. The colours
 * come from LocalAppColors, and the content description comes from a string resource.
 */
package ui.deliverylocation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.LocalAppColors
import com.zendeno.common.views.R as IconsR
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource

@Composable
fun BottomSheetCloseButton(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    Icon(
        painter = painterResource(IconsR.drawable.ic_cross_small),
        contentDescription = stringResource(R.string.close_bottom_sheet_vo),
        modifier = modifier
            .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .clip(CircleShape)
            .background(color = LocalAppColors.current.buttonBackground)
            .clickable(role = Role.Button) {
                focusManager.clearFocus()
                // The keyboard controller can be null, and then only focus is cleared.
                keyboardController?.hide()

                onCloseClick()
            }
            .padding(4.dp),
        tint = LocalAppColors.current.iconColor
    )
}
