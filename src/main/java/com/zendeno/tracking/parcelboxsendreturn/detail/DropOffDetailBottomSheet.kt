/*
 * Draws the detail bottom sheet for a drop-off location, choosing its content from the runtime
 * subtype of DetailViewState. A service point gets an address cell, an info bubble, opening hours
 * and collect hours. The JalleVan subtype gets a reservation block when sending from it is
 * possible, or a fixed notice when it is not, followed by its location details. The reservation
 * block stacks DetailDescription, Compartments, an optional Accessibility cell and HowToMeasure,
 * and Compartments picks an error cell, a spinner, or the compartment list with buttons. The sheet
 * keeps no state of its own: the selection comes from the view state, and every click goes to a
 * lambda held in DetailFunctionality.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.data.BoxReservationSize
import com.zendeno.data.ReturnCodeType
import com.zendeno.map.findpostnordlocations.ui.JalleVanAddressCell
import com.zendeno.map.findpostnordlocations.ui.CollectHours
import com.zendeno.map.findpostnordlocations.ui.LocationDescriptionText
import com.zendeno.map.findpostnordlocations.ui.LocationImage
import com.zendeno.map.findpostnordlocations.ui.OpeningHours
import com.zendeno.map.findpostnordlocations.ui.ZendeNoLocationTitle
import com.zendeno.map.findpostnordlocations.ui.ServicePointAddressCell
import com.zendeno.map.ui.details.MapDetailsViewState
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarOnPlate
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.getHighlightAnnotatedString

/**
 * Root composable of the sheet: a rounded, themed container with a title shared by both subtypes,
 * followed by content for the concrete DetailViewState subtype.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun DropOffDetailBottomSheet(detailViewState: DetailViewState, detailFunctionality: DetailFunctionality) {
    // Destructuring calls component1() and component2(), so these two callbacks are bound by
    // declaration position in DetailFunctionality, not by name. Reordering its properties would
    // silently swap the compartment and reserve handlers.
    val (onCompartmentSelected, onReserveClicked) = detailFunctionality
    // background is applied before navigationBarsPadding, so the fill and the top-rounded corners
    // also cover the inset area, while the content is pushed above the navigation bar.
    Box(
        modifier = Modifier
            .background(LocalColors.current.backgroundPrimary, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(
                bottom = 24.dp
            )
        ) {
            // servicePointName is read before the type check, so both subtypes must supply it, and
            // the title appears in every branch.
            ZendeNoLocationTitle(zendeNoLocationName = detailViewState.servicePointName)
            Column {
                // Each branch smart-casts detailViewState, which gives access to the fields
                // specific to that subtype without explicit casts.
                when (detailViewState) {
                    is DetailViewState.ServicePoint -> {
                        ServicePointAddressCell(
                            streetAddress = detailViewState.streetAddress,
                            postalCode = detailViewState.postalCode,
                            city = detailViewState.city,
                            isOpen = detailViewState.isOpen
                        )
                        // The flag only changes which pair of string resources the bubble shows.
                        // The layout of the bubble is the same in both cases.
                        ServicePointInfoBubble(isPakkeBoks = detailViewState.isPakkeBoks)
                        OpeningHours(
                            hours = detailViewState.openingHours
                        )
                        CollectHours(
                            hours = detailViewState.collectHours
                        )
                    }

                    is DetailViewState.JalleVan -> {
                        // When sending is not possible, the whole reservation block is replaced by
                        // one notice text. The details section below is drawn in both cases.
                        if (detailViewState.canBeSentFrom) {
                            ReservationContent(
                                box = detailViewState,
                                onCompartmentSelected = onCompartmentSelected,
                                onReserveClicked = onReserveClicked,
                                functionality = detailFunctionality
                            )
                        } else {
                            DescriptionText(
                                AnnotatedString(stringResource(com.zendeno.common.translations.R.string.jalleVan_cantBeSentFrom_text))
                            )
                        }
                        SectionTitleSubheading2(
                            text = stringResource(com.zendeno.common.translations.R.string.parcel_box_reserve_box_details_title)
                        )
                        // A null description drops the text entirely, so no empty padded block
                        // appears above the image.
                        detailViewState.locationDescription?.let { locationDescription ->
                            LocationDescriptionText(locationDescription = locationDescription)
                        }
                        LocationImage(imageUrl = detailViewState.imageUrl, contentDescription = detailViewState.imageDescription)
                        Spacer(height = 16.dp)
                        JalleVanAddressCell(
                            streetAddress = detailViewState.streetAddress,
                            postalCode = detailViewState.postalCode,
                            city = detailViewState.city,
                            isOutdoors = detailViewState.isOutDoor
                        )
                        Divider(startIndent = 16.dp)
                        OpeningHours(
                            hours = detailViewState.openingHours
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of the JalleVan layout. The constructor arguments are positional, so their order must
 * match the DetailViewState.JalleVan parameter order exactly. Because returnCodeType is LABELLESS,
 * this preview shows the three-button group.
 */
@Preview(heightDp = 1500)
@Composable
fun Preview1() {
    // The same size value is given to the middle compartment and to the selection argument, so
    // CompartmentList draws that row's radio button as selected.
    val selectedCompartmentSize = BoxReservationSize.Medium
    DropOffDetailBottomSheet(
        detailViewState = DetailViewState.JalleVan(
            listOf(
                MapDetailsViewState.TimeRow(
                    "Monday to Friday",
                    "24 hours"
                ),
                MapDetailsViewState.TimeRow(
                    "Saturday to Sunday",
                    "8:00 to 16:00",
                ),
            ),
            "Paketbox Hornsgatan humlegårdsgatan 12",
            "Stockholm",
            "ABC",
            "instructior",
            "112 12",
            "Tuvalu",
            true,
            listOf(
                Compartment(
                    BoxReservationSize.Small,
                    59,
                    11,
                    44,
                    1
                ),
                Compartment(
                    selectedCompartmentSize,
                    59,
                    11,
                    44,
                    1
                ),
                Compartment(
                    BoxReservationSize.Large,
                    59,
                    11,
                    44,
                    0
                ),
            ),
            selectedCompartmentSize,
            35,
            null,
            false,
            null,
            "Some description",
            "Some image description",
            false,
            null,
            ReturnCodeType.LABELLESS
        ),
        detailFunctionality = DetailFunctionality({}, {})
    )
}

/**
 * Preview of the service-point layout with positional arguments. One collect-hours row follows the
 * two opening-hours rows.
 */
@Preview(heightDp = 1500)
@Composable
fun Preview2() {
    DropOffDetailBottomSheet(
        detailViewState = DetailViewState.ServicePoint(
            listOf(
                MapDetailsViewState.TimeRow(
                    "Monday to Friday",
                    "24 hours"
                ),
                MapDetailsViewState.TimeRow(
                    "Saturday to Sunday",
                    "8:00 to 16:00",
                ),
            ),
            "eget",
            "Chile",
            "Service point Hornsgatan",
            "Rådhusesplanaden",
            "112 12",
            "Stockholm",
            false,
            true,
            listOf(
                MapDetailsViewState.TimeRow(
                    "Monday to Friday",
                    "24 hours"
                )
            )
        ),
        detailFunctionality = DetailFunctionality({}, {})
    )
}

/**
 * Picks what goes under the description, in priority order: a technical error wins over loading,
 * and loading wins over the list. For example, error == TechnicalError with isLoading true still
 * shows the error cell. The ColumnScope receiver selects the ColumnScope overload of
 * AnimatedVisibility, which by default fades and expands vertically.
 */
@Composable
private fun ColumnScope.Compartments(
    box: DetailViewState.JalleVan,
    onCompartmentSelected: (Compartment) -> Unit,
    onReserveClicked: () -> Unit,
    onBookClicked: () -> Unit,
    onReturnOptionsClicked: () -> Unit,
    onHowItWorksClicked: () -> Unit
) = when {
    box.error == DetailViewState.JalleVan.TechnicalError -> TechnicalErrorCell()
    box.isLoading -> LoadingSpinner()
    else -> {
        CompartmentList(
            box = box,
            onCompartmentSelected = onCompartmentSelected,
        )
        // LABELLESS gets the book, return-options and how-it-works group. Every other return code
        // type gets the single reserve button. Both use the same shouldReserveButtonBeVisible
        // rule, so only the button set differs.
        when (box.returnCodeType) {
            ReturnCodeType.LABELLESS -> AnimatedVisibility(
                visible = box.shouldReserveButtonBeVisible(),
            ) {
                // The content of AnimatedVisibility stacks its children on top of one another.
                // This Column lays the three buttons out vertically instead.
                Column {
                    BookButton(onBookClicked)
                    ReturnOptionsButton(onReturnOptionsClicked)
                    HowItWorksButton(onHowItWorksClicked)
                }
            }

            else -> AnimatedVisibility(
                visible = box.shouldReserveButtonBeVisible(),
            ) {
                ReserveButton(onReserveClicked)
            }
        }
    }
}

/**
 * Draws one selectable row per compartment, in list order. A row counts as selected when its size
 * equals selectedCompartmentSize. If two compartments share a size, both rows show as selected.
 */
@Composable
private fun CompartmentList(
    box: DetailViewState.JalleVan,
    onCompartmentSelected: (Compartment) -> Unit
) = box.compartments.forEachIndexed { index, compartment ->
    val isSelected = box.selectedCompartmentSize == compartment.size
    // A row with no free compartments shows the fully-booked label instead of its size name. Small
    // and Medium are matched explicitly, and every other size falls through to the large label.
    val compartmentSizeString = when {
        compartment.hasFreeCompartments().not() -> stringResource(com.zendeno.common.translations.R.string.fully_booked)
        compartment.size == BoxReservationSize.Small -> stringResource(
            com.zendeno.common.translations.R.string.parcel_box_small
        )

        compartment.size == BoxReservationSize.Medium -> stringResource(
            com.zendeno.common.translations.R.string.parcel_box_medium
        )

        else -> stringResource(com.zendeno.common.translations.R.string.parcel_box_large)
    }
    // hasFreeCompartments() decides three things together: the label colour (primary or tertiary),
    // the start content (a radio button or a box-off icon) and the dimension colour (accent or
    // tertiary). The click is forwarded for every row, fully booked ones included, so any
    // filtering happens in the callback.
    TableCell(
        labelLeft = compartmentSizeString,
        labelColor = if (compartment.hasFreeCompartments()) {
            LocalColors.current.contentPrimary
        } else {
            LocalColors.current.contentTertiary
        },
        content = if (compartment.hasFreeCompartments()) {
            TableCell.StartContent.RadioButton(selected = isSelected)
        } else {
            TableCell.StartContent.Icon(
                iconRes = com.zendeno.tracking.parcelboxsendreturn.R.drawable.ic_box_off,
                iconTint = LocalColors.current.contentTertiary
            )
        },
        text = stringResource(
            com.zendeno.common.translations.R.string.tracking_details_dimensions_measurement_value_cm,
            "${compartment.heightCm} × ${compartment.widthCm} × ${compartment.depthCm}"
        ),
        textColor = if (compartment.hasFreeCompartments()) {
            LocalColors.current.contentAccent
        } else {
            LocalColors.current.contentTertiary
        },
        onClick = { onCompartmentSelected(compartment) }
    )
    // Dividers go only between rows. With three compartments (lastIndex 2), dividers follow
    // indices 0 and 1 and none follows the last row.
    if (index != box.compartments.lastIndex) {
        Divider(startIndent = 56.dp, endIndent = 16.dp)
    }
}

/**
 * Shared body-text block with fixed 16 dp side and top padding and 12 dp bottom padding. Both
 * DetailDescription and the cannot-send notice use it, so the two look alike.
 */
@Composable
private fun DescriptionText(text: AnnotatedString) = Text(
    modifier = Modifier
        .padding(
            start = 16.dp,
            end = 16.dp,
            top = 16.dp,
            bottom = 12.dp
        ),
    text = text,
    color = LocalColors.current.contentSecondary,
    style = TextStyles.body
)

/**
 * Chooses the text for the reservation intro. The all-booked message appears only when fully
 * booked and not loading. While loading it falls back to the minutes text, even if the box is
 * fully booked. For example, with reservationMinutes = 35, the minutes string is formatted once,
 * embedded in the description, and passed again as highlightText, styled in primary colour and
 * medium weight.
 */
@Composable
private fun DetailDescription(
    reservationMinutes: Int,
    isFullyBooked: Boolean,
    isLoading: Boolean
) = DescriptionText(
    text = when {
        isFullyBooked && isLoading.not() -> AnnotatedString(
            text = stringResource(
                com.zendeno.common.translations.R.string.parcel_box_reserve_all_compartments_booked_description
            )
        )

        else -> stringResource(
            com.zendeno.common.translations.R.string.parcel_box_reserve_minutes,
            reservationMinutes
        ).let { timeString ->
            getHighlightAnnotatedString(
                fullText = stringResource(com.zendeno.common.translations.R.string.parcel_box_reserve_description, timeString),
                highlightText = timeString,
                color = LocalColors.current.contentPrimary,
                weight = FontWeight.Medium
            )
        }
    }
)

/**
 * Link-style row with a question-mark icon. The extra 2 dp top padding separates it from the row
 * above.
 */
@Composable
private fun HowToMeasure(
    onClick: () -> Unit,
) = TableCell(
    modifier = Modifier.padding(top = 2.dp),
    labelLeft = stringResource(com.zendeno.common.translations.R.string.parcel_box_reserve_how_to),
    labelColor = LocalColors.current.contentAccent,
    content = TableCell.StartContent.Icon(
        iconRes = com.zendeno.common.views.R.drawable.ic_question_circle,
        iconTint = LocalColors.current.contentAccent
    ),
    onClick = onClick
)

/**
 * Public row that shows an accessibility action. codeInTextRes is resolved with stringResource, so
 * it must be a valid string resource id, not a literal value.
 */
@Composable
fun Accessibility(codeInTextRes: Int, onAccessibilityClicked: () -> Unit) = TableCell(
    labelLeft = stringResource(com.zendeno.common.translations.R.string.talsaVik_accessibility_action),
    labelColor = LocalColors.current.contentAccent,
    content = TableCell.StartContent.Icon(
        iconRes = com.zendeno.common.views.R.drawable.ic_edit,
        iconTint = LocalColors.current.contentAccent
    ),
    text = stringResource(codeInTextRes),
    textColor = LocalColors.current.contentSecondary,
    onClick = onAccessibilityClicked
)

/**
 * Primary button with an end arrow, used for every non-LABELLESS return code type. It has no
 * bottom padding of its own.
 */
@Composable
private fun ReserveButton(
    onClick: () -> Unit,
) = PrimaryButton(
    modifier = Modifier.padding(
        start = 16.dp,
        top = 16.dp,
        end = 16.dp
    ),
    text = stringResource(com.zendeno.common.translations.R.string.parcel_box_reserve_compartment),
    icon = ButtonIcon.End(
        iconRes = com.zendeno.common.views.R.drawable.ic_arrow_right
    ),
    onClick = onClick
)

/**
 * Same shape and arrow as ReserveButton, with different text. It is the first button of the
 * LABELLESS group, so it keeps the 16 dp top gap.
 */
@Composable
private fun BookButton(
    onClick: () -> Unit,
) = PrimaryButton(
    modifier = Modifier.padding(
        start = 16.dp,
        top = 16.dp,
        end = 16.dp
    ),
    text = stringResource(com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_book_compartment),
    icon = ButtonIcon.End(
        iconRes = com.zendeno.common.views.R.drawable.ic_arrow_right
    ),
    onClick = onClick
)

/**
 * The secondary buttons use a smaller 8 dp top gap, so they sit closer to the button above.
 */
@Composable
private fun ReturnOptionsButton(onClick: () -> Unit) = SecondaryButton(
    modifier = Modifier.padding(
        start = 16.dp,
        top = 8.dp,
        end = 16.dp
    ),
    text = stringResource(com.zendeno.common.translations.R.string.returns_labelless_show_return_options),
    icon = ButtonIcon.Start(
        iconRes = com.zendeno.common.views.R.drawable.ic_box_left
    ),
    onClick = onClick
)

/**
 * The last button in the LABELLESS group is the only one with bottom padding, which closes the
 * group with 16 dp.
 */
@Composable
private fun HowItWorksButton(onClick: () -> Unit) = SecondaryButton(
    modifier = Modifier.padding(
        start = 16.dp,
        top = 8.dp,
        end = 16.dp,
        bottom = 16.dp
    ),
    text = stringResource(com.zendeno.common.translations.R.string.profile_howItWorks_action),
    icon = ButtonIcon.Start(
        iconRes = com.zendeno.common.views.R.drawable.ic_question_bubble
    ),
    onClick = onClick
)

/**
 * The outer 16 dp padding acts as a margin outside the border. The 1 dp rounded border is drawn
 * next, and the inner 16 dp padding spaces the text inside it. Moving border after the second
 * padding would shrink the box onto the text.
 */
@Composable
private fun ServicePointInfoBubble(
    isPakkeBoks: Boolean = false
) = Column(
    modifier = Modifier
        .padding(16.dp)
        .fillMaxWidth()
        .border(
            BorderStroke(
                width = 1.dp,
                color = LocalColors.current.dividerPrimary
            ),
            RoundedCornerShape(8.dp)
        )
        .padding(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The title and body each pick their string from the same isPakkeBoks flag, so the two always
    // switch together.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(
            when {
                isPakkeBoks -> com.zendeno.common.translations.R.string.returns_dropOffInstructions_label
                else -> com.zendeno.common.translations.R.string.parcel_box_details_service_point_bubble_title
            }
        ),
        color = LocalColors.current.contentPrimary,
        textAlign = TextAlign.Start,
        style = TextStyles.subheading2
    )
    Spacer(height = 8.dp)
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(
            when {
                isPakkeBoks -> com.zendeno.common.translations.R.string.returns_dropOffInstructions_text
                else -> com.zendeno.common.translations.R.string.parcel_box_details_service_point_bubble_desc
            }
        ),
        color = LocalColors.current.contentSecondary,
        textAlign = TextAlign.Start,
        style = TextStyles.body
    )
}

/**
 * Error row with a warning icon at the end. Compartments shows it only when error equals
 * DetailViewState.JalleVan.TechnicalError.
 */
@Composable
private fun TechnicalErrorCell() = TableCell(
    labelLeft = stringResource(com.zendeno.common.translations.R.string.parcel_box_reserve_compartment_error_technical),
    endContent = TableCell.EndContent.Icon(
        iconRes = com.zendeno.common.views.R.drawable.ic_exclamation_triangle,
        iconTint = LocalColors.current.contentAlert
    )
)

/**
 * The minimum height adds up to 242 dp (180 + 2 + 44 + 16). The spinner is centred in a full-width
 * box of at least that height.
 */
@Composable
private fun LoadingSpinner() = Box(
    modifier = Modifier
        .heightIn(min = 180.dp + 2.dp + 44.dp + 16.dp)
        .fillMaxWidth(),
    contentAlignment = Alignment.Center
) { ZendeNoProgressBarOnPlate() }

/**
 * Builds the reservation block in a fixed order: description, compartments or the error or
 * spinner, an optional accessibility row, the how-to-measure row, then spacing around a divider.
 * The first two callbacks come from destructuring functionality, so they are the same values it
 * already holds. The rest are read from functionality directly.
 */
@Composable
private fun ColumnScope.ReservationContent(
    box: DetailViewState.JalleVan,
    onCompartmentSelected: (Compartment) -> Unit,
    onReserveClicked: () -> Unit,
    functionality: DetailFunctionality
) {
    DetailDescription(
        reservationMinutes = box.reservationMinutes,
        isFullyBooked = box.isFullyBooked,
        isLoading = box.isLoading
    )
    Compartments(
        box = box,
        onCompartmentSelected = onCompartmentSelected,
        onReserveClicked = onReserveClicked,
        onBookClicked = functionality.onBookClicked,
        onReturnOptionsClicked = functionality.onReturnOptionsClicked,
        onHowItWorksClicked = functionality.onHowItWorksClicked
    )
    // The accessibility row appears only when a resource id is present. A null value skips it,
    // with no placeholder.
    box.accessibilityStringRes?.let {
        Accessibility(
            codeInTextRes = it,
            onAccessibilityClicked = functionality.onAccessibilityClicked
        )
    }
    // The call is wrapped in a new lambda rather than passing the reference, so
    // onHowToMeasureClicked is read when the click happens.
    HowToMeasure(onClick = { functionality.onHowToMeasureClicked() })
    Spacer(height = 16.dp)
    Divider(startIndent = 16.dp)
    Spacer(height = 16.dp)
}
