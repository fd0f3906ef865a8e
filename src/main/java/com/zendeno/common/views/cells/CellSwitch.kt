/*
 * Builds a switch row from a layout holding text, description, icon, divider and a switch, and
 * fills those views from XML attributes at construction. Every checked change of the switch goes
 * through one listener, which refreshes the icon's enabled state and then forwards the new value
 * to the optional onCheckedChanged callback. setSilentlyChecked and setSwitchEnabled refresh the
 * icon themselves. The binding is public so that subclasses and callers can restyle the child
 * views.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zendeno.common.utils.ViewUtils
import com.zendeno.common.views.StyleableRes
import com.zendeno.common.views.databinding.LayoutCellSwitchBinding

public open class CellSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    public val binding: LayoutCellSwitchBinding
    /**
     * Backing field for onCheckedChanged. Null means no callback is invoked.
     */
    private var onCheckedChangedListener: ((Boolean) -> Unit)? = null

    init {
        binding = LayoutCellSwitchBinding.inflate(LayoutInflater.from(context), this)
        val attributes = context.obtainStyledAttributes(
            attrs, StyleableRes.CellSwitch, defStyleAttr, 0
        )

        binding.text.setText(attributes.getString(StyleableRes.CellSwitch_android_text))
        binding.description.setText(
            attributes.getString(StyleableRes.CellSwitch_description)
        )
        // A missing drawable attribute falls back to resource id 0.
        binding.icon.setImageResource(
            attributes.getResourceId(StyleableRes.CellSwitch_android_drawable, 0)
        )
        binding.divider.isVisible = attributes.getBoolean(
            StyleableRes.CellSwitch_hasBottomDivider, false
        )
        // The switch is clickable unless the attribute says otherwise.
        setSwitchClickable(
            attributes.getBoolean(StyleableRes.CellSwitch_switchClickable, true)
        )

        // The listener reads onCheckedChanged at call time, so a callback assigned after
        // construction still fires. The icon is updated before the callback runs.
        binding.bonSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateIconEnabled()
            onCheckedChanged?.invoke(isChecked)
        }
        // The TypedArray must not be read after this call, so every attribute is read above it.
        attributes.recycle()
    }

    // The icon is only shown as enabled while the switch is both enabled and on.
    private fun updateIconEnabled() {
        binding.icon.isEnabled = binding.bonSwitch.isEnabled && binding.bonSwitch.isChecked
    }

    public fun isChecked(): Boolean = binding.bonSwitch.isChecked

    public fun setChecked(value: Boolean) {
        binding.bonSwitch.isChecked = value
    }

    public fun setSilentlyChecked(
        isChecked: Boolean, shouldAnimate: Boolean = false
    ) {
        binding.bonSwitch.m(isChecked, shouldAnimate)
        // The icon is refreshed explicitly here and does not depend on the switch listener having
        // run.
        updateIconEnabled()
    }

    /**
     * Backed by the private field, so assigning null removes the callback.
     */
    public var onCheckedChanged: ((isChecked: Boolean) -> Unit)?
        get() = onCheckedChangedListener
        set(value) {
            onCheckedChangedListener = value
        }

    public fun setText(@StringRes resourceId: Int) {
        binding.text.setText(resourceId)
    }

    public fun setDescription(@StringRes descriptionRes: Int) {
        binding.description.setText(descriptionRes)
        // Hides the description when the resource resolves to empty text. The String overload
        // below leaves visibility unchanged.
        binding.description.isVisible = binding.description.text.isNotEmpty()
    }

    public fun setDescription(desc: String) {
        binding.description.text = desc
    }

    public fun setIconRes(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
        // Setting an icon also forces it visible.
        binding.icon.isVisible = true
    }

    public fun setSwitchClickable(value: Boolean) {
        // Only true registers click delegation from this row to the switch. False just turns off
        // the switch's own clickability and does not undo an earlier delegation.
        if (value) {
            ViewUtils.delegateClicks(this, binding.bonSwitch)
        }
        binding.bonSwitch.isClickable = value
    }

    public fun setSwitchEnabled(enabled: Boolean) {
        binding.bonSwitch.isEnabled = enabled
        // Disabling the switch also dims the icon, because the icon needs the switch to be both
        // enabled and checked.
        updateIconEnabled()
    }

    public fun setDividerVisibility(isVisible: Boolean) {
        binding.divider.isVisible = isVisible
    }
}
