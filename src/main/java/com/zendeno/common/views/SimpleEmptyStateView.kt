/*
 * Vertical empty-state view that shows an icon, a title and a subtitle from an inflated binding.
 * Their first values come from XML attributes read in init. After that, the title and subtitle can
 * be set as strings, the icon alone through setIcon, or all three at once from an EmptyStateData
 * set of resources.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.views.databinding.ViewSimpleEmptyStateBinding

class SimpleEmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each subclass fixes one set of icon, title and subtitle resources to pass to setContent.
     */
    abstract class EmptyStateData(
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int,
    )

    private val binding: ViewSimpleEmptyStateBinding =
        ViewSimpleEmptyStateBinding.inflate(LayoutInflater.from(context), this)

    var title: String
        get() = binding.emptyStateTitle.text.toString()
        set(value) {
            binding.emptyStateTitle.text = value
        }

    var subtitle: String
        get() = binding.emptyStateSubtitle.text.toString()
        set(value) {
            binding.emptyStateSubtitle.text = value
        }

    init {
        orientation = VERTICAL
        // Attributes are resolved from the XML set and defStyleAttr only, since no default style
        // resource is given.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SimpleEmptyStateView, defStyleAttr, 0)
        binding.emptyStateTitle.text = attributes.getText(R.styleable.SimpleEmptyStateView_android_title)
        binding.emptyStateSubtitle.text = attributes.getText(R.styleable.SimpleEmptyStateView_android_subtitle)
        binding.emptyStateIcon.setImageResource(
            attributes.getResourceId(
                R.styleable.SimpleEmptyStateView_android_icon,
                -1
            )
        )
        // The TypedArray must be recycled after reading so that its storage can be reused.
        attributes.recycle()
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.run {
            emptyStateIcon.setImageResource(iconRes)
        }
    }

    /**
     * This overwrites any title or subtitle set earlier, including values from XML.
     */
    fun setContent(data: EmptyStateData) {
        binding.run {
            emptyStateIcon.setImageResource(data.iconRes)
            emptyStateTitle.setText(data.titleRes)
            emptyStateSubtitle.setText(data.subtitleRes)
        }
    }
}
