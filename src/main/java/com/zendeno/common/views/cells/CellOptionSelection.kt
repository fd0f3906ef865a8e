/*
 * Inflates a cell layout into this ConstraintLayout and exposes setters that write resources or
 * text into its title, description, icon and price views. The init block sets a ripple background,
 * inflates the layout with this view as parent and binds the result. Every setter then writes
 * straight into a bound child view, so no state is kept apart from the binding.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zendeno.common.views.DrawableIds
import com.zendeno.common.views.LayoutIds
import com.zendeno.common.views.databinding.LayoutCellOptionSelectionBinding

/**
 * Selectable cell showing an icon, a title, a description and a price.
 *
 * @see [LayoutIds.layout_cell_option_selection]
 */
public class CellOptionSelection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutCellOptionSelectionBinding

    init {
        setBackgroundResource(DrawableIds.zendeno_selectable_cell_ripple)
        // Because this view is passed as the root, the inflated children are attached to it and
        // the returned view is this cell, which bind then searches for the child views.
        val view = inflate(context, LayoutIds.layout_cell_option_selection, this)
        binding = LayoutCellOptionSelectionBinding.bind(view)
    }

    public fun setTitle(@StringRes titleRes: Int) {
        binding.title.setText(titleRes)
    }

    public fun setDescription(@StringRes descriptionRes: Int) {
        binding.description.setText(descriptionRes)
    }

    public fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    /**
     * A null price clears the text. Visibility is handled only by setPriceVisible, so a cleared
     * price stays shown unless it is hidden there.
     */
    public fun setPrice(price: String?) {
        binding.optionPrice.text = price
    }

    public fun setPriceVisible(isVisible: Boolean) {
        binding.optionPrice.isVisible = isVisible
    }
}
