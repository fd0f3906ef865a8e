/*
 * A terms-acceptance row: a checkbox with text, an error line with a divider, and a clickable link
 * text built by createTermsText. A change of the checked state can come from the checkbox, a tap
 * on the row, or a tap on the text before the link. Each change that alters the state reaches the
 * checkbox's listener, which calls onCheckedChanged and clears the error. Callers show an error
 * with setError and install the link text with setLink.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendeno.common.utils.passAllTouchesToChild
import com.zendeno.common.views.R
import com.zendeno.common.views.databinding.LayoutCellTermsCheckboxBinding

class CellTermsCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both callbacks are optional and are skipped while null.
     */
    var onLinkClicked: (() -> Unit)? = null
    var onCheckedChanged: (() -> Unit)? = null
    private val binding: LayoutCellTermsCheckboxBinding = LayoutCellTermsCheckboxBinding.bind(View.inflate(context, R.layout.layout_cell_terms_checkbox, this))

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CellTermsCheckbox, defStyleAttr, 0)

        binding.text.text = a.getString(R.styleable.CellTermsCheckbox_android_text)
        // Applied before the listener is attached below, so the initial state neither clears an
        // error nor calls onCheckedChanged.
        binding.checkbox.isChecked = a.getBoolean(R.styleable.CellTermsCheckbox_android_checked, false)
        val defaultColor = ContextCompat.getColor(context, R.color.backgroundPrimary)
        val backgroundColor = a.getColor(R.styleable.CellTermsCheckbox_backgroundColor, defaultColor)
        setBackgroundColor(backgroundColor)

        a.recycle()

        binding.checkbox.setOnCheckedChangeListener { rootView, checked -> this.handleCheckedChange(rootView, checked) }

        passAllTouchesToChild(this, binding.checkbox)
        // A tap on the row toggles the state through isChecked.
        this.setOnClickListener { this.handleClick(it) }
    }

    private fun handleCheckedChange(button: CompoundButton?, checked: Boolean) {
        onCheckedChanged?.invoke()
        setError(null)
    }

    private fun handleClick(view: View) {
        this.isChecked = !isChecked
    }

    var isChecked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
            // Clears the error even when the value is unchanged, because the checkbox listener
            // only runs when the state actually changes.
            setError(null)
        }

    fun setError(error: String?) {
        // Null and the empty string both hide the error text and its divider.
        val isError = !error.isNullOrEmpty()
        binding.errorText.text = error
        binding.errorText.visibility = if (isError) VISIBLE else GONE
        binding.errorDivider.visibility = if (isError) VISIBLE else GONE
    }

    /**
     * Replaces the text taken from the attributes. termsUri only decides whether the external-link
     * icon is shown.
     */
    fun setLink(termsUri: Uri?) {
        val beforeLinkText = context.getString(com.zendeno.common.translations.R.string.terms_and_conditions_accept)
        val linkText = context.getString(com.zendeno.common.translations.R.string.terms_and_conditions)

        binding.text.highlightColor = context.getColor(com.zendeno.common.R.color.transparent)
        // LinkMovementMethod routes taps to the ClickableSpans. The transparent highlight colour
        // stops a tapped span from being painted with a highlight.
        binding.text.movementMethod = LinkMovementMethod.getInstance()
        binding.text.text = createTermsText(
            context,
            showExternalIcon = termsUri != null,
            beforeLinkText,
            linkText,
            onCheckClick = { isChecked = !isChecked },
            onLinkClick = { onLinkClicked?.invoke() },
        )
    }
}
