/*
 * A contact-info row whose look depends on whether a value is set, with its hint text taken from
 * the android:hint attribute. Setting contactInfo to a non-blank string shows the text and the
 * small hint and labels the button edit. Null or blank hides both, shows the large hint and labels
 * the button add. The getter returns whatever the text view currently holds.
 */
package com.zendeno.flex.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.flex.R
import com.zendeno.flex.databinding.LayoutFlexContactInfoListItemBinding

@SuppressLint("Recycle")
class FlexContactInfoListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutFlexContactInfoListItemBinding = LayoutFlexContactInfoListItemBinding.bind(
        ViewGroup.inflate(context, R.layout.layout_flex_contact_info_list_item, this)
    )

    /**
     * Reads from the text view, so after setting null the getter returns an empty string, not
     * null.
     */
    var contactInfo: String?
        get() {
            return binding.contactInfoText.text.toString()
        }
        set(value) {
            // Whitespace-only input counts as no value, so "  " shows the large hint and the add
            // label.
            val hasValue = value != null && !value.isBlank()
            binding.contactInfoText.visibility = if (hasValue) View.VISIBLE else View.GONE
            binding.smallHint.visibility = if (hasValue) View.VISIBLE else View.GONE
            binding.largeHint.visibility = if (hasValue) View.GONE else View.VISIBLE
            binding.contactInfoText.text = value
            binding.editButton.setText(if (hasValue) R.string.edit else R.string.add)
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FlexContactInfoListItem, 0, 0)
        // Both hint views get the same resource, so the two states differ only in which hint is
        // visible.
        binding.smallHint.setText(a.getResourceId(R.styleable.FlexContactInfoListItem_android_hint, 0))
        binding.largeHint.setText(a.getResourceId(R.styleable.FlexContactInfoListItem_android_hint, 0))
        // The TypedArray is released once the resource id has been read.
        a.recycle()

        // Keeps the row at least cell_height pixels tall whatever its content.
        minHeight = context.resources.getDimensionPixelSize(R.dimen.cell_height)
    }
}
