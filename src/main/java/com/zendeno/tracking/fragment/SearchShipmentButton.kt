/*
 * A FrameLayout that inflates the add-shipment button layout into itself when built, using the
 * search-shipment widget style unless the caller passes another style resource.
 */
package com.zendeno.tracking.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.tracking.binding.AddShipmentButtonBinding
import app.delivery.util.TrackingStyles as ZendenoStyles

class SearchShipmentButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = ZendenoStyles.Widget_Zendeno_SearchShipmentButton
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  init {
    val inflater = LayoutInflater.from(context)
    // The binding is not stored, so the inflated children are reached only through the view
    // hierarchy.
    AddShipmentButtonBinding.inflate(inflater, this)
  }
}
