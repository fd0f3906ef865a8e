/*
 * Compose UI for picking a country and for confirming a region change. DorvaFen shows a toolbar in
 * one of two styles above a list of country rows, and marks the row that equals
 * viewState.currentCountry as selected. A tap is passed to the caller through onCountrySelected,
 * so the caller owns the selection and must supply a new viewState before the radio button moves.
 * RegionSwitchDialog chooses its message from the current country and sends each button to a
 * callback from the caller.
 */
package com.zendeno.profile.region.country

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

/**
 * One selectable row. The radio state comes only from selected, and a click on any part of the row
 * reports this row's country.
 */
@Composable
fun CountryItem(
    country: ZendeNoCountry,
    selected: Boolean,
    onCountrySelected: (ZendeNoCountry) -> Unit,
) {
    // The row shows the flag at the start and the localized country name as its label.
    TableCell(
        labelLeft = stringResource(id = country.localizedName),
        content = TableCell.StartContent.Image(imageRes = country.flag),
        endContent = TableCell.EndContent.RadioButton(selected),
        onClick = {
            onCountrySelected(country)
        }
    )
}

/**
 * The greyToolbar flag picks the toolbar style only. Both styles share the same title and back
 * action.
 */
@Composable
fun DorvaFen(
    viewState: DorvaFenViewState,
    onBackPressed: () -> Unit,
    onCountrySelected: (ZendeNoCountry) -> Unit,
    greyToolbar: Boolean,
) {
    // The rows always come in the order Denmark, Finland, Sweden. If currentCountry matches none
    // of them, no radio button is on. Dividers sit only between rows and are inset 56dp at the
    // start.
    ZendeNoScaffold(
        topBar = {
            if (greyToolbar) {
                // Both toolbar branches apply statusBarsPadding so that the title sits below the
                // system status bar.
                GreyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.country),
                    navIcon = {
                        GreyToolbarBackButton(backClicked = { onBackPressed() })
                    },
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.country),
                    navIcon = {
                        ToolbarBackButton(
                            backClicked = { onBackPressed() },
                        )
                    }
                )
            }
        },
        scrollableContent = {
        CountryItem(
            ZendeNoCountry.Denmark,
            viewState.currentCountry == ZendeNoCountry.Denmark,
            onCountrySelected
        )
        Divider(startIndent = 56.dp, endIndent = 16.dp)
        CountryItem(
            ZendeNoCountry.Finland,
            viewState.currentCountry == ZendeNoCountry.Finland,
            onCountrySelected
        )
        Divider(startIndent = 56.dp, endIndent = 16.dp)
        CountryItem(
            ZendeNoCountry.Sweden,
            viewState.currentCountry == ZendeNoCountry.Sweden,
            onCountrySelected
        )
    })
}

@Preview(showBackground = true)
@Composable
fun DorvaFenPreview() {
    // Preview of the standard toolbar with Sweden selected.
    DorvaFen(
        viewState = DorvaFenViewState(ZendeNoCountry.Sweden),
        onBackPressed = {},
        greyToolbar = false,
        onCountrySelected = {}
    )
}

@Preview(showBackground = true)
@Composable
fun DorvaFenGreyToolbarPreview() {
    // Same as the previous preview, but with the grey toolbar style.
    DorvaFen(
        viewState = DorvaFenViewState(ZendeNoCountry.Sweden),
        onBackPressed = {},
        greyToolbar = true,
        onCountrySelected = {}
    )
}

@Composable
fun RegionSwitchDialog(
    onContinue: () -> Unit,
    onDialogClosed: () -> Unit,
    currentCountry: ZendeNoCountry,
) {
    // Continue is the first button and Cancel is the second. Each one only calls the matching
    // callback, and closing the dialog is left to the caller.
    ZendeNoDialog(
        modifier = Modifier.padding(horizontal = 40.dp),
        title = stringResource(id = R.string.manageAccount_changeRegionDialog_label),
        message = stringResource(
            when (currentCountry) {
                // Only Sweden and Denmark have a message. Any other country, for example Finland,
                // reaches error() and throws IllegalStateException during composition.
                ZendeNoCountry.Sweden -> R.string.manageAccount_se_changeRegionDialog_text
                ZendeNoCountry.Denmark -> R.string.manageAccount_dk_changeRegionDialog_text
                else -> error("This region should not be able to see this dialog")
            }
        ),
        buttons = listOf(
            DialogButton(
                text = stringResource(id = R.string.general_continue_action),
                onClick = onContinue
            ),
            DialogButton(
                text = stringResource(id = R.string.general_cancel_action),
                onClick = onDialogClosed
            ),
        )
    )
}
