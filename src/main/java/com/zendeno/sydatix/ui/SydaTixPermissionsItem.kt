/*
 * A permission row whose icon, title, button label and bottom divider come from XML attributes at
 * construction. After that it shows one of three states: waiting, in progress or enabled. Callers
 * register the enable action with setOnEnableClickListener, call startProgress while a request
 * runs, then call setEnabledState with the result, which also hides the progress bar. The typed
 * array is recycled at the end of init.
 */
package com.zendeno.sydatix.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.zendeno.common.views.R
import com.zendeno.sydatix.databinding.LayoutSydaTixPermissionsItemBinding

@SuppressLint("Recycle")
public class SydaTixPermissionsItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.sydaTixPermissionsItemViewStyle,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutSydaTixPermissionsItemBinding.bind(
        inflate(
            context,
            com.zendeno.sydatix.R.layout.layout_swip_box_permissions_item,
            this
        )
    )

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            com.zendeno.sydatix.R.styleable.SydaTixPermissionsItem,
            0,
            0
        )
        // When the drawable attribute is absent, 0 is passed as the resource id.
        binding.icon.setImageResource(
            typedArray.getResourceId(
                com.zendeno.sydatix.R.styleable.SydaTixPermissionsItem_android_drawable,
                0
            )
        )
        // getString returns null for an absent attribute, which leaves the text empty.
        binding.title.text =
            typedArray.getString(
                com.zendeno.sydatix.R.styleable.SydaTixPermissionsItem_android_text
            )
        binding.enableButton.text =
            typedArray.getString(
                com.zendeno.sydatix.R.styleable.SydaTixPermissionsItem_buttonText
            )
        // The divider shows unless the layout sets hasBottomDivider to false.
        binding.bottomDivider.isVisible =
            typedArray.getBoolean(
                com.zendeno.sydatix.R.styleable.SydaTixPermissionsItem_hasBottomDivider,
                true
            )
        // No attribute may be read from typedArray after it is recycled.
        typedArray.recycle()
    }

    private fun runEnableClick(
        onEnableClickCallback: () -> Unit,
        view: View,
    ) {
        onEnableClickCallback()
    }

    /**
     * @param enabled Determines whether icons is tinted
     */
    public fun setEnabledState(enabled: Boolean) {
        // Ends any progress shown by startProgress, whatever the result.
        binding.progressBar.isVisible = false

        // When enabled, the icon and the title both use contentPositive. When disabled, the icon
        // uses contentAccent and the title uses contentPrimary.
        val tintContentPositive = ContextCompat.getColor(context, if (enabled) R.color.contentPositive else R.color.contentAccent)
        val textAndLinkColor = ContextCompat.getColor(context, if (enabled) R.color.contentPositive else R.color.contentPrimary)

        binding.title.setTextColor(textAndLinkColor)
        binding.icon.setColorFilter(tintContentPositive, PorterDuff.Mode.SRC_IN)

        // isInvisible keeps the button's space in the layout while the success tick shows.
        binding.enableButton.isInvisible = enabled
        binding.successTick.isVisible = enabled
    }

    public fun setOnEnableClickListener(onEnableClickCallback: () -> Unit) {
        // Each call replaces the previous listener on the button.
        binding.enableButton.setOnClickListener { runEnableClick(onEnableClickCallback, it) }
    }

    public fun startProgress() {
        // The hidden button keeps its place in the layout while the progress bar shows.
        binding.enableButton.isInvisible = true
        binding.progressBar.isVisible = true
    }
}
