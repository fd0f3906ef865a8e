/*
 * A list row that inflates its layout into itself and exposes its name, street and subtitle as
 * text properties. It also shows a price whose colour depends on whether the price is free.
 * Padding comes from shared dimension resources and is set once, at construction.
 */
package com.zendeno.flex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.flex.R
import com.zendeno.flex.databinding.ViewLocationListItemBinding

class LocationListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewLocationListItemBinding

    /**
     * Setting null shows empty text, so the getter reads back "" rather than null.
     */
    var name: String?
        get() = binding.name.text.toString()
        set(value) {
            binding.name.text = value
        }

    var streetName: String?
        get() = binding.streetName.text.toString()
        set(value) {
            binding.streetName.text = value
        }

    var subtitle: String?
        get() = binding.subtitle.text.toString()
        set(value) {
            binding.subtitle.text = value
        }

    fun setPrice(price: String, isFree: Boolean) {
        binding.price.text = price
        // Free prices use contentTertiary and all others use contentBright.
        binding.price.setTextColor(f.i.e.a.d(context, if (isFree) R.color.contentTertiary else R.color.contentBright))
    }

    init {
        // Inflating with this as the root attaches the layout's views to this view, so the binding
        // refers to its own children.
        binding = ViewLocationListItemBinding.bind(View.inflate(context, R.layout.view_location_list_item, this))
        val padH = context.resources.getDimensionPixelSize(com.zendeno.common.views.R.dimen.space_horizontal)
        val padV = context.resources.getDimensionPixelSize(com.zendeno.common.views.R.dimen.space_12)
        setPadding(padH, padV, padH, padV)
    }
}
