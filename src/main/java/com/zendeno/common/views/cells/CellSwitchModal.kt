/*
 * Restyles the switch cell for modal surfaces. The parent constructor first inflates the layout
 * and fills it from attributes. This init block then forces the icon and description visible and
 * applies modal colors to the icon tint, the switch thumb and track, the divider and both texts.
 * The color fields are declared above the init block, so they are resolved before it uses them.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zendeno.common.views.ColorRes

public class CellSwitchModal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CellSwitch(context, attrs, defStyleAttr) {

    private val primaryTextColor = ContextCompat.getColor(context, ColorRes.contentOnModalPrimary)
    private val iconTintList = context.getColorStateList(ColorRes.cell_switch_icon_tint_modal)
    private val secondaryTextColor =
        ContextCompat.getColor(context, ColorRes.contentOnModalSecondary)
    private val tertiaryTextColor =
        ContextCompat.getColor(context, ColorRes.contentOnModalTertiary)

    init {
        // Both views are shown whatever the attributes set up.
        binding.icon.isVisible = true
        binding.description.isVisible = true
        binding.icon.imageTintList = iconTintList
        binding.bonSwitch.thumbTintList =
            context.getColorStateList(ColorRes.zendeno_terms_switch_thumb_selector_modal)
        binding.bonSwitch.trackTintList =
            context.getColorStateList(ColorRes.zendeno_terms_switch_track_selector_modal)

        // The divider is painted with the tertiary text color.
        binding.divider.setBackgroundColor(tertiaryTextColor)

        binding.text.setTextColor(primaryTextColor)
        binding.description.setTextColor(secondaryTextColor)
    }
}
