package com.zendeno.tracking.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import bubbleactions.OnBubbleActionClickedCallback
import bubbledata.TrackingListBubbleData
import com.melsanor.apputils.appcompat.ui.getStartCompoundDrawable
import com.melsanor.apputils.appcompat.ui.setStartCompoundDrawable
import com.zendeno.common.views.BubbleDrawable
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DimenIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import app.layout.HighlightedText
import highlight.toBoldHtml
import highlight.toCharSequence
import app.ui.compose.QuickActionMenuAnchor
import app.resources2.StringIds
import trackingactions.getIcon
import trackingactions.getLabel
import trackingbinding.TrackingListBubbleBinding
import app.delivery.util.TrackingDrawables
import trackingresources.TrackingLayoutRes
import app.ui.ResourceUtils

@SuppressLint("Recycle")
public class TrackingListBubbleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
  private val binding = TrackingListBubbleBinding.bind(inflate(context, TrackingLayoutRes.layout_tracking_list_bubble, this))

  init {
    orientation = VERTICAL
    val horizontalPadding = ResourceUtils.dpToPxRounded(resources, 32f)
    val verticalPadding = ResourceUtils.dpToPxRounded(resources, 24f)
    // The bottom padding keeps whatever the layout or style gave, and that same value is handed to
    // BubbleDrawable so its shape knows the space reserved at the bottom.
    setPadding(horizontalPadding, verticalPadding, horizontalPadding, paddingBottom)
    background = BubbleDrawable(context, paddingBottom)
  }

  fun bindData(
    data: TrackingListBubbleData,
    onBubbleActionClickedCallback: OnBubbleActionClickedCallback,
  ) {
    with(binding) {

      // A title of null and an empty title both hide the view.
      title.isVisible = !data.title.isNullOrEmpty()
      title.text = data.title

      identificationLevel.isVisible = data.identificationLevel != null
      subtitle.isVisible = data.subtitle != null
      subtitle.text = data.subtitle?.toCharSequence(context)
      (subtitle.layoutParams as MarginLayoutParams).topMargin = if (title.isVisible) {
        ResourceUtils.dpToPxRounded(resources, 4f)
      } else {
        0
      }

      data.identificationLevel?.let {
        (subtitle.layoutParams as MarginLayoutParams).bottomMargin = 0
        identificationLevel.isVisible = true
        identificationLevel.text = context.getString(it)
        identificationLevel.setStartCompoundDrawable(TrackingDrawables.ic_photo_id)
        identificationLevel.compoundDrawablePadding =
          resources.getDimensionPixelSize(DimenIds.space_10)
        identificationLevel.getStartCompoundDrawable()?.setTint(context.getColor(ColorResIds.contentWarning))
        identificationLevel.setTextColor(context.getColor(ColorResIds.contentWarning))
      }

      deliveryLocation.isVisible = data.deliveryLocation != null
      divider.isVisible = data.deliveryLocation != null
      deliveryLocation.setTitle(context.getString(StringIds.tracking_details_delivery_info_flex_delivery_location))
      // With no delivery location the body text is built from an empty string, but the row and
      // divider are already hidden.
      deliveryLocation.setBodyText(
        HighlightedText.Text(data.deliveryLocation?.toBoldHtml().orEmpty()).toCharSequence(context),
      )
      deliveryLocation.setHorizontalMargin(0)

      // Only two actions give a primary one; otherwise the last action is shown as the secondary one.
      val (primaryAction, secondaryAction) = when (data.actions.size) {
        2 -> Pair(data.actions.firstOrNull(), data.actions.lastOrNull())
        1 -> Pair(null, data.actions.singleOrNull())
        else -> Pair(null, data.actions.lastOrNull())
      }

      primaryActionButton.isVisible = primaryAction != null
      primaryAction?.run {
        // The second label argument marks actions whose icon is the external-link drawable.
        primaryActionButton.setLabel(getLabel(), getIcon() == DrawableIds.ic_external_link)
        primaryActionButton.setDrawableStart(getIcon())
        primaryActionButton.setOnClickListener {
          // Ids are built at click time from the data bound with this listener, and the anchor is
          // the tapped button, so any menu opens next to it.
          val item = ItemId.create(data.itemId)
          val shipment = ShipmentId.of(data.shipmentId)
          val pickupPointId = data.pickupPointId
          val agentName = data.agentName
          val trackingCodeInfo = data.trackingCodeInfo
          val anchor = QuickActionMenuAnchor.of(QuickActionMenuAnchor.Factory.ofView(primaryActionButton))

          onBubbleActionClickedCallback.onActionClicked(
            this@run,
            item,
            shipment,
            pickupPointId,
            agentName,
            trackingCodeInfo,
            anchor,
          )
        }
      }
      // Secondary gets a 12dp top gap when a primary sits above it or when it is hidden; a lone
      // secondary sits flush under the content.
      val topPadding = if (primaryAction != null || secondaryAction == null) {
        ResourceUtils.dpToPxRounded(resources, 12f)
      } else {
        ResourceUtils.dpToPxRounded(resources, 0f)
      }

      (secondaryActionButton.layoutParams as MarginLayoutParams).topMargin = topPadding

      secondaryActionButton.isVisible = secondaryAction != null
      secondaryAction?.run {
        secondaryActionButton.setLabel(
          getLabel(),
          getIcon() == DrawableIds.ic_external_link
        )
        secondaryActionButton.setDrawableStart(getIcon())
        secondaryActionButton.setOnClickListener {
          val item = ItemId.create(data.itemId)
          val shipment = ShipmentId.of(data.shipmentId)
          val pickupPointId = data.pickupPointId
          val agentName = data.agentName
          val trackingCodeInfo = data.trackingCodeInfo
          val anchor = QuickActionMenuAnchor.of(QuickActionMenuAnchor.Factory.ofView(secondaryActionButton))

          onBubbleActionClickedCallback.onActionClicked(
            this@run,
            item,
            shipment,
            pickupPointId,
            agentName,
            trackingCodeInfo,
            anchor,
          )
        }
      }
    }
  }
}
