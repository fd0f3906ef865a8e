/*
 * Shows one horizontal row with a sender name and a parcel count, vertically centred, with 16 dp
 * horizontal and 18 dp vertical padding converted to whole pixels. The count is stored only as its
 * label's text: the setter writes the decimal string and the getter parses it back, so 42
 * round-trips as "42".
 */
package com.zendeno.profile.statistics.statistics

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.dpToPxRounded
import app.ui.setPaddingBottom
import app.ui.setPaddingEnd
import app.ui.setPaddingLeft
import app.ui.setPaddingTop
import app.delivery.views.SenderQuantityBinding

class SenderQuantityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: SenderQuantityBinding = SenderQuantityBinding.inflate(LayoutInflater.from(context), this)

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // Left padding and end padding are set through separate helpers, each converted from dp
        // and rounded to whole pixels.
        setPaddingLeft(resources.dpToPxRounded(16.0f))
        setPaddingEnd(resources.dpToPxRounded(16.0f))
        setPaddingTop(resources.dpToPxRounded(18.0f))
        setPaddingBottom(resources.dpToPxRounded(18.0f))
    }

    // The quantity is kept only as the text of its label.
    var quantity: Int
        get() = binding.quantity.text.toString().toInt()
        set(value) {
            binding.quantity.text = value.toString()
        }

    var sender: CharSequence
        get() = binding.sender.text
        set(value) {
            // The sender text is passed through as given, with no formatting.
            binding.sender.text = value
        }
}
