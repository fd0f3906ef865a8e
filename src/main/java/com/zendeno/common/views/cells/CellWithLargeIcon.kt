/*
 * Inflates a large-icon cell layout into this ConstraintLayout, binds it, and then fills the icon,
 * title and subtitle from XML attributes. Afterwards the setters change those same views directly.
 * Attributes are parsed after binding, which is what allows init to call setIcon.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.common.views.LayoutIds
import com.zendeno.common.views.StyleableRes
import com.zendeno.common.views.databinding.LayoutCellLargeIconBinding

/**
 * A cell showing a large icon, a title and a subtitle.
 */
public class CellWithLargeIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutCellLargeIconBinding

    init {
        val view = inflate(context, LayoutIds.layout_cell_large_icon, this)
        binding = LayoutCellLargeIconBinding.bind(view)

        val attributes: TypedArray = context.obtainStyledAttributes(
            attrs,
            StyleableRes.CellWithLargeIcon,
            defStyleAttr,
            0
        )
        // A default of -1 marks an absent attribute, so the layout's own icon is kept when none is
        // given.
        val iconId = attributes.getResourceId(StyleableRes.CellWithLargeIcon_android_drawable, -1)
        if (iconId != -1) {
            setIcon(iconId)
        }
        // getText keeps styled text. A missing attribute yields null, which leaves the view's text
        // empty.
        binding.optionTitle.text = attributes.getText(StyleableRes.CellWithLargeIcon_title)
        binding.optionSubtitle.text = attributes.getText(StyleableRes.CellWithLargeIcon_subtitle)
        // Both text attributes are read before this call, because the TypedArray cannot be used
        // afterwards.
        attributes.recycle()
    }

    public fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    public fun setTitle(@StringRes titleRes: Int) {
        binding.optionTitle.setText(titleRes)
    }

    /**
     * The subtitle takes a plain String, while the title takes a string resource.
     */
    public fun setSubtitle(subtitle: String) {
        binding.optionSubtitle.text = subtitle
    }
}
