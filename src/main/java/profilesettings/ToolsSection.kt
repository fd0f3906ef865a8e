/*
 * Renders the tools part of the profile screen as a heading followed by tappable TableCell rows,
 * each with a leading icon and its own click callback. Which rows appear depends on
 * viewState.country. The locations and postal-code rows are always shown, Denmark adds the
 * customs-invoice row at the top, and Sweden adds the delivery-days row at the end. Dividers are
 * placed only between rows, never after the last one.
 */
package profilesettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.home.ProfileSettingsViewState
import app.resources2.StringIds
import app.ui.compose.Component
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import com.zendeno.common.views.DrawableIds

@Composable
fun ToolsSection(
    viewState: ProfileSettingsViewState,
    onPayOrRejectCustomsInvoicesClicked: () -> Unit,
    onFindLocationsClicked: () -> Unit,
    onFindPostalCodesClicked: () -> Unit,
    onFindDeliveryDaysClicked: () -> Unit
) {
    SectionTitleSubheading1(stringResource(StringIds.profile_tools_title))

    // A single composable lambda, so every separator in the list is drawn with the same
    // DividerWithWidth arguments.
    val divider = @Composable {
        DividerWithWidth(56f.dp, 16f.dp)
    }

    // The divider comes after this row because FindLocations always follows it. For Denmark this
    // gives 3 rows and 2 dividers.
    if (viewState.country.isDenmark()) {
        PayOrRejectCustomsInvoices(onClick = onPayOrRejectCustomsInvoicesClicked)
        divider()
    }

    FindLocations(onClick = onFindLocationsClicked)
    divider()

    FindPostalCodes(onClick = onFindPostalCodesClicked)
    // The divider goes before the Sweden-only row, so in other countries the list ends on
    // FindPostalCodes with no trailing divider. Outside Denmark and Sweden, this gives 2 rows and
    // 1 divider.
    if (viewState.country.isSweden()) {
        divider()
        FindDeliveryDays(onClick = onFindDeliveryDaysClicked)
    }
}

@Composable
private fun PayOrRejectCustomsInvoices(onClick: () -> Unit) {
    TableCell(
        text = stringResource(StringIds.profile_payRejectInvoice_action),
        textColor = ThemeColors.schemeLazy.current.textColor,
        leadingIcon = ContentItem.Icon(
            DrawableIds.ic_receipt,
            ThemeColors.schemeLazy.current.iconColor
        ),
        onClick = onClick
    )
}

@Composable
private fun FindLocations(onClick: () -> Unit) {
    // Role.Button lets accessibility services announce the row as a button.
    TableCell(
        modifier = Modifier.semantics { role = Role.Button },
        text = stringResource(StringIds.profile_findPNLocations_action),
        textColor = ThemeColors.schemeLazy.current.textColor,
        leadingIcon = ContentItem.Icon(
            DrawableIds.ic_map_pin,
            ThemeColors.schemeLazy.current.iconColor
        ),
        onClick = onClick
    )
}

@Composable
private fun FindPostalCodes(onClick: () -> Unit) {
    TableCell(
        modifier = Modifier.semantics { role = Role.Button },
        text = stringResource(StringIds.profile_findPostalCodes_action),
        textColor = ThemeColors.schemeLazy.current.textColor,
        leadingIcon = ContentItem.Icon(
            DrawableIds.ic_search,
            ThemeColors.schemeLazy.current.iconColor
        ),
        onClick = onClick
    )
}

/**
 * This is the only row with a trailing icon, an external-link drawable whose third argument is the
 * general_link_text string resource.
 */
@Composable
private fun FindDeliveryDays(onClick: () -> Unit) {
    TableCell(
        modifier = Modifier.semantics { role = Role.Button },
        text = stringResource(StringIds.profile_deliveryDays_action),
        textColor = ThemeColors.schemeLazy.current.textColor,
        leadingIcon = ContentItem.Icon(
            DrawableIds.ic_calendar,
            ThemeColors.schemeLazy.current.iconColor
        ),
        trailingIcon = Component.Icon(
            DrawableIds.ic_external_link,
            ThemeColors.schemeLazy.current.iconColor,
            stringResource(StringIds.general_link_text)
        ),
        onClick = onClick
    )
}
