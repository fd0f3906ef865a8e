/*
 * Renders a closable screen that lists the return methods from the view state, one clickable row
 * per method, with a title, subtitle and icon chosen by private helpers. The composable unpacks
 * the state with `with`, so the helpers get its flags and country directly. A tap passes the
 * chosen method back through onInstructionClicked, and the close button calls
 * navigationIconClicked. The service point subtitle depends on the jallevan flag and the country,
 * while the home pickup subtitle depends only on the proof of pickup flag.
 */
package app.feature

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.core.SupportedCountry
import app.feature.JalraVexInstructionListViewState.JalraVexMethod
import app.resources2.StringIds
import app.ui.compose.Divider
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ThemeColors
import app.ui.compose.styledToolbar
import app.ui.compose.toolbarCloseButton
import com.zendeno.common.views.DrawableIds
import d1.p0_2
import flex.ui.flexOptionListItem

@Composable
fun JalraVexInstructionList(
    viewState: JalraVexInstructionListViewState,
    navigationIconClicked: () -> Unit,
    onInstructionClicked: (JalraVexMethod) -> Unit,
) {
    // Inside this block, instructions, the two flags and country all come from the state passed to
    // this composition, so a new state object re-selects every string and icon.
    with(viewState) {
        ZendeNoScaffold(
            topBar = {
                styledToolbar(
                    modifier = p0_2.c(Modifier),
                    title = stringResource(StringIds.return_pickup_instructions_toolbar_title),
                    navigationIcon = {
                        toolbarCloseButton(onClick = navigationIconClicked)
                    },
                )
            },
            content = {
                LazyColumn {
                    // The index is used only to place dividers. An empty instructions list renders
                    // no rows and no dividers.
                    itemsIndexed(instructions) { index, item ->
                        flexOptionListItem(
                            title = instructionTitle(item, isJallevanSendReturnEnabled),
                            description = instructionDescription(
                                item,
                                hasInstructionWhereProofOfPickupIsNotRequired,
                                isJallevanSendReturnEnabled,
                                country
                            ),
                            titleColor = ThemeColors.schemeLazy.current.primaryTextColor,
                            icon = instructionIcon(item),
                            iconTint = ThemeColors.schemeLazy.current.secondaryTextColor,
                            onClick = { onInstructionClicked(item) }
                        )

                        // Dividers go only between rows. With two rows, index 0 gets a divider and
                        // index 1 does not, so the list never ends with a line.
                        if (index != instructions.lastIndex) {
                            Divider()
                        }
                    }
                }
            },
        )
    }
}

/**
 * The icon depends only on the method and not on the jallevan flag, so both variants of the
 * service point row share the map pin.
 */
private fun instructionIcon(item: JalraVexMethod) =
    when (item) {
        JalraVexMethod.PickupFromSender -> DrawableIds.ic_house
        JalraVexMethod.ReturnToServicePoint -> DrawableIds.ic_map_pin
    }


/**
 * The single call site passes every argument, so the default of false for the jallevan flag is not
 * used there.
 */
@Composable
private fun instructionDescription(
    item: JalraVexMethod,
    hasInstructionWhereProofOfPickupIsNotRequired: Boolean,
    isJallevanSendReturnEnabled: Boolean = false,
    country: SupportedCountry?
): AnnotatedString {
    // Example: ReturnToServicePoint with the flag on and country Sweden gives
    // returns_findDropOffLocation_text. Any other country, or null, gives
    // tracking_dk_sendReturn_text. With the flag off, the country is ignored.
    val stringId = when (item) {
        // The proof of pickup flag applies to the whole state, not to each row, so it changes only
        // the home pickup subtitle and leaves the service point row alone.
        JalraVexMethod.PickupFromSender -> if (hasInstructionWhereProofOfPickupIsNotRequired) {
            StringIds.return_pickup_instructions_home_pickup_subtitle_can_change_proof_of_pickup
        } else {
            StringIds.return_pickup_instructions_home_pickup_subtitle
        }

        JalraVexMethod.ReturnToServicePoint -> {
            if (isJallevanSendReturnEnabled) {
                if (country == SupportedCountry.Sweden) {
                    StringIds.returns_findDropOffLocation_text
                } else {
                    StringIds.tracking_dk_sendReturn_text
                }
            } else {
                StringIds.return_pickup_instructions_find_service_point_subtitle
            }
        }
    }
    // The resolved text is wrapped in a span-free AnnotatedString because flexOptionListItem takes
    // its description in that type.
    return AnnotatedString(stringResource(stringId))
}

@Composable
private fun instructionTitle(item: JalraVexMethod, isJallevanSendReturnEnabled: Boolean): String =
    stringResource(
        when (item) {
            // The pickup title ignores the jallevan flag, unlike the service point title below.
            JalraVexMethod.PickupFromSender -> StringIds.returns_bookPickup_label
            // Title and description must read the same flag, or a jallevan drop-off title could
            // sit above the service point subtitle.
            JalraVexMethod.ReturnToServicePoint -> if (isJallevanSendReturnEnabled) {
                StringIds.return_pickup_instructions_find_drop_off_location_title
            } else {
                StringIds.return_pickup_instructions_find_service_point_title
            }
        }
    )
