/*
 * Shows one label and value pair of a product size guide as a horizontal row inflated from a view
 * binding. Each text starts as the layout's own text. The label and value XML attributes override
 * it when they are present, and it can later be replaced directly or through bindDimension.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.zendeno.ost.data.DimensionDescription
import com.zendeno.ostmodule.R
import com.zendeno.ostmodule.databinding.LineOstProductDetailSizeGuideInfoBinding

/**
 * Displays all the information associated with a product size.
 *
 * @property label: the kind of information.
 * @property value: the actual measurement.
 */
class OstProductDetailSizeGuideInfoLine @JvmOverloads constructor
    (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ostSeCartItemDetailsViewStyle) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding: LineOstProductDetailSizeGuideInfoBinding =
        LineOstProductDetailSizeGuideInfoBinding.inflate(LayoutInflater.from(context), this)

    // Kotlin runs this initializer after the binding is inflated, so the label starts as the
    // layout's text. The setter keeps the TextView and the stored field in step.
    var label: String = binding.label.text.toString()
        set(value) {
            binding.label.text = value
            field = value
        }

    var value: String = binding.value.text.toString()
        set(value) {
            binding.value.text = value
            field = value
        }

    init {
        orientation = HORIZONTAL

        // An absent attribute yields null and leaves the layout text in place. recycle returns the
        // TypedArray once both reads are done.
        context.obtainStyledAttributes(attrs, R.styleable.OstProductDetailSizeGuideInfoLine, 0, 0).run {
            getString(R.styleable.OstProductDetailSizeGuideInfoLine_label)?.let { label = it }
            getString(R.styleable.OstProductDetailSizeGuideInfoLine_value)?.let { value = it }
            recycle()
        }
    }

    fun bindDimension(dimensionDescription: DimensionDescription) {
        // The label is resolved from a string resource id against this view's resources, while the
        // value is shown exactly as given.
        label = resources.getString(dimensionDescription.labelResId)
        value = dimensionDescription.value
    }
}
