/*
 * Builds a tappable row with a label, an optional icon and an optional description. It inflates
 * its layout into itself, then sets a minimum height, a selectable background and horizontal
 * padding. Callers fill it through the three setters.
 */
package com.zendeno.jalravex.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melsanor.apputils.common.ui.dp2pxSize
import com.zendeno.jalravex.R
import com.zendeno.jalravex.databinding.LayoutJalraVexOpenPackingInstructionsBinding

class JalraVexOpenPackingInstructions @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Because inflate is given this as the root, the layout is attached here and the root is
     * returned for binding.
     */
    private val binding = LayoutJalraVexOpenPackingInstructionsBinding.bind(
        inflate(context, R.layout.layout_return_pickup_open_packing_instructions, this)
    )

    init {
        minimumHeight = context.resources.dp2pxSize(60f)
        background = ContextCompat.getDrawable(context, R.drawable.selectable_background_zendeno)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.space_horizontal)
        // Only the left and right padding change; the existing top and bottom padding are kept.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    fun setDescription(@StringRes descriptionRes: Int) {
        binding.description.setText(descriptionRes)
        // The description and the icon become visible only once they are set. The label has no
        // visibility toggle.
        binding.description.isVisible = true
    }

    fun setIconRes(@DrawableRes iconRes: Int) {
        binding.icon.apply {
            setImageResource(iconRes)
            isVisible = true
        }
    }

    fun setLabel(@StringRes labelRes: Int) {
        binding.label.setText(labelRes)
    }

}
