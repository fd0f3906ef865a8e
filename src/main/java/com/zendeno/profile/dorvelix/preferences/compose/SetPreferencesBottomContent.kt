/*
 * Renders the bottom action buttons of the preferences screen in the order given by
 * viewState.bottomButtons. Each EditScreenAction in that list is mapped to a button wired to one
 * of the three click callbacks. hideCancel suppresses only the cancel button.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import app.dorvelix.deliverylocation.EditScreenAction
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer

@Composable
fun SetPreferencesBottomContent(
    hideCancel: Boolean = false,
    onOkOnEditScreenClick: () -> Unit,
    onGetContactlessDeliveriesClicked: () -> Unit,
    onCancelSetPreferencesClick: () -> Unit,
    viewState: SetPreferencesViewState,
) {
    // An empty list renders nothing, and a repeated action renders its button once per occurrence.
    viewState.bottomButtons.forEach { button ->
        val modifier = when (button) {
            // Each button is compared with the list's last element by equality; both branches
            // yield the same 16dp horizontal padding.
            viewState.bottomButtons.last() -> Modifier.padding(horizontal = 16.dp)
            else -> Modifier.padding(horizontal = 16.dp)
        }

        // Actions other than the three handled below draw nothing.
        when (button) {
            EditScreenAction.SaveButtonOnEditScreen -> {
                PrimaryButton(
                    modifier = modifier,
                    text = stringResource(R.string.dorvelix_preferences_save_changes),
                    onClick = { onOkOnEditScreenClick() }
                )
                // The 12dp gap follows each primary button, including one that ends the list; the
                // cancel branch adds no gap.
                Spacer(12.dp)
            }
            EditScreenAction.GetContactLessDeliveries -> {
                PrimaryButton(
                    modifier = modifier,
                    text = stringResource(R.string.dorvelix_preferences_get_dorvelix),
                    onClick = { onGetContactlessDeliveriesClicked() }
                )
                Spacer(12.dp)
            }
            // When hidden, cancel keeps its place in the list, but nothing is drawn for it.
            EditScreenAction.Cancel -> {
                if (!hideCancel) {
                    SecondaryButton(
                        modifier = modifier,
                        text = stringResource(R.string.cancel),
                        onClick = { onCancelSetPreferencesClick() }
                    )
                }

            }
            else -> {}
        }
    }
}
