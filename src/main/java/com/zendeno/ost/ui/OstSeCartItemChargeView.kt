/*
 * Shows one named charge with either an included marker or its formatted price, never both.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.ost.data.ChargePrice
import com.zendeno.ostmodule.R
import com.zendeno.ostmodule.databinding.ViewOstSeCartItemChargeBinding
import com.zendeno.ostmodule.util.formatChargePrice

class OstSeCartItemChargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ostSeCartItemDetailsViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewOstSeCartItemChargeBinding =
        ViewOstSeCartItemChargeBinding.inflate(LayoutInflater.from(context), this)

    fun bindCharge(title: String, price: ChargePrice?) {
        // A null price is treated like an included one: the included marker shows and the price
        // view is hidden.
        binding.included.visibility = if (price == null || price.isIncluded) VISIBLE else GONE
        binding.title.text = title
        if (price == null || price.isIncluded) {
            binding.price.visibility = View.GONE
        } else {
            binding.price.visibility = View.VISIBLE
            // setPriceWithSizes receives both the string from formatChargePrice and the raw
            // amount.
            binding.price.setPriceWithSizes(
                priceFormatted = formatChargePrice(price),
                priceValue = price.amount
            )
        }
    }
}
