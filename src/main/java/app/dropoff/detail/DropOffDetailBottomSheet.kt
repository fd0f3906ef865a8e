/*
 * Builds the bottom-sheet detail view for a drop-off location, choosing its content by which
 * ServicePointItem variant it receives. Service points get an address, an info bubble and opening
 * and collect hours. A JalleVan gets either the reservation flow or a cannot-send note, then its
 * location details, address and opening hours. The reservation flow runs from ReservationContent
 * through the ColumnScope Compartments, which picks an error cell, a spinner, or the compartment
 * list plus action buttons. User actions are never handled here: each is forwarded to a callback
 * taken from DetailFunctionality.
 */
package app.dropoff.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.delivery3.LabelType
import app.jallevan.BoxDrawableIds
import app.resources2.StringIds
import app.ui.compose.Component
import app.ui.compose.ContentItem
import app.ui.compose.Divider
import app.ui.compose.DividerWithWidth
import app.ui.compose.Edge
import app.ui.compose.ThemeColors
import app.ui.compose.TableCell
import app.ui.compose.SectionTitleSubheading2
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.TypographyDefaults
import app.ui.compose.progressBarOnPlate
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import app.ui.compose.highlightAnnotatedString
import app.map.screen.CollectHours
import app.map.screen.LocationDescriptionText
import app.map.screen.LocationImage
import app.map.screen.OpeningHours
import app.map.screen.JalleVanAddressCell
import app.map.screen.ServicePointAddressCell
import app.map.screen.ZendeNoLocationTitle
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.views.DrawableIds
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import d1.b
import s3.a0_2

@Composable
internal fun DropOffDetailBottomSheet(
    detailViewState: ServicePointItem,
    detailFunctionality: DetailFunctionality,
) {
    // Both callbacks are read from detailFunctionality once per composition and only passed down
    // to the JalleVan reservation branch; the service-point branch wires no actions.
    val onCompartmentSizeClicked = detailFunctionality.onCompartmentSizeClicked
    val onReserveClicked = detailFunctionality.onReserveClicked

    // RoundedCornerShape with two values rounds only the top-start and top-end corners, so the
    // sheet's top edge is rounded and its bottom edge stays square.
    Box(
        modifier = Modifier
            .background(ThemeColors.current.background, RoundedCornerShape(8.dp, 8.dp))
            .b(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ZendeNoLocationTitle(detailViewState.servicePointName)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title above is shared; only the body below differs between the two variants.
                when (detailViewState) {
                    is ServicePointItem.ServicePoint -> {
                        ServicePointAddressCell(
                            detailViewState.streetAddress,
                            detailViewState.postalCode,
                            detailViewState.city,
                            detailViewState.isOpen
                        )
                        // isPakkeBoks chooses which text pair the bubble shows; the other service
                        // points get the default bubble text.
                        ServicePointInfoBubble(isReturn = detailViewState.isPakkeBoks)
                        OpeningHours(detailViewState.openingHours)
                        CollectHours(detailViewState.collectHours)
                    }
                    is ServicePointItem.JalleVan -> {
                        val locationDescription = detailViewState.locationDescription

                        // Only a JalleVan that can be sent from gets the description, compartment
                        // list and buttons; otherwise a single fixed text replaces that whole
                        // block.
                        if (detailViewState.canBeSentFrom) {
                            ReservationContent(
                                jalleVan = detailViewState,
                                onCompartmentSizeClicked = onCompartmentSizeClicked,
                                onReserveClicked = onReserveClicked,
                                detailFunctionality = detailFunctionality
                            )
                        } else {
                            DescriptionText(
                                text = AnnotatedString(stringResource(StringIds.jalleVan_cantBeSentFrom_text))
                            )
                        }

                        // The details title, location text, image, address and hours follow in
                        // both cases, whether or not the van can be sent from.
                        SectionTitleSubheading2(
                            text = stringResource(StringIds.parcel_box_reserve_box_details_title)
                        )

                        // Copying the property to the local val above lets Kotlin smart-cast it to
                        // non-null here.
                        if (locationDescription != null) {
                            LocationDescriptionText(locationDescription)
                        }

                        LocationImage(detailViewState.imageUrl, detailViewState.imageDescription)

                        spacer(16.dp)

                        JalleVanAddressCell(
                            detailViewState.streetAddress,
                            detailViewState.postalCode,
                            detailViewState.city,
                            detailViewState.isOutDoor
                        )

                        Divider(16.dp)

                        OpeningHours(detailViewState.openingHours)
                    }
                }
            }
        }
    }
}

/**
 * Picks one of three states in a fixed order: a SendError wins even while loading, loading shows
 * the spinner, and only then are the compartments and buttons drawn.
 */
@Composable
private fun ColumnScope.Compartments(
    jalleVan: ServicePointItem.JalleVan,
    onCompartmentSizeClicked: (Compartment) -> Unit,
    onReserveClicked: () -> Unit,
    onBookClicked: () -> Unit,
    onReturnOptionsClicked: () -> Unit,
    onHowItWorksClicked: () -> Unit,
) {
    when {
        jalleVan.error == ServicePointItem.JalleVan.SendError -> {
            TechnicalErrorCell()
        }
        jalleVan.isLoading -> {
            LoadingSpinner()
        }
        else -> {
            // Calls the non-extension Compartments overload below, which takes only the list and
            // the size callback, so this is not a recursive call.
            Compartments(jalleVan, onCompartmentSizeClicked = onCompartmentSizeClicked)

            // Labelless returns get three buttons (book, return options, how it works); every
            // other label type gets the single reserve button. Either set animates in or out as
            // isSelectable changes.
            if (jalleVan.returnCodeType == LabelType.LABELLESS) {
                AnimatedVisibility(visible = jalleVan.isSelectable) {
                    Column {
                        BookButton(onBookClicked = onBookClicked)
                        ReturnOptionsButton(onReturnOptionsClicked = onReturnOptionsClicked)
                        HowItWorksButton(onHowItWorksClicked = onHowItWorksClicked)
                    }
                }
            } else {
                AnimatedVisibility(visible = jalleVan.isSelectable) {
                    ReserveButton(onReserveClicked = onReserveClicked)
                }
            }
        }
    }
}

/**
 * Draws one table row per compartment, in list order, with dividers between rows but none after
 * the last.
 */
@Composable
private fun Compartments(
    jalleVan: ServicePointItem.JalleVan,
    onCompartmentSizeClicked: (Compartment) -> Unit,
) {
    jalleVan.compartments.forEachIndexed { index, compartment ->
        val isSelected: Boolean = jalleVan.selectedCompartmentSize == compartment.size
        val (h, w, d) = compartment.run { Triple(heightCm, widthCm, depthCm) }
        // Because this when is used as an expression, it must cover every BoxReservationSize; a
        // new size will not compile until it gets a label here.
        val text = if (compartment.hasFreeCompartments) {
            stringResource(
                when (compartment.size) {
                    BoxReservationSize.Small -> StringIds.parcel_box_small
                    BoxReservationSize.Medium -> StringIds.parcel_box_medium
                    BoxReservationSize.Large -> StringIds.parcel_box_large
                    BoxReservationSize.ExtraSmall -> StringIds.parcel_box_extrasmall
                    BoxReservationSize.SmallSlim -> StringIds.parcel_box_smallslim
                    BoxReservationSize.MediumSlim -> StringIds.parcel_box_mediumslim
                    BoxReservationSize.ExtraLarge -> StringIds.parcel_box_extralarge
                    BoxReservationSize.Mix -> StringIds.parcel_box_mix
                }
            )
        } else {
            stringResource(StringIds.fully_booked)
        }

        // Booked-out compartments swap the radio button for a disabled box icon and grey out both
        // title and subtitle.
        val icon = if (compartment.hasFreeCompartments) {
            ContentItem.RadioButton(isSelected)
        } else {
            ContentItem.Icon2(BoxDrawableIds.ic_box_off, color = ThemeColors.current.textDisabled)
        }

        val color = if (compartment.hasFreeCompartments) {
            ThemeColors.current.textPrimary
        } else {
            ThemeColors.current.textDisabled
        }

        val actionLabelColor = if (compartment.hasFreeCompartments) {
            ThemeColors.current.accent
        } else {
            ThemeColors.current.textDisabled
        }

        // The subtitle formats the dimensions as height × width × depth, e.g. 40, 30 and 20 give
        // "40 × 30 × 20" in the cm string. The click passes the compartment for every row,
        // including fully booked ones.
        TableCell(
            text = text,
            textColor = color,
            icon = icon,
            subtitle = stringResource(
                StringIds.tracking_details_dimensions_measurement_value_cm,
                "$h × $w × $d",
            ),
            subtitleColor = actionLabelColor
        ) { onCompartmentSizeClicked(compartment) }

        // With an empty list no rows and no dividers are drawn.
        if (index != jalleVan.compartments.lastIndex) {
            DividerWithWidth(56.dp, 16.dp)
        }
    }
}

@Composable
private fun DetailDescription(
    reservationMinutes: Int,
    isFullyBooked: Boolean,
    isLoading: Boolean,
) {
    // The minute count is formatted first, e.g. 15 into the minutes string, so the same text can
    // be both inserted into the description and found again for highlighting.
    val minutes =
        stringResource(StringIds.parcel_box_reserve_minutes, reservationMinutes)

    // The minutes description is used while loading, even when the box is fully booked.
    // The alternative string is shown only once loading has finished.
    val text = if (isFullyBooked && !isLoading) {
        AnnotatedString(stringResource(StringIds.parcel_box_reserve_all_compartments_booked_description))
    } else {
        // The formatted minutes inside the description are highlighted in the primary text color.
        highlightAnnotatedString(
            stringResource(StringIds.parcel_box_reserve_description, minutes),
            minutes,
            ThemeColors.current.textPrimary,
            a0_2.y.c()
        )
    }

    DescriptionText(text = text)
}

/**
 * The action label is fixed; only the subtitle changes, taken from the string resource id passed
 * in.
 */
@Composable
fun Accessibility(stringRes: Int, onAccessibilityClicked: () -> Unit) {
    TableCell(
        text = stringResource(StringIds.talsaVik_accessibility_action),
        textColor = ThemeColors.current.accent,
        icon = ContentItem.Icon2(
            name = DrawableIds.ic_edit,
            color = ThemeColors.current.accent
        ),
        subtitle = stringResource(stringRes),
        subtitleColor = ThemeColors.current.textSecondary,
        onClick = onAccessibilityClicked,
    )
}

/**
 * Shared body-text style and padding for the reservation description and the cannot-send note.
 */
@Composable
private fun DescriptionText(text: AnnotatedString) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
        color = ThemeColors.current.textSecondary,
        style = TypographyDefaults.bodyLarge
    )
}

@Composable
private fun ColumnScope.ReservationContent(
    jalleVan: ServicePointItem.JalleVan,
    onCompartmentSizeClicked: (Compartment) -> Unit,
    onReserveClicked: () -> Unit,
    detailFunctionality: DetailFunctionality,
) {
    // Fully booked needs at least one compartment and no free ones, e.g. three compartments all
    // without free space gives true, while an empty list gives false and keeps the minutes
    // description.
    DetailDescription(
        reservationMinutes = jalleVan.reservationMinutes,
        isFullyBooked = jalleVan.compartments.isNotEmpty() && jalleVan.compartments.none { it.hasFreeCompartments },
        isLoading = jalleVan.isLoading
    )

    Compartments(
        jalleVan = jalleVan,
        onCompartmentSizeClicked = onCompartmentSizeClicked,
        onReserveClicked = onReserveClicked,
        onBookClicked = detailFunctionality.onBookClicked,
        onReturnOptionsClicked = detailFunctionality.onReturnOptionsClicked,
        onHowItWorksClicked = detailFunctionality.onHowItWorksClicked
    )

    // Local copy so the nullable resource id can be smart-cast for the call below.
    val accessibilityStringRes = jalleVan.accessibilityStringRes
    if (accessibilityStringRes != null) {
        Accessibility(
            stringRes = accessibilityStringRes,
            onAccessibilityClicked = detailFunctionality.onAccessibilityClicked
        )
    }

    // The lambda reads detailFunctionality.onHowToMeasureClicked at click time rather than when
    // the row is composed.
    HowToMeasure(onHowToMeasureClicked = { detailFunctionality.onHowToMeasureClicked() })
    spacer(16.dp)
    // Spacers on both sides of the divider separate the reservation block from the details section
    // that follows.
    Divider(16.dp)
    spacer(16.dp)
}

@Composable
private fun ReturnOptionsButton(
    onReturnOptionsClicked: () -> Unit,
) {
    SecondaryButton(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        text = stringResource(StringIds.returns_labelless_show_return_options),
        edge = Edge.Start(DrawableIds.ic_box_left),
        onClick = onReturnOptionsClicked,
    )
}

@Composable
private fun HowItWorksButton(
    onHowItWorksClicked: () -> Unit,
) {
    // Only this last labelless button has bottom padding, closing the button group.
    SecondaryButton(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        text = stringResource(StringIds.profile_howItWorks_action),
        edge = Edge.Start(DrawableIds.ic_question_bubble),
        onClick = onHowItWorksClicked,
    )
}

@Composable
private fun ReserveButton(
    onReserveClicked: () -> Unit,
) {
    PrimaryButton(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        text = stringResource(StringIds.parcel_box_reserve_compartment),
        edge = Edge.End(DrawableIds.ic_arrow_right),
        onClick = onReserveClicked
    )
}

@Composable
private fun BookButton(
    onBookClicked: () -> Unit,
) {
    PrimaryButton(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        text = stringResource(StringIds.returns_labelless_book_parcel_locker_book_compartment),
        edge = Edge.End(DrawableIds.ic_arrow_right),
        onClick = onBookClicked,
    )
}

@Composable
private fun LoadingSpinner() {
    // The box takes the full width and a minimum height of 242 dp (180 + 2 + 44 + 16), with the
    // progress indicator centred in it.
    Box(
        modifier = Modifier
            .heightIn(min = 180.dp + 2.dp + 44.dp + 16.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        progressBarOnPlate()
    }
}

@Composable
private fun ServicePointInfoBubble(isReturn: Boolean = false) {
    // Modifier order matters: the first padding is an outer margin, the border is drawn inside it,
    // and the second padding insets the text from the border.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .border(BorderStroke(1.dp, ThemeColors.current.outline), RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(
                if (isReturn) StringIds.returns_dropOffInstructions_label else StringIds.parcel_box_details_service_point_bubble_title,
            ),
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Start,
            style = TypographyDefaults.titleMedium.withCappedFontScale()
        )
        spacer(8.dp)
        Text(
            text = stringResource(
                if (isReturn) StringIds.returns_dropOffInstructions_text else StringIds.parcel_box_details_service_point_bubble_desc,
            ),
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.current.textSecondary,
            textAlign = TextAlign.Start,
            style = TypographyDefaults.bodyLarge.withCappedFontScale()
        )
    }
}

@Composable
private fun HowToMeasure(
    onHowToMeasureClicked: () -> Unit,
) {
    TableCell(
        modifier = Modifier.padding(top = 2.dp),
        text = stringResource(StringIds.parcel_box_reserve_how_to),
        textColor = ThemeColors.current.accent,
        icon = ContentItem.Icon2(
            name = DrawableIds.ic_question_circle,
            color = ThemeColors.current.accent
        ),
        onClick = onHowToMeasureClicked,
    )
}

@Composable
private fun TechnicalErrorCell() {
    // Has no click handler, so the error row cannot be tapped; the warning triangle is shown as
    // the trailing icon.
    TableCell(
        text = stringResource(StringIds.parcel_box_reserve_compartment_error_technical),
        trailingIcon = Component.Icon2(
            name = DrawableIds.ic_exclamation_triangle,
            color = ThemeColors.current.warning,
        )
    )
}
