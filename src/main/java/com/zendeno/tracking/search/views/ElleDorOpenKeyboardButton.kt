/*
 * Vertical button that inflates its keyboard layout into itself and tints the keyboard image with
 * the modal primary content color, the same tint the camera button uses.
 */
package com.zendeno.tracking.search.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import elledor.LayoutRes
import com.zendeno.tracking.search.databinding.ViewSearchOpenKeyboardButtonBinding
import com.zendeno.common.views.ColorResIds

class ElleDorOpenKeyboardButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSearchOpenKeyboardButtonBinding.bind(
        View.inflate(context, LayoutRes.view_search_open_keyboard_button, this)
    )

    init {
        orientation = LinearLayout.VERTICAL
        // ColorStateList.valueOf gives one color for every state, so the tint does not change when
        // pressed or disabled.
        binding.keyboardImage.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, ColorResIds.contentOnModalPrimary)
        )
    }
}
