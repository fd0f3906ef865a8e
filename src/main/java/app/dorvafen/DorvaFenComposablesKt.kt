/*
 * Renders a country picker screen and a dialog that confirms a region change. DorvaFen puts a
 * toolbar with a back button above three fixed CountryItem rows. Each row's radio button is on
 * when its country equals viewState.currentCountry, and a tap sends that row's country to
 * onCountrySelected. RegionSwitchDialog picks a message for the current country and passes its two
 * button clicks to the caller. Neither composable holds state, so the caller owns the selection
 * and whether the dialog is shown.
 */
package app.dorvafen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.SupportedCountry
import app.resources2.StringIds
import app.ui.compose.AppDialog
import app.ui.compose.AppScaffold
import app.ui.compose.ContentItem
import app.ui.compose.DialogButton
import app.ui.compose.DividerWithWidth
import app.ui.compose.TableCell
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.TrailingContent
import app.ui.layout.topBarInsets

/**
 * The radio button only shows the selection. A click anywhere on the cell reports the country,
 * even if it is already selected.
 */
@Composable
fun CountryItem(
    country: SupportedCountry,
    selected: Boolean,
    onCountrySelected: (SupportedCountry) -> Unit,
) = TableCell(
    text = stringResource(id = country.localizedName),
    image = ContentItem.Image(imageRes = country.flag),
    radio = TrailingContent.RadioButton(selected = selected),
    onClick = { onCountrySelected(country) },
)

@Composable
fun DorvaFen(
    viewState: DorvaFenViewState,
    onBackPressed: () -> Unit,
    onCountrySelected: (country: SupportedCountry) -> Unit,
) {
    // Rows come in a fixed order: Denmark, Finland, Sweden. A divider sits between each pair of
    // rows, with none after the last.
    AppScaffold.scaffold(
        topBar = {
            Toolbars.styledToolbar(
                modifier = Modifier.topBarInsets(),
                title = stringResource(id = StringIds.country),
                leftButtons = {
                    ToolbarButtons.toolbarBackButton { onBackPressed() }
                },
            )
        },
        content = {
            val dividerWidth = 56
            val dividerPadding = 16
            SupportedCountry.Denmark.run {
                // Inside run, this is the country constant, so the selection check and the
                // callback both use the same value.
                CountryItem(
                    country = this,
                    selected = viewState.currentCountry == this,
                    onCountrySelected = onCountrySelected,
                )
            }
            DividerWithWidth(startPadding = dividerWidth.dp, endPadding = dividerPadding.dp)
            SupportedCountry.Finland.run {
                CountryItem(
                    country = this,
                    selected = viewState.currentCountry == this,
                    onCountrySelected = onCountrySelected,
                )
            }
            DividerWithWidth(startPadding = dividerWidth.dp, endPadding = dividerPadding.dp)
            SupportedCountry.Sweden.run {
                CountryItem(
                    country = this,
                    selected = viewState.currentCountry == this,
                    onCountrySelected = onCountrySelected,
                )
            }
        },
    )
}

@Composable
fun RegionSwitchDialog(
    onContinue: () -> Unit,
    onDialogClosed: () -> Unit,
    currentCountry: SupportedCountry,
) {
    val key = currentCountry
    AppDialog(
        modifier = Modifier.padding(horizontal = 40.dp),
        title = stringResource(id = StringIds.manageAccount_changeRegionDialog_label),
        message = stringResource(id = when (key) {
            // Only Sweden and Denmark have a message. Any other country, Finland included, throws
            // IllegalStateException during composition, so callers may show this dialog only for
            // those two.
            SupportedCountry.Sweden -> StringIds.manageAccount_se_changeRegionDialog_text
            SupportedCountry.Denmark -> StringIds.manageAccount_dk_changeRegionDialog_text
            else -> throw IllegalStateException("This region should not be able to see this dialog")
        }),
        dialogButtons = listOf(
            DialogButton(
                text = stringResource(id = StringIds.general_continue_action),
                onClick = onContinue,
            ),
            DialogButton(
                text = stringResource(id = StringIds.general_cancel_action),
                onClick = onDialogClosed,
            ),
        ),
    )
}
