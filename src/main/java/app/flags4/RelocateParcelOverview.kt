/*
 * Builds the screen that shows a parcel relocation overview before the user continues. It shows
 * the current and proposed locations, the delivery time and a terms checkbox with an error state.
 * showOverview owns two pieces of UI state: a flag that opens the info dialog and a
 * BringIntoViewRequester tied to the terms column. Tapping the new-location row either goes to the
 * map or opens that dialog, depending on how many new locations the view state holds. Every user
 * action is passed out through the callbacks, so checkbox and error values come back only through
 * a new viewState.
 */
package app.flags4

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.resources3.DrawableIds as ResourceDrawableIds
import app.ui.compose.AppColors
import app.ui.compose.AppDialog
import app.ui.compose.ComponentSpec
import app.ui.compose.DialogButton
import app.ui.compose.Edge
import app.ui.compose.PrimaryButton
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.TableCell
import app.ui.compose.TypographyDefaults
import app.ui.compose.Divider
import app.ui.compose.DividerWithWidth
import app.ui.compose.spacer
import app.ui.compose.scaffold
import app.ui.compose.styledToolbar
import app.ui.compose.tableCellDescriptionBelow
import app.ui.compose.toolbarCloseButton
import com.zendeno.common.views.DrawableIds

/**
 * Stateless towards the terms: hasAcceptedTerms and termsError are only read here, and
 * termsClicked and nextClicked leave any validation to the caller.
 */
@Composable
fun showOverview(
    viewState: RelocateParcelOverviewViewState,
    navigationIconClicked: () -> Unit,
    nextClicked: () -> Unit,
    termsClicked: () -> Unit,
    navigateToMap: (inpostSpId: String?, countryCode: String?) -> Unit
) {
    // Despite its name this is not a ScrollState; it is attached to the terms Column further down
    // so that the effect below can scroll that column into view.
    val scrollState: BringIntoViewRequester = remember { BringIntoViewRequester() }

    // Held with remember only, so an open dialog is closed again if the composable leaves the
    // composition and then comes back.
    var showInfoDialog by remember { mutableStateOf(false) }

    // Clearing the flag from the dismiss lambda removes the dialog on the next recomposition.
    if (showInfoDialog) {
        showInfoDialog(viewState.newLocations.size) {
            showInfoDialog = false
        }
    }

    // Scroll the terms checkbox into view when its error is shown
    LaunchedEffect(viewState.termsError) {
        // The effect is keyed on termsError, so it runs when the flag changes; the check keeps it
        // from scrolling when the error is cleared.
        if (viewState.termsError) {
            scrollState.bringIntoView()
        }
    }

    scaffold(
        toolbar = {
            styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                startNavigationIcon = {
                    toolbarCloseButton {
                        navigationIconClicked()
                    }
                },
                title = stringResource(StringIds.swip_box_identify_change_location)
            )
        },
        lowerButtonZone = {
            PrimaryButton(
                label = stringResource(id = StringIds.swip_box_relocation_reason_continue),
                modifier = Modifier
                    .padding(16.dp)
                    .navigationBarsPadding(),
                endEdge = Edge.End(DrawableIds.ic_arrow_right),
                onClick = { nextClicked() }
            )
        },
        content = {
            SectionTitleSubheading1(stringResource(StringIds.swip_box_relocation_parcel_location_header))

            showParcelLocation(viewState.currentLocationName, viewState.newLocations) {
                // With exactly one new location the map opens for that entry's service point and
                // country code. With zero, two or more, the dialog opens instead, for example two
                // locations give the multiple-point message.
                if (viewState.newLocations.size == 1) {
                    navigateToMap(viewState.newLocations[0].newLocationServicePointId, viewState.newLocations[0].newLocationCountryCode)
                } else {
                    showInfoDialog = true
                }
            }

            SectionTitleSubheading1(stringResource(StringIds.general_deliveryTime_label))
            TableCell(
                message = stringResource(StringIds.swip_box_relocation_delivery_time)
            )

            Divider(16.dp)

            SectionTitleSubheading1(stringResource(StringIds.swip_box_relocation_confirmation_header))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Tapping the cell only reports the click; the checked state stays whatever
                // viewState.hasAcceptedTerms says until the caller sends a new state.
                tableCellDescriptionBelow(
                    message = stringResource(StringIds.swip_box_relocation_confirmation_checkbox),
                    checkBoxComponent = ComponentSpec.Checkbox(
                        viewState.hasAcceptedTerms,
                        AppColors.current.checkmarkColor(),
                        isError = viewState.termsError
                    ),
                    onClick = {
                        termsClicked()
                    }
                )

                // The separator and error text appear only while termsError is true, which is also
                // when the effect above scrolls this column into view.
                if (viewState.termsError) {
                    DividerWithWidth(16.dp, 16.dp)
                    Text(
                        text = stringResource(StringIds.swip_box_relocation_confirmation_checkbox_error),
                        modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 8.dp),
                        color = AppColors.current.textError(),
                        style = TypographyDefaults.bodySmall
                    )
                }
            }
        }
    )
}

/**
 * The message uses the multiple-point text only when size is above 1; a size of 0 falls through to
 * the single-location message.
 */
@Composable
private fun showInfoDialog(size: Int, onDismissRequest: () -> Unit) {
    AppDialog(
        title = stringResource(StringIds.swip_box_relocation_new_location_clicked_dialog_title),
        message = stringResource(if (size > 1) StringIds.swip_box_relocation_new_location_clicked_dialog_message_multiple_sp else StringIds.swip_box_relocation_new_location_clicked_dialog_message),
        buttons = listOf(
            DialogButton(
                stringResource(StringIds.general_ok_action)
            ) {
                // The OK button and an outside dismiss both end in the same callback, so either
                // one clears the flag in showOverview.
                onDismissRequest()
            }
        ),
        onDismissRequest = onDismissRequest
    )
}

/**
 * A null onClick makes the row static: the click modifier is disabled and no trailing info icon is
 * drawn.
 */
@Composable
private fun showLocationItem(text: String, subText: String, @DrawableRes icon: Int, iconTint: Color, onClick: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .heightIn(min = 64.dp)
            .padding(horizontal = 16.dp)
            .clickable(onClick != null) { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn white on a filled circle of iconTint, and the two text lines reuse
        // iconTint, so one colour sets the whole row's look.
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier
            .size(24.dp)
            .background(iconTint, CircleShape),
            tint = Color.White)

        spacer(16.dp)

        // weight(1f) lets the text take the remaining width, which pushes the optional info icon
        // and the final spacer to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text,
                color = iconTint,
                style = TypographyDefaults.bodySmall
            )

            Text(
                text = subText,
                color = iconTint,
                style = TypographyDefaults.bodyMedium
            )
        }
        if (onClick != null) {
            spacer(16.dp)
            Icon(
                painterResource(DrawableIds.ic_info),
                contentDescription = stringResource(StringIds.general_moreInfo_vo),
                tint = AppColors.current.iconDefault()
            )
        }
        // Added in both cases, so the row keeps a 16 dp end gap whether or not the info icon is
        // shown.
        spacer(16.dp)
    }
}

/**
 * The second row always receives onClick, so the new-location row is always tappable while the
 * current-location row never is.
 */
@Composable
private fun showParcelLocation(currentServicePoint: String?, newLocations: List<RelocateParcelOverviewViewState.NewLocationData>, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null current service point falls back to a fixed string resource instead of an
            // empty label.
            showLocationItem(
                stringResource(StringIds.swip_box_relocation_current_location_title),
                currentServicePoint ?: stringResource(StringIds.zendeno),
                DrawableIds.ic_jallevan_small,
                AppColors.current.textPrimary(),
                null
            )

            // 56 dp equals the row's 16 dp padding plus the 24 dp icon plus the 16 dp spacer,
            // which is where the text column starts.
            DividerWithWidth(56.dp, 16.dp)

            showLocationItem(
                stringResource(StringIds.swip_box_relocation_new_location_title),
                when(newLocations.size) {
                    1 -> newLocations[0].newLocationName ?: stringResource(StringIds.zendeno)
                    // Each of the two names falls back on its own, so one null name still lets the
                    // other appear in the formatted title.
                    2 -> stringResource(StringIds.swip_box_relocation_overview_new_locations_title, newLocations[0].newLocationName ?: stringResource(StringIds.zendeno), newLocations[1].newLocationName ?: stringResource(StringIds.zendeno))
                    else -> stringResource(StringIds.swip_box_relocation_overview_default_new_location_title)
                },
                DrawableIds.ic_location_small,
                AppColors.current.textSecondary(),
                onClick
            )
        }
        // Drawn after the Column inside the same Box, so it sits on top of the rows at the
        // top-start corner, indented by the same 16 dp as the rows.
        Icon(
            painterResource(ResourceDrawableIds.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp),
            tint = AppColors.current.iconSecondary()
        )
    }
}
