/*
 * Shows a vertical torch toggle, an icon above a label, whose views are inflated and bound once at
 * construction. Callers drive it only through setTorchState. That method changes the label string,
 * the icon drawable and both icon tints together, so the three always match. Because init calls it
 * with false, a new view starts in the off state.
 */
package com.zendeno.tracking.search.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import androidx.core.content.ContextCompat as ContextCompatUtils
import com.zendeno.tracking.search.databinding.ViewSearchTorchButtonBinding
import com.zendeno.common.translations.R.string as StringIds
import elledor.LayoutRes

class ElleDorTorchButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Inflating with this as the root attaches the layout's children directly to this LinearLayout;
   * the image and text getters below read from this binding each time.
   */
  private val binding = ViewSearchTorchButtonBinding.bind(inflate(context, LayoutRes.view_search_torch_button, this))

  private val image: ImageView
    get() = binding.torchImg

  private val text: TextView
    get() = binding.torchText

  init {
    orientation = VERTICAL
    setTorchState(false)
  }

  fun setTorchState(isOn: Boolean) {
    text.setText(
      if (isOn) {
        StringIds.tracking_search_add_parcel_light_on
      } else {
        StringIds.tracking_search_add_parcel_light_off
      },
    )
    image.setImageResource(
      if (isOn) {
        DrawableIds.ic_flashlight
      } else {
        DrawableIds.ic_flashlight_off
      },
    )
    // Both tint lists are set in each branch, so switching off after on fully restores the
    // secondary colours.
    if (isOn) {
      image.backgroundTintList = ColorStateList.valueOf(ContextCompatUtils.getColor(context, ColorResIds.buttonOnModalActive))
      image.imageTintList = ColorStateList.valueOf(ContextCompatUtils.getColor(context, ColorResIds.buttonOnModalActiveLabel))
    } else {
      image.backgroundTintList = ColorStateList.valueOf(ContextCompatUtils.getColor(context, ColorResIds.buttonOnModalSecondary))
      image.imageTintList = ColorStateList.valueOf(ContextCompatUtils.getColor(context, ColorResIds.buttonOnModalSecondaryLabel))
    }
  }
}
