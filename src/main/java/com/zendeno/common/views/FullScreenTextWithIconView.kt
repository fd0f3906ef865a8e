/*
 * Shows an icon above a title and subtitle as a vertical layout, inflated from one layout and
 * reached through a view binding. init reads the icon image, its optional background, background
 * tint, image tint and padding, and the title and subtitle text from XML attributes. The public
 * setters change the same views at run time.
 */
package com.zendeno.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding2.IconSubtitleBinding
import com.melsanor.apputils.appcompat.ui.tint
import com.melsanor.apputils.appcompat.ui.tintBackground

@SuppressLint("CustomViewStyleable")
public open class FullScreenTextWithIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above init so the inflated views exist when init reads the attributes, because
     * Kotlin runs property initializers and init blocks in declaration order.
     */
    protected val binding: IconSubtitleBinding = IconSubtitleBinding.bind(inflate(context, LayoutIds.view_full_screen_text_with_icon, this))

    /**
     * The getter converts the text with toString, so any spans on the title are dropped from the
     * returned value.
     */
    public var title: String?
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    public fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    init {
        orientation = LinearLayout.VERTICAL
        context.obtainStyledAttributes(attrs, StyleableAttributeIds.FullScreenTextWithIconView, defStyleAttr, 0).run {
            binding.icon.setImageResource(getResourceId(StyleableAttributeIds.FullScreenTextWithIconView_android_drawable, 0))
            // Each optional attribute is applied only when the value read differs from its
            // sentinel default. Otherwise the layout's own background, tints and padding stay as
            // they are.
            getResourceId(StyleableAttributeIds.FullScreenTextWithIconView_drawableBackground, INVALID_RES_ID)
                .takeIf { it != INVALID_RES_ID }?.let(binding.icon::setBackgroundResource)
            getColor(StyleableAttributeIds.FullScreenTextWithIconView_drawableBackgroundTint, INVALID_COLOR)
                .takeIf { it != INVALID_COLOR }?.let { binding.icon.backgroundTintList = ColorStateList.valueOf(it) }
            getColor(StyleableAttributeIds.FullScreenTextWithIconView_android_drawableTint, INVALID_COLOR)
                .takeIf { it != INVALID_COLOR }?.let { binding.icon.imageTintList = ColorStateList.valueOf(it) }
            // The dimension is truncated to whole pixels and applied equally to all four sides of
            // the icon.
            getDimension(StyleableAttributeIds.FullScreenTextWithIconView_android_drawablePadding, -1.0f).toInt()
                .takeIf { it != -1 }?.let {
                    binding.icon.setPadding(it, it, it, it)
                }
            binding.title.text = getString(StyleableAttributeIds.FullScreenTextWithIconView_title)
            binding.subtitle.text = getString(StyleableAttributeIds.FullScreenTextWithIconView_subtitle)
            // recycle must be the last call on the TypedArray.
            recycle()
        }
    }

    public var subtitle: CharSequence?
        get() = binding.subtitle.text
        set(value) {
            binding.subtitle.text = value
        }

    public fun setSubtitleSpannable(spannable: Spannable) {
        binding.subtitle.text = spannable
    }

    public fun setTitleVisibility(visibility: Boolean) {
        binding.title.isVisible = visibility
    }

    public fun setIconVisibility(visibility: Boolean) {
        binding.icon.isVisible = visibility
    }


    /**
     * Takes a colour resource, not a colour int, and resolves it against the context's theme. It
     * tints the drawable currently set on the icon.
     */
    public fun setIconTint(@ColorRes id: Int) {
        binding.icon.drawable.tint(ContextCompat.getColor(context, id))
    }

    public fun setSubTitleVisibility(visibility: Boolean) {
        binding.subtitle.isVisible = visibility
    }

    /**
     * Tints the icon's background rather than its image.
     */
    public fun setBackgroundTint(@ColorRes id: Int) {
        binding.icon.tintBackground(ContextCompat.getColor(context, id))
    }

    /**
     * Defaults passed to the TypedArray getters so that an absent attribute can be detected and
     * skipped.
     */
    private companion object {
        private const val INVALID_RES_ID = -1
        private const val INVALID_COLOR = -1
    }

}
