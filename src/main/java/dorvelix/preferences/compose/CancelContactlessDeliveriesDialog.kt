/*
 * Shows a modal dialog that asks the user to confirm cancelling contactless deliveries and reports
 * the choice through two callbacks. The caller controls when it is shown: the dialog never closes
 * itself, so each callback has to remove it from composition. On first composition it logs a
 * screen-origin analytics event, then draws a title and two stacked text buttons whose labels come
 * from CancelDialogSingletons.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults

@Composable
internal fun CancelContactlessDeliveriesDialog(
    cancelContactlessDeliveryClicked: () -> Unit,
    closeClicked: () -> Unit,
) {

    // Keyed on Unit, so the event is logged once when the dialog enters composition and not on
    // every recomposition; leaving and re-entering composition logs it again.
    LaunchedEffect(Unit) {
        AnalyticsScreen.DorvelixCancel.logScreenOrigin()
    }

    val title = stringResource(StringIds.dorvelix_cancel_dialog_title)

    // onDismissRequest does nothing, so back presses and taps outside the dialog leave it open and
    // only the two buttons lead anywhere.
    return AlertDialog(
        onDismissRequest = {},
        buttons = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This inner column aligns both buttons to the end edge and stacks the confirm
                // action above the close action.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.End,
                ) {
                    TextButton(
                        onClick = cancelContactlessDeliveryClicked,
                        content = CancelDialogSingletons.yesButtonLambda,
                    )
                    TextButton(
                        onClick = closeClicked,
                        content = CancelDialogSingletons.noButtonLambda,
                    )
                }
            }
        },
        title = {
            Text(
                text = title,
                color = ThemeColors.current.textPrimary,
                style = TypographyDefaults.bodyLarge,
            )
        },
        shape = RoundedCornerShape(   8.dp),
        backgroundColor = ThemeColors.current.dialogContainer
    )
}
