/*
 * Inflates a product-info layout into itself and exposes each child's text as a CharSequence
 * property. Getters read straight from the bound views, so the view keeps no separate state. The
 * recipient, additional services and warning setters also hide their view when given empty text.
 * setDaysValid passes the date to the nested DaysValidView and always makes it visible.
 */
package com.zendeno.ost.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.zendeno.uikit.resources.LayoutIds
import com.zendeno.uikit.resources.databinding.ViewOstProductInfoDkBinding

import org.threeten.bp.d

class OstProductInfoDkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * View.inflate with this as root attaches the layout to this view, and the binding is bound to
     * the view it returns.
     */
    private val binding = ViewOstProductInfoDkBinding.bind(View.inflate(context, LayoutIds.view_ost_product_info_dk, this))

    var title: CharSequence
        get() = binding.productName.text
        set(value) {
            binding.productName.text = value
        }

    var recipient: CharSequence
        get() = binding.productRecipient.text
        set(value) {
            binding.productRecipient.text = value
            // Empty text hides the row, and any non-empty value shows it again.
            binding.productRecipient.isVisible = value.isNotEmpty()

        }

    var quantity: CharSequence
        get() = binding.quantity.text
        set(value) {
            binding.quantity.text = value
        }

    /**
     * Shows or hides the whole quantity wrapper, not just the text.
     */
    var quantityVisibility: Boolean
        get() = binding.quantityWrapper.isVisible
        set(value) {
            binding.quantityWrapper.isVisible = value
        }

    var deliveryOption: CharSequence
        get() = binding.productDeliveryOption.text
        set(value) {
            binding.productDeliveryOption.text = value
        }

    var additionalServices: CharSequence
        get() = binding.productAddons.text
        set(value) {
            binding.productAddons.text = value
            binding.productAddons.isVisible = value.isNotEmpty()
        }

    var warning: CharSequence
        get() = binding.warning.text
        set(value) {
            binding.warning.text = value
            binding.warning.isVisible = value.isNotEmpty()
        }

    fun setDaysValid(validUntil: d) {
        binding.daysValid.setValidUntil(validUntil)
        binding.daysValid.isVisible = true
    }

    var maxWeight: CharSequence
        get() = binding.productMaxWeight.text
        set(value) {
            binding.productMaxWeight.text = value
        }
}
