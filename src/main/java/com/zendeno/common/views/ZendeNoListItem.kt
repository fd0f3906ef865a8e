/*
 * A list row with an icon, a title, an optional subtitle and a background with or without a bottom
 * divider. Every attribute is read once in init, and zendeNoListItemViewStyle is the default style
 * attribute. The subtitle can only be set from XML, while the icon, text and divider can also be
 * changed later through the public setters.
 */
package com.zendeno.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.common.views.databinding.LayoutZendenoListItemBinding

@SuppressLint("Recycle")
open class ZendeNoListItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.zendeNoListItemViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutZendenoListItemBinding.bind(inflate(context, R.layout.layout_zendeno_list_item, this))

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ZendeNoListItem,
            defStyleAttr,
            0
        )
        // getResourceId returns 0 when no drawable is given.
        binding.icon.setImageResource(attributes.getResourceId(R.styleable.ZendeNoListItem_android_drawable, 0))
        binding.buttonText.text = attributes.getString(R.styleable.ZendeNoListItem_android_text)
        // The row shows a divider unless the attribute turns it off.
        setHasBottomDivider(attributes.getBoolean(R.styleable.ZendeNoListItem_hasBottomDivider, true))
        // -1 marks the attribute as unset. A set dimension is truncated to whole pixels, so 48.7
        // becomes 48.
        attributes.getDimension(R.styleable.ZendeNoListItem_android_minHeight, -1f).takeIf { it != -1f }?.let {
            minHeight = it.toInt()
        }
        attributes.getInt(R.styleable.ZendeNoListItem_android_tint, -1).takeIf { it != -1 }?.let {
            // SRC_IN replaces the icon's colours with the tint while keeping its alpha.
            binding.icon.setColorFilter(it, PorterDuff.Mode.SRC_IN)
        }
        setSubtitle(attributes.getString(R.styleable.ZendeNoListItem_subtitle))
        // Recycled after the last read, and the TypedArray must not be read after this point.
        attributes.recycle()
    }

    private fun setSubtitle(subtitile: String?) {
        // A blank subtitle, such as one made only of spaces, is hidden just like a missing one.
        if (subtitile.isNullOrBlank()) {
            binding.buttonSubtitle.visibility = GONE
        } else {
            binding.buttonSubtitle.visibility = VISIBLE
            binding.buttonSubtitle.text = subtitile
        }
    }

    fun setHasBottomDivider(hasBottomDivider: Boolean) {
        setBackgroundResource(if (hasBottomDivider) R.drawable.bg_zendeno_list_item_with_divider else R.drawable.bg_zendeno_list_item)
    }

    fun setIconResource(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    fun setText(text: String) {
        binding.buttonText.text = text
    }
}
