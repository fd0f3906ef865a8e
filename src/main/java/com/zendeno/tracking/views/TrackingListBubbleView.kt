/*
 * Renders a bubble card for a tracking list entry: an optional title, subtitle, identification
 * notice and delivery-location section, plus up to two action buttons. The constructor sets the
 * padding and the BubbleDrawable background once. setContent then fills every child from a
 * TrackingListBubbleData. Each part's visibility follows from whether its field in the data is
 * null or empty. A click on either button forwards the action, the item, shipment and preselected
 * service point values, the analytics data and an anchor built from the tapped button to the
 * caller's callback.
 */
package com.zendeno.tracking.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.ui.startDrawable
import com.melsanor.apputils.appcompat.ui.setStartDrawableRes as setStartCompoundDrawable
import com.zendeno.common.views.BubbleDrawable
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DimenIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.ui.toBoldTags
import com.zendeno.tracking.common.ui.toDisplayString
import com.zendeno.common.fonts.getHighlightBoldTagsSpannable
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.common.translations.R as StringIds
import com.zendeno.tracking.common.data.getIconRes as getIcon
import com.zendeno.tracking.common.data.getTextRes as getLabel
import com.zendeno.tracking.views.databinding.TrackingListBubbleBinding
import app.delivery.util.TrackingDrawables
import app.ui.dpToPxRounded

@SuppressLint("Recycle")
public class TrackingListBubbleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
  private val binding = TrackingListBubbleBinding.bind(inflate(context, R.layout.layout_tracking_list_bubble, this))

  init {
    orientation = VERTICAL
    val horizontalPadding = resources.dpToPxRounded(32f)
    val verticalPadding = resources.dpToPxRounded(24f)
    // The bottom padding keeps whatever value the view already had, while the other sides are
    // fixed at 32dp and 24dp; that same bottom value is passed to BubbleDrawable as a float.
    setPadding(horizontalPadding, verticalPadding, horizontalPadding, paddingBottom)
    background = BubbleDrawable(context, paddingBottom.toFloat())
  }

  fun setContent(
    data: TrackingListBubbleData,
    onBubbleActionClickedCallback: (TrackingAction, ItemId, ShipmentId, String?, String?, TrackingListItemAnalyticsData, QuickActionMenuAnchor) -> Unit,
  ) {
    with(binding) {

      title.isVisible = !data.title.isNullOrEmpty()
      title.text = data.title

      identificationLevel.isVisible = data.identificationLevelTitleRes != null
      subtitle.isVisible = data.subtitle != null
      subtitle.text = data.subtitle?.toDisplayString(context)
      (subtitle.layoutParams as MarginLayoutParams).topMargin = if (title.isVisible) {
        resources.dpToPxRounded(4f)
      } else {
        0
      }

      // This runs only when a title resource is present: the subtitle's bottom margin is zeroed,
      // and the notice's start icon and text are both tinted with the warning content colour.
      data.identificationLevelTitleRes?.let {
        (subtitle.layoutParams as MarginLayoutParams).bottomMargin = 0
        identificationLevel.isVisible = true
        identificationLevel.text = context.getString(it)
        identificationLevel.setStartCompoundDrawable(TrackingDrawables.ic_photo_id)
        identificationLevel.compoundDrawablePadding =
          resources.getDimensionPixelSize(DimenIds.space_10)
        identificationLevel.startDrawable?.setTint(context.getColor(ColorResIds.contentWarning))
        identificationLevel.setTextColor(context.getColor(ColorResIds.contentWarning))
      }

      // The title and margin are set even when the section is null; in that case the body gets an
      // empty string through orEmpty, and the section and divider are hidden.
      deliveryLocation.isVisible = data.deliveryLocationSection != null
      divider.isVisible = data.deliveryLocationSection != null
      deliveryLocation.setTitle(StringIds.string.tracking_details_delivery_info_flex_delivery_location)
      deliveryLocation.bodyText =
        context.getHighlightBoldTagsSpannable(data.deliveryLocationSection?.toBoldTags.orEmpty())
      deliveryLocation.setHorizontalMargin(0)

      // Only two actions give a primary one; otherwise the last action is shown as the secondary one.
      val (primaryAction, secondaryAction) = when (data.actions.size) {
        // For example, two actions give first as primary and second as secondary, three actions
        // give no primary and the third as secondary, and an empty list gives neither.
        2 -> Pair(data.actions.firstOrNull(), data.actions.lastOrNull())
        1 -> Pair(null, data.actions.singleOrNull())
        else -> Pair(null, data.actions.lastOrNull())
      }

      primaryActionButton.isVisible = primaryAction != null
      primaryAction?.run {
        // The second argument is true only for actions whose icon is the external-link drawable.
        primaryActionButton.setText(getLabel(), getIcon() == DrawableIds.ic_external_link)
        primaryActionButton.setDrawableStart(getIcon())
        // The data fields are read when the click happens; note that the service point name is
        // passed before its id.
        primaryActionButton.setOnClickListener {
          val item = data.itemId
          val shipment = data.shipmentId
          val pickupPointId = data.preselectedServicePointId
          val servicePointName = data.preselectedServicePoint
          val analyticsData = data.analyticsItemData
          val anchor = QuickActionMenuAnchor.create(primaryActionButton)

          onBubbleActionClickedCallback(
            this@run,
            item,
            shipment,
            servicePointName,
            pickupPointId,
            analyticsData,
            anchor,
          )
        }
      }
      // This sets the gap above the secondary button: 12dp when a primary button precedes it, 0
      // when the secondary stands alone (one action gives primary null, so 0).
      val topPadding = if (primaryAction != null || secondaryAction == null) {
        resources.dpToPxRounded(12f)
      } else {
        resources.dpToPxRounded(0f)
      }

      (secondaryActionButton.layoutParams as MarginLayoutParams).topMargin = topPadding

      secondaryActionButton.isVisible = secondaryAction != null
      secondaryAction?.run {
        secondaryActionButton.setText(
          getLabel(),
          getIcon() == DrawableIds.ic_external_link
        )
        secondaryActionButton.setDrawableStart(getIcon())
        secondaryActionButton.setOnClickListener {
          val item = data.itemId
          val shipment = data.shipmentId
          val pickupPointId = data.preselectedServicePointId
          val servicePointName = data.preselectedServicePoint
          val analyticsData = data.analyticsItemData
          // The anchor is built from the secondary button, so the callback receives the position
          // of the button actually tapped.
          val anchor = QuickActionMenuAnchor.create(secondaryActionButton)

          onBubbleActionClickedCallback(
            this@run,
            item,
            shipment,
            servicePointName,
            pickupPointId,
            analyticsData,
            anchor,
          )
        }
      }
    }
  }
}
