/*
 * A list cell that inflates a layout with an icon, title, description, right-hand text and radio
 * button, and sets them up once from XML attributes in init. After that, callers change parts
 * through setters and read state through the getters. setChecked copies the checked state into the
 * selected state of the icon and text views, so state-based colours follow it.
 * setCheckedStateWithListener detaches the radio listener while it applies the state, so only
 * later changes reach the callback.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melsanor.apputils.common.util.getResourceIdOrNull
import com.zendeno.common.views.R
import com.zendeno.common.views.databinding.LayoutCellWithDescriptionAndRadioButtonBinding

class CellWithDescriptionAndRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * View.inflate with this as root attaches the layout to this cell and returns the cell, so
     * bind finds the child views inside it.
     */
    private val binding: LayoutCellWithDescriptionAndRadioButtonBinding =
        LayoutCellWithDescriptionAndRadioButtonBinding.bind(
            inflate(context, R.layout.layout_cell_with_description_and_radio_button, this)
        )

    /**
     * Only changes visibility; init and setDescription also set it, from whether the text is
     * empty.
     */
    var descriptionIsVisible: Boolean
        get() = binding.description.isVisible
        set(visible) {
            binding.description.isVisible = visible
        }

    val iconView: ImageView
        get() = binding.icon

    val title: String?
        get() = binding.title.text?.toString()

    val isChecked: Boolean
        get() = binding.radioButton.isChecked

    init {
        foreground = ContextCompat.getDrawable(context, R.drawable.selectable_background_zendeno)
        context.obtainStyledAttributes(attrs, R.styleable.CellWithDescriptionAndRadioButton, defStyleAttr, 0).apply {
            // When the attribute gives an id, it replaces the radio button's id from the layout.
            getResourceIdOrNull(R.styleable.CellWithDescriptionAndRadioButton_radioButtonId)?.let {
                binding.radioButton.id = it.toInt()
            }

            // -1 stands for no drawable; setIconRes also shows the icon, so without the attribute
            // the icon keeps the layout's visibility.
            getResourceId(R.styleable.CellWithDescriptionAndRadioButton_android_drawable, -1)
                .takeIf { it != -1 }
                ?.let { setIconRes(it) }

            val hasDrawableTint = getBoolean(R.styleable.CellWithDescriptionAndRadioButton_hasDrawableTint, true)
            val drawableTintAlwaysOn = getBoolean(R.styleable.CellWithDescriptionAndRadioButton_drawableTintAlwaysOn, false)

            // hasDrawableTint true with drawableTintAlwaysOn gives the fixed accent list, and true
            // without it gives the state-based list. When hasDrawableTint is false, no tint is set
            // here.
            when {
                hasDrawableTint && drawableTintAlwaysOn -> {
                    ContextCompat.getColorStateList(context, R.color.contentAccent).run {
                        binding.icon.imageTintList = this
                    }
                }

                hasDrawableTint && !drawableTintAlwaysOn -> {
                    ContextCompat.getColorStateList(context, R.color.zendeno_radio_button_header_selector).run {
                        binding.icon.imageTintList = this
                    }
                }
            }

            binding.title.text = getString(R.styleable.CellWithDescriptionAndRadioButton_title)
            binding.description.text = getString(R.styleable.CellWithDescriptionAndRadioButton_description)
            // A missing or empty description attribute leaves the text empty, which hides the
            // description.
            binding.description.isVisible = binding.description.text.isNotEmpty()
            binding.radioButton.isChecked = getBoolean(R.styleable.CellWithDescriptionAndRadioButton_android_checked, false)
            // hasRadioButton defaults to true, so the button shows unless the attribute turns it
            // off.
            binding.radioButton.isVisible = getBoolean(R.styleable.CellWithDescriptionAndRadioButton_hasRadioButton, true)

            // Releases the TypedArray, so it must not be read after this.
            recycle()
        }
    }

    /**
     * Setting isChecked on the radio button fires its change listener, if one is attached.
     */
    fun setChecked(checked: Boolean) {
        binding.icon.isSelected = checked
        binding.title.isSelected = checked
        binding.description.isSelected = checked
        binding.rightText.isSelected = checked
        binding.radioButton.isChecked = checked
    }

    /**
     * Unsets the listener while changing the state to prevent an unnecessary recursive event.
     */
    fun setCheckedStateWithListener(checked: Boolean, listener: (Boolean) -> Unit) {
        binding.radioButton.setOnCheckedChangeListener(null)
        setChecked(checked)
        binding.radioButton.setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
        // Replaces any click listener on the cell; a click only checks and never unchecks. Through
        // the radio listener, that reports true.
        setOnClickListener { setChecked(true) }
    }

    fun setDescription(description: String) {
        binding.description.text = description
        // An empty string hides the description.
        binding.description.isVisible = binding.description.text.isNotEmpty()
    }

    fun setIconRes(@DrawableRes value: Int) {
        binding.icon.setImageResource(value)
        binding.icon.isVisible = true
    }

    fun setRightText(text: String) {
        binding.rightText.text = text
        // An empty string hides the right text; other text shows it.
        binding.rightText.isVisible = binding.rightText.text.isNotEmpty()
    }

    fun setRightTextColorStateListRes(@ColorRes colorStateList: Int) {
        // Context.getColorStateList needs API level 23 or higher.
        binding.rightText.setTextColor(context.getColorStateList(colorStateList))
    }

    fun setTitle(value: String?) {
        binding.title.text = value
    }

    fun setTitle(@StringRes textRes: Int) {
        binding.title.setText(textRes)
    }
}
