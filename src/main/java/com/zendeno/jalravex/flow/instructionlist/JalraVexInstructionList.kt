/*
 * Renders a screen listing return instructions as tappable rows, one per entry in the view state's
 * instruction list, under a toolbar whose close button calls back to the caller. Each row's title,
 * description and icon come from private helpers that switch on the instruction type. The drop-off
 * flag and country from the same view state further pick the text for the service-point type. The
 * screen keeps no state of its own and forwards every tap to the supplied callbacks.
 */
package com.zendeno.jalravex.flow.instructionlist

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.views.R as ViewsR
import com.zendeno.jalravex.flow.instructionlist.JalraVexInstructionListViewState.JalraVexInstructionType.PickupFromSender
import com.zendeno.jalravex.flow.instructionlist.JalraVexInstructionListViewState.JalraVexInstructionType.ReturnToServicePoint
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.flex.FlexOptionListItem

@Composable
internal fun JalraVexInstructionList(
    viewState: JalraVexInstructionListViewState,
    navigationIconClicked: () -> Unit,
    onInstructionClicked: (JalraVexInstructionListViewState.JalraVexInstructionType) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.return_pickup_instructions_toolbar_title),
                navIcon = {
                    ToolbarCloseButton(closeClicked = navigationIconClicked)
                },
            )
        },
        content = {
            LazyColumn {
                // The index is used only to skip the divider after the last row, so with three
                // instructions dividers follow rows 0 and 1; an empty list shows no rows and no
                // dividers.
                itemsIndexed(viewState.instructions) { index, instruction ->
                    FlexOptionListItem(
                        title = title(
                            type = instruction,
                            isJallevanSendReturnEnabled = viewState.isJallevanSendReturnEnabled,
                        ),
                        description = description(
                            type = instruction,
                            hasInstructionWhereProofOfPickupIsNotRequired = viewState.hasInstructionWhereProofOfPickupIsNotRequired,
                            isJallevanSendReturnEnabled = viewState.isJallevanSendReturnEnabled,
                            country = viewState.country,
                        ),
                        backgroundColor = LocalColors.current.parcelStatusOnItsWayBackground,
                        iconRes = icon(type = instruction),
                        iconTint = LocalColors.current.parcelStatusOnItsWay,
                        onClick = { onInstructionClicked(instruction) }
                    )
                    if (index != viewState.instructions.lastIndex) Divider()
                }
            }
        }
    )
}

/**
 * The flags come from the whole view state, so every row of the same type gets the same text; the
 * drop-off flag defaults to false when not passed.
 */
@Composable
private fun description(
    type: JalraVexInstructionListViewState.JalraVexInstructionType,
    hasInstructionWhereProofOfPickupIsNotRequired: Boolean,
    isJallevanSendReturnEnabled: Boolean = false,
    country: ZendeNoCountry?,
): AnnotatedString = AnnotatedString(
    when (type) {
        PickupFromSender -> {
            // The proof-of-pickup flag says some instruction in the list has no such requirement,
            // and it switches the subtitle for every pickup row, not just one.
            if (hasInstructionWhereProofOfPickupIsNotRequired) {
                stringResource(R.string.return_pickup_instructions_home_pickup_subtitle_can_change_proof_of_pickup)
            } else {
                stringResource(R.string.return_pickup_instructions_home_pickup_subtitle)
            }
        }
        ReturnToServicePoint -> {
            if (isJallevanSendReturnEnabled) {
                // Only Sweden gets the drop-off text; every other country, and a null country,
                // falls to the else branch.
                when {
                    country == ZendeNoCountry.Sweden -> {
                        stringResource(R.string.returns_findDropOffLocation_text)
                    }
                    else -> {
                        stringResource(R.string.tracking_dk_sendReturn_text)
                    }
                }
            } else {
                stringResource(R.string.return_pickup_instructions_find_service_point_subtitle)
            }
        }
    }
)

/**
 * Each `when` over the type in these helpers is exhaustive with no else, so adding an instruction
 * type fails to compile until all three helpers cover it.
 */
private fun icon(type: JalraVexInstructionListViewState.JalraVexInstructionType): Int =
    when (type) {
        PickupFromSender    -> ViewsR.drawable.ic_house
        ReturnToServicePoint -> ViewsR.drawable.ic_map_pin
    }

/**
 * Unlike the description, the title ignores country and returns the string itself rather than an
 * AnnotatedString.
 */
@Composable
private fun title(
    type: JalraVexInstructionListViewState.JalraVexInstructionType,
    isJallevanSendReturnEnabled: Boolean,
): String = stringResource(
    when (type) {
        PickupFromSender     -> R.string.returns_bookPickup_label
        // The drop-off flag changes only the service-point title; the pickup title is always the
        // same.
        ReturnToServicePoint -> {
            if (isJallevanSendReturnEnabled) {
                R.string.return_pickup_instructions_find_drop_off_location_title
            } else {
                R.string.return_pickup_instructions_find_service_point_title
            }
        }
    }
)
