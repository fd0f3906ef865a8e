/*
 * Shows one packing instruction as an icon and a title, both read from XML attributes during
 * construction. Vertical and horizontal padding come from dimension resources.
 */
package com.zendeno.jalravex.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zendeno.jalravex.R
import com.zendeno.jalravex.databinding.LayoutJalraVexPackingInstructionBinding

@SuppressLint("Recycle")
internal class JalraVexPackingInstructionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutJalraVexPackingInstructionBinding.bind(
        inflate(context, R.layout.layout_return_pickup_packing_instruction, this)
    )

    init {
        val pixelsHorizontal = context.resources.getDimensionPixelSize(R.dimen.space_horizontal)
        val pixels8 = context.resources.getDimensionPixelSize(R.dimen.space_8)
        setPadding(pixelsHorizontal, pixels8, pixelsHorizontal, pixels8)
        // No default style resource is passed. When an attribute is absent, getDrawable and
        // getText return null, which leaves the icon empty and the title blank.
        context.obtainStyledAttributes(attrs,
            R.styleable.JalraVexPackingInstructionView,
            defStyleAttr, 0).apply {
            binding.icon.setImageDrawable(
                getDrawable(R.styleable.JalraVexPackingInstructionView_android_drawable)
            )
            binding.title.text =
                getText(R.styleable.JalraVexPackingInstructionView_android_text)
            // The TypedArray is recycled only after both values are copied into the views.
            recycle()
        }
    }
}
