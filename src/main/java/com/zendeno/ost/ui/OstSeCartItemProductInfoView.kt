/*
 * Shows a cart product's name, its optional weight and either an included marker or its formatted
 * price. It also shows a letter-code validity note that the caller toggles.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.ost.data.ProductPrice
import com.zendeno.ost.data.Weight
import com.zendeno.ostmodule.R
import com.zendeno.ostmodule.databinding.ViewOstSeCartItemProductInfoBinding
import com.zendeno.ostmodule.util.formatProductPrice

class OstSeCartItemProductInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ostSeCartItemDetailsViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewOstSeCartItemProductInfoBinding =
        ViewOstSeCartItemProductInfoBinding.inflate(LayoutInflater.from(context), this)

    fun bindProduct(price: ProductPrice, weight: Weight?, name: String, showLetterValidInfo: Boolean) {
        binding.productName.text = name
        binding.included.visibility = if (price.isIncluded) View.VISIBLE else View.GONE

        // A null weight hides the row and leaves empty text. Otherwise the text is the weight's
        // toString.
        binding.weight.visibility = weight?.let { VISIBLE } ?: GONE
        binding.weight.text = weight?.toString().orEmpty()

        // Unlike in the charge row, the price here is non-null, so only isIncluded decides between
        // the marker and the price from formatProductPrice.
        if (price.isIncluded) {
            binding.price.visibility = View.GONE
        } else {
            binding.price.visibility = View.VISIBLE
            binding.price.setPriceWithSizes(
                priceFormatted = formatProductPrice(price),
                priceValue = price.amount
            )
        }

        binding.letterCodeValidInfo.visibility = if (showLetterValidInfo) View.VISIBLE else View.GONE
    }
}
