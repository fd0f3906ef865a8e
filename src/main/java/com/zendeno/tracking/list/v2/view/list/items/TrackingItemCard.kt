/*
 * Renders one shipment as a card in the tracking list. The item-based TrackingItemCard reads the
 * icon, title, status text and color, checkbox state and optional card data from a
 * TrackingListItem.TrackingInfo and forwards them to the parameter-based overload. That overload
 * lays out the clickable outer row and the rounded, bordered surface, and places TrackingInfoBox
 * beside IconsAndArrowBox inside it. TrackingInfoBox stacks the texts and shows each optional
 * block only when its value is non-null. The outer row keeps its last root bounds in remembered
 * state so that a long press can hand them to onBoundsChanged.
 */
package com.zendeno.tracking.list.v2.view.list.items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.asShortStatusStringRes
import com.zendeno.tracking.common.data.listIconRes
import com.zendeno.tracking.common.data.statusColorResV2
import com.zendeno.tracking.list.data.CheckboxState
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.tracking.list.v2.data.card.HighlightedInfo
import com.zendeno.tracking.list.v2.data.card.HighlightedInfoType
import com.zendeno.tracking.list.v2.utils.DeliveryImageState
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
internal fun TrackingItemCard(
    item: TrackingListItem.TrackingInfo,
    onClick: (() -> Unit)? = null,
    onBoundsChanged: ((Rect) -> Unit)? = null,
) {
    // The icon depends on both the status and the distribution point type, so two items with the
    // same status can show different icons.
    val icon = item.status.listIconRes(item.distributionPointType)
    val title = item.title
    // The card belongs to the v2 tracking tab, so the short status text uses the v2 wording.
    val status = stringResource(
        id = item.status.asShortStatusStringRes(
            manuallyMarkedAsDelivered = item.manuallyMarkedAsDelivered,
            shouldUseNewTrackingTabV2 = true
        )
    )
    // The color comes from LocalColors, so this must run inside composition. The same color goes
    // to both the status text and the icon box.
    val statusColor = item.status.statusColorResV2(LocalColors.current)
    val checkboxState = item.checkboxState
    // Every card-data field is read with a safe call. When trackingListCardData is null, the
    // image, delivery info, highlighted info and action info are all null, and the card shows only
    // the title, status and action label.
    val additionalImage = item.trackingListCardData?.additionalImage
    val deliveryInfoText = item.trackingListCardData?.deliveryInfoText
    val highlightedInfo = item.trackingListCardData?.highlightedInfo
    val actionInfoText = item.trackingListCardData?.actionInfoText
    // The action label does not depend on the item, so every card shows the same text.
    val actionText = LocalContext.current.getString(R.string.RD_general_viewDetails_action)

    // Delegates to the plain-value overload, which can also be driven without a TrackingListItem.
    TrackingItemCard(
        iconRes = icon,
        title = title,
        statusText = status,
        statusColor = statusColor,
        checkboxState = checkboxState,
        additionalImage = additionalImage,
        deliveryInfoText = deliveryInfoText,
        highlightedInfo = highlightedInfo,
        actionInfoText = actionInfoText,
        actionText = actionText,
        onClick = onClick,
        onBoundsChanged = onBoundsChanged,
    )
}

/**
 * Lays out the card from plain values. Both callbacks are optional, and a null callback makes its
 * gesture do nothing. Callers must pass an icon and color that already match the status, because
 * nothing is derived here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TrackingItemCard(
    @DrawableRes iconRes: Int,
    title: String,
    statusText: String,
    statusColor: Color,
    checkboxState: CheckboxState,
    additionalImage: DeliveryImageState?,
    deliveryInfoText: String?,
    highlightedInfo: HighlightedInfo?,
    actionInfoText: String?,
    actionText: String,
    onClick: (() -> Unit)? = null,
    onBoundsChanged: ((Rect) -> Unit)? = null,
) {
    // Remembered so the last measured bounds survive recomposition. It stays Rect.Zero until the
    // first layout pass, so a long press before then reports an empty rectangle. It is read only
    // inside the long-click lambda, never during composition.
    val bounds = remember { mutableStateOf(Rect.Zero) }

    // Modifier order matters here. combinedClickable comes before padding, so the whole row,
    // including its 16dp horizontal and 8dp vertical padding, reacts to touches.
    // onGloballyPositioned comes after padding, so it records the bounds of the area inside that
    // padding, in root coordinates.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .combinedClickable(
                onLongClick = { onBoundsChanged?.invoke(bounds.value) },
                onClick = {
                    onClick?.invoke()
                }
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
            .onGloballyPositioned { bounds.value = it.boundsInRoot() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Border, shadow and background all use the same 8dp rounded shape, so the outline, shadow
        // and fill follow one contour.
        Column(
            modifier = Modifier
                .border(
                    width = .5.dp,
                    color = LocalColors.current.buttonOstSecondaryOutline,
                    shape = RoundedCornerShape(8.dp),
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .shadow(
                    elevation = 3.6.dp,
                    shape = RoundedCornerShape(8.dp),
                    ambientColor = LocalColors.current.contentTertiary,
                    spotColor = LocalColors.current.contentTertiary
                )
                .background(
                    color = LocalColors.current.backgroundPrimary,
                    shape = RoundedCornerShape(8.dp),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // IntrinsicSize.Min makes the row as tall as the smallest intrinsic height its
            // children report. This gives any child that fills the height a bounded size tied to
            // the text column.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp, top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text column whatever width remains after IconsAndArrowBox
                // is measured. The icons keep their size and long texts get the narrower space.
                TrackingInfoBox(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .weight(1f),
                    title = title,
                    statusText = statusText,
                    statusColor = statusColor,
                    deliveryInfoText = deliveryInfoText,
                    highlightedInfo = highlightedInfo,
                    actionInfoText = actionInfoText,
                    actionText = actionText
                )
                IconsAndArrowBox(
                    deliveryImageState = additionalImage,
                    checkboxState = checkboxState,
                    color = statusColor,
                    iconRes = iconRes
                )
            }
        }
    }
}

/**
 * Stacks, top to bottom, the title, status, optional delivery info, optional highlighted note,
 * optional action info and the action label. A null optional value removes its whole block,
 * including the padding or spacer tied to it.
 */
@Composable
private fun TrackingInfoBox(
    modifier: Modifier = Modifier,
    title: String,
    statusText: String,
    statusColor: Color,
    deliveryInfoText: String?,
    highlightedInfo: HighlightedInfo?,
    actionInfoText: String?,
    actionText: String,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spoken description replaces the visible title for accessibility, so the shipment
            // id is read digit by digit.
            val shipmentContentDescription = toShipmentContentDescription(title = title)
            Text(
                text = title,
                modifier = Modifier.semantics { contentDescription = shipmentContentDescription },
                color = LocalColors.current.contentPrimary,
                overflow = TextOverflow.Ellipsis,
                style = TextStyles.cellEmphasis,
            )
            Spacer(2.dp)

            // The status uses the caller's color rather than a theme color, so it matches the
            // color passed to IconsAndArrowBox.
            Text(
                text = statusText,
                color = statusColor,
                style = TextStyles.cellEmphasis,
            )
            deliveryInfoText?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 4.dp),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
            }
            // Background and text colors are chosen by type in matching pairs. Warning and Info
            // each have their own pair, and every other type falls to the positive surface and
            // content colors.
            highlightedInfo?.let {
                Spacer(12.dp)
                Row(
                    modifier = Modifier
                        .background(
                            color = when (highlightedInfo.type) {
                                HighlightedInfoType.Warning -> LocalColors.current.surfaceContentWarning
                                HighlightedInfoType.Info -> LocalColors.current.surfaceTertiary
                                else -> LocalColors.current.surfacePositive
                            },
                            shape = RoundedCornerShape(4.dp),
                        )
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = highlightedInfo.text,
                        color = when (highlightedInfo.type) {
                            HighlightedInfoType.Warning -> LocalColors.current.contentOnWarningSurface
                            HighlightedInfoType.Info -> LocalColors.current.contentSecondary
                            else -> LocalColors.current.contentPositive
                        },
                        style = TextStyles.body,
                    )
                }
            }
            // This gap sits outside any let, so it appears even when neither highlighted info nor
            // action info exists.
            Spacer(16.dp)
            actionInfoText?.let {
                Text(
                    text = it,
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
            }
            // The action label always shows. It has no clickable modifier, so taps on it go to the
            // card's own click handler.
            Text(
                text = actionText,
                modifier = Modifier.padding(top = 4.dp),
                color = LocalColors.current.buttonPlatelessLabel,
                style = TextStyles.buttonLabel,
            )
        }
    }
}

// Spaces out digits so screen readers read a shipment id digit by digit
@Composable
private fun toShipmentContentDescription(title: String): String {
    // Each decimal digit becomes the digit plus a space, and other characters stay as they are;
    // for example, "AB12" becomes "AB1 2 " with a trailing space. The result is passed as the
    // format argument of the localized screen reader string.
    val spacedTitle = title
        .map { letter ->
            letter.digitToIntOrNull()?.let { "$letter " } ?: letter
        }
        .joinToString("")
    return stringResource(id = R.string.support_selectParcel_vo, spacedTitle)
}
