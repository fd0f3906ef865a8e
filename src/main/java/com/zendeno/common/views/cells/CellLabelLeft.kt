/*
 * Builds a label row with an optional left icon, a main text, an optional description and optional
 * right text and icon. XML attributes set it up at first, and setters change it later. Each
 * optional part shows when its attribute or setter supplies content and stays hidden otherwise.
 * The left icon is the exception: a tint alone can also make it visible.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DimenIds
import com.zendeno.common.views.StyleResourceIds
import com.zendeno.common.views.StyleableAttributeIds
import app.ui.binding2.CellLabelLeftBinding
import app.ui.dpToPxRounded

class CellLabelLeft @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CellLabelLeftBinding.inflate(LayoutInflater.from(context), this)

    init {
        minimumHeight = context.resources.dpToPxRounded(60f)
        // Applies the same space_horizontal padding on both sides and keeps the existing top and
        // bottom padding.
        context.resources.getDimensionPixelSize(DimenIds.space_horizontal).let { padding ->
            setPadding(padding, paddingTop, padding, paddingBottom)
        }

        context.obtainStyledAttributes(attrs, StyleableAttributeIds.CellLabelLeft, defStyleAttr, 0).apply {
            getResourceId(StyleableAttributeIds.CellLabelLeft_android_drawable, -1).takeIf { it != -1 }?.let { setIconRes(it) }

            // Unlike the other attributes, -1 is passed straight through here, and setIconTint
            // ignores it.
            getResourceId(StyleableAttributeIds.CellLabelLeft_iconTint, -1).let { setIconTint(it) }

            // getString gives null when the attribute is missing; the TextView then holds empty
            // text, so the check below hides the description.
            binding.text.text = getString(StyleableAttributeIds.CellLabelLeft_android_text)
            binding.description.text = getString(StyleableAttributeIds.CellLabelLeft_description)
            binding.description.isVisible = binding.description.text.isNotEmpty()

            // Falls back to contentPrimary when no text color is set.
            val textColor = getColor(StyleableAttributeIds.CellLabelLeft_android_textColor, ContextCompat.getColor(context, ColorResIds.contentPrimary))
            binding.text.setTextColor(textColor)

            binding.textRight.text = getString(StyleableAttributeIds.CellLabelLeft_rightText)
            binding.textRight.isVisible = binding.textRight.text.isNotEmpty()

            // The right icon becomes visible only when a drawable is given; otherwise it keeps its
            // layout visibility.
            getResourceId(StyleableAttributeIds.CellLabelLeft_rightIcon, -1).takeIf { it != -1 }?.let {
                binding.iconRight.setImageResource(it)
                binding.iconRight.visibility = View.VISIBLE
            }

            // Without this attribute the right icon keeps its default tint.
            getResourceId(StyleableAttributeIds.CellLabelLeft_rightIconTint, -1).takeIf { it != -1 }?.let {
                binding.iconRight.imageTintList = context.getColorStateList(it)
            }
        }.recycle()
    }

    fun setText(value: CharSequence) {
        binding.text.text = value
    }

    /**
     * Null clears the text instead of loading a resource.
     */
    fun setText(@StringRes textRes: Int?) {
        if (textRes != null) {
            binding.text.setText(textRes)
        } else {
            binding.text.text = null
        }
    }

    fun getText(): CharSequence = binding.text.text

    fun setDescription(value: CharSequence) {
        binding.description.text = value
        // Here whitespace-only text such as "  " also hides the description, while the constructor
        // hides it only when the text is empty.
        binding.description.isVisible = value.isNotBlank()
    }

    fun getDescription(): CharSequence = binding.description.text

    fun setIconRes(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
        binding.icon.visibility = View.VISIBLE
    }

    /**
     * Also makes the icon visible, so a tint given without a drawable shows the icon view with
     * whatever image it already holds.
     */
    fun setIconTint(@ColorRes iconTintRes: Int) {
        if (iconTintRes != -1) {
            binding.icon.imageTintList = context.getColorStateList(iconTintRes)
            binding.icon.visibility = View.VISIBLE
        }
    }

    /**
     * Null hides the right icon; any id loads that drawable and shows it.
     */
    fun setRightIconRes(@DrawableRes iconRes: Int?) {
        if (iconRes == null) {
            binding.iconRight.visibility = View.GONE
        } else {
            binding.iconRight.setImageResource(iconRes)
            binding.iconRight.visibility = View.VISIBLE
        }
    }

    /**
     * -1 is ignored, so the current tint stays.
     */
    fun setRightIconTint(@ColorRes rightIconTint: Int) {
        if (rightIconTint != -1) {
            binding.iconRight.imageTintList = context.getColorStateList(rightIconTint)
        }
    }

    fun setTextColor(@ColorRes textColorRes: Int) {
        binding.text.setTextColor(ContextCompat.getColor(context, textColorRes))
    }

    /**
     * Replaces the whole text appearance, which can override a color set earlier through
     * setTextColor.
     */
    fun setTextFontWeight(bold: Boolean) {
        binding.text.setTextAppearance(if (bold) StyleResourceIds.BodyEmphasis else StyleResourceIds.Body)
    }
}
