/*
 * Draws the bottom buttons of the preferences screen in the order given by
 * viewState.bottomButtons. Each known action maps to one button that forwards to its callback.
 * Save and get-deliveries are primary buttons followed by 12dp of space, Cancel is a secondary
 * button, and any other action draws nothing.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorvelix.deliverylocation.EditScreenAction
import app.resources2.StringIds
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import designsystem.spacer
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState

/**
 * showCancel defaults to true, while every callback must be supplied; viewState only controls
 * which buttons appear and in what order.
 */
@Composable
internal fun SetPreferencesBottomContent(
    showCancel: Boolean = true,
    onOkOnEditScreenClick: () -> Unit,
    onGetContactlessDeliveriesClicked: () -> Unit,
    onCancelSetPreferencesClick: () -> Unit,
    viewState: SetPreferencesViewState
) {

    // An empty list draws no buttons, and a duplicated action draws its button once per
    // occurrence, each wired to the same callback.
    viewState.bottomButtons.forEachIndexed { _, buttonType ->
        val modifier = if (buttonType == viewState.bottomButtons.last())
            Modifier
                .padding(horizontal = (16.dp))
        else
            Modifier
                .padding(horizontal = (16.dp))

        when (buttonType) {
            EditScreenAction.SaveButtonOnEditScreen -> {
                PrimaryButton(
                    modifier = modifier,
                    text = stringResource(StringIds.dorvelix_preferences_save_changes),
                    onClick = { onOkOnEditScreenClick() }
                )
                // This spacer separates a primary button from whatever follows it in the list.
                spacer(12.dp)
            }

            EditScreenAction.GetContactLessDeliveries -> {
                PrimaryButton(
                    modifier = modifier,
                    text = stringResource(StringIds.dorvelix_preferences_get_dorvelix),
                    onClick = { onGetContactlessDeliveriesClicked() }
                )
                spacer(12.dp)
            }

            // No spacer follows Cancel, so when Cancel is last, nothing is added beneath it.
            EditScreenAction.Cancel -> {
                // Cancel is drawn only while showCancel is true, as it is by default; passing false
                // hides it.
                if (showCancel) {
                    SecondaryButton(
                        modifier = modifier,
                        text = stringResource(StringIds.cancel),
                        onClick = { onCancelSetPreferencesClick() }
                    )
                }
            }

            else -> {}
        }
    }


}
