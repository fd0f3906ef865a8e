/*
 * A row that pairs a checkbox with a text label and an optional description. The label and the
 * initial checked state come from XML attributes. The checked state lives only in the checkbox,
 * and isChecked reads and writes it there. setOnCheckedChanged forwards the checkbox's changes to
 * a caller callback but does not pass the new state.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.common.utils.passAllTouchesToChild
import com.zendeno.common.views.R
import com.zendeno.common.views.databinding.LayoutCellLeftCheckboxBinding

class CellLeftCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * View.inflate attaches the layout to this view and returns this view, which bind then uses to
     * find the children.
     */
    private val binding:LayoutCellLeftCheckboxBinding = LayoutCellLeftCheckboxBinding.bind(View.inflate(context, R.layout.layout_cell_left_checkbox, this))
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CellLeftCheckbox, defStyleAttr, 0)

        binding.text.text = a.getString(R.styleable.CellLeftCheckbox_android_text)
        // Set before any listener is registered, so the initial value notifies nobody.
        binding.checkbox.isChecked = a.getBoolean(R.styleable.CellLeftCheckbox_android_checked, false)
        a.recycle()

        passAllTouchesToChild(this, binding.checkbox)
    }

    private fun notifyCheckedChanged(onCheckedChanged: () -> Unit, button: CompoundButton?, checked: Boolean) {
        onCheckedChanged.invoke()
    }

    var isChecked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
        }

    fun setDescription(@StringRes descriptionRes: Int) {
        binding.description.setText(descriptionRes)
        // Visibility follows the resolved text, so a resource that resolves to an empty string
        // hides the description.
        binding.description.visibility = if (binding.description.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setOnCheckedChanged(onCheckedChanged: () -> Unit) {
        // Replaces any earlier listener. It fires on user taps and on isChecked assignments that
        // change the state, and the callback must read isChecked to learn the new value.
        binding.checkbox.setOnCheckedChangeListener { rootView, checked -> notifyCheckedChanged(onCheckedChanged, rootView, checked) }
    }

    fun setText(@StringRes resourceId: Int) {
        binding.text.setText(resourceId)
    }
}
