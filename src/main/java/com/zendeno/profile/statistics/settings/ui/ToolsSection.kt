/*
 * Builds the tools block of the profile settings screen: a subheading followed by clickable table
 * cells, where some rows appear only for certain countries in the view state. Each private row
 * composable only renders a cell and forwards its click to a lambda supplied by the caller, so the
 * actions themselves happen outside this code. Dividers are placed so they only ever fall between
 * two rows, never after the last one.
 */
package com.zendeno.profile.statistics.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.profile.statistics.settings.ProfileSettingsViewState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.localColors

@Composable
internal fun ToolsSection(
    viewState: ProfileSettingsViewState,
    onPayOrRejectCustomsInvoicesClicked: () -> Unit,
    onFindZendeNoLocationsClicked: () -> Unit,
    onFindPostalCodesClicked: () -> Unit,
    onFindDeliveryDaysClicked: () -> Unit,
) {
    SectionTitleSubheading1(
        stringResource(R.string.profile_tools_title),
    )

    // The customs invoice row is shown only when the country is Denmark, and its divider separates
    // it from the locations row that always follows.
    if (viewState.country.isDenmark()) {
        PayOrRejectCustomsInvoices(onPayOrRejectCustomsInvoicesClicked)
        Divider(
            56.dp,
            16.dp,
        )
    }

    // The locations row always appears, and its divider leads into the postal codes row that
    // always comes next.
    FindZendeNoLocations(onFindZendeNoLocationsClicked)
    Divider(
        56.dp,
        16.dp,
    )

    // The postal codes row has no divider of its own because it is the last row unless the country
    // is Sweden.
    FindPostalCodes(onFindPostalCodesClicked)

    // For Sweden the divider comes before the delivery days row, so the list still ends on a row
    // rather than a divider.
    if (viewState.country.isSweden()) {
        Divider(
            56.dp,
            16.dp,
        )

        FindDeliveryDays(onFindDeliveryDaysClicked)
    }
}

@Composable
private fun FindDeliveryDays(
    onClick: () -> Unit,
) {
    // This is the only row given an end icon as well as a start icon.
    TableCell(
        labelLeft = stringResource(R.string.profile_deliveryDays_action),
        labelColor = localColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_calendar,
            iconTint = localColors.current.contentAccent,
        ),
        endContent = TableCell.EndContent.Icon(
            iconRes = ViewsR.drawable.ic_external_link,
            iconTint = localColors.current.contentAccent,
        ),
        onClick = onClick,
    )
}

@Composable
private fun FindZendeNoLocations(
    onClick: () -> Unit,
) {
    TableCell(
        labelLeft = stringResource(R.string.profile_findPNLocations_action),
        labelColor = localColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_map_pin,
            iconTint = localColors.current.contentAccent,
        ),
        onClick = onClick,
    )
}

@Composable
private fun FindPostalCodes(
    onClick: () -> Unit,
) {
    TableCell(
        labelLeft = stringResource(R.string.profile_findPostalCodes_action),
        labelColor = localColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_search,
            iconTint = localColors.current.contentAccent,
        ),
        onClick = onClick,
    )
}

@Composable
private fun PayOrRejectCustomsInvoices(
    onClick: () -> Unit,
) {
    TableCell(
        labelLeft = stringResource(R.string.profile_payRejectInvoice_action),
        labelColor = localColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_receipt,
            iconTint = localColors.current.contentAccent,
        ),
        onClick = onClick,
    )
}
