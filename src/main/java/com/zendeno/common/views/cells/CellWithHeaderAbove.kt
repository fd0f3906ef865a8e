/*
 * Compound cell that inflates its layout into this ConstraintLayout and exposes a title, body,
 * small description, a text button and an info button through a view binding. The title, body and
 * small-description setters hide their view whenever its resulting text is empty, so each line
 * takes no space until it has content. The init block reads the title, description and button text
 * from XML attributes through the same setters. Click handlers are attached separately, and the
 * text-button handler is set on the binding's root view.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.common.views.LayoutIds
import com.zendeno.common.views.StyleableAttributeIds
import app.ui.binding2.CellBodyBinding
import app.ui.dpToPxRounded

class CellWithHeaderAbove @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: CellBodyBinding

    var bodyText: CharSequence?
        get() = binding.body.text
        set(value) {
            binding.body.text = value
            // Visibility is checked on the view's text after assignment, so null or "" gives GONE
            // and "Hi" gives VISIBLE.
            binding.body.visibility = if (binding.body.text.isNotEmpty()) VISIBLE else GONE
        }

    var title: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
            binding.title.visibility = if (binding.title.text.isNotEmpty()) VISIBLE else GONE
        }

    init {
        // Passing this as root attaches the inflated layout to this view. The binding must exist
        // before title and bodyText are assigned below, because their setters read it.
        val view = inflate(context, LayoutIds.layout_cell_with_header_above, this)
        binding = CellBodyBinding.bind(view)
        val res = context.resources
        // Sets a 60dp minimum height, converted to whole pixels.
        minimumHeight = res.dpToPxRounded(60.0f)
        // The TypedArray must be recycled once all attributes are read, which happens after the
        // button text.
        val a = context.obtainStyledAttributes(attrs, StyleableAttributeIds.CellWithHeaderAbove, defStyleAttr, 0)
        title = a.getText(StyleableAttributeIds.CellWithHeaderAbove_title)
        bodyText = a.getText(StyleableAttributeIds.CellWithHeaderAbove_description)
        // Unlike title and body, the button text does not change the button's visibility.
        binding.textButton.setText(a.getText(StyleableAttributeIds.CellWithHeaderAbove_buttonText))
        a.recycle()
    }

    /**
     * Resource-id counterpart of bodyText, with the same empty-means-GONE rule.
     */
    fun setBodyText(textRes: Int) {
        binding.body.setText(textRes)
        binding.body.visibility = if (binding.body.text.isNotEmpty()) VISIBLE else GONE
    }

    fun setTitle(titleRes: Int) {
        binding.title.setText(titleRes)
        binding.title.visibility = if (binding.title.text.isNotEmpty()) VISIBLE else GONE
    }

    var infoButtonVisible: Boolean
        get() = binding.infoButton.visibility == VISIBLE
        set(value) {
            binding.infoButton.visibility = if (value) VISIBLE else GONE
        }

    var smallDescriptionText: CharSequence?
        get() = binding.smallDescription.text
        set(value) {
            binding.smallDescription.text = value
            binding.smallDescription.visibility = if (binding.smallDescription.text.isNotEmpty()) VISIBLE else GONE
        }

    fun setTextButtonText(textRes: Int) {
        binding.textButton.setText(textRes)
    }

    var textButtonVisible: Boolean
        get() = binding.textButton.visibility == VISIBLE
        set(value) {
            binding.textButton.visibility = if (value) VISIBLE else GONE
        }

    /**
     * Applies the same left and right margin to the three text views only, leaving both buttons
     * unchanged. Reassigning layoutParams makes each change take effect.
     */
    fun setHorizontalMargin(marginHorizontal: Int) {
        val titleLp = binding.title.layoutParams as MarginLayoutParams
        titleLp.leftMargin = marginHorizontal
        titleLp.rightMargin = marginHorizontal
        binding.title.layoutParams = titleLp
        val bodyLp = binding.body.layoutParams as MarginLayoutParams
        bodyLp.leftMargin = marginHorizontal
        bodyLp.rightMargin = marginHorizontal
        binding.body.layoutParams = bodyLp
        val smallDescriptionLp = binding.smallDescription.layoutParams as MarginLayoutParams
        smallDescriptionLp.leftMargin = marginHorizontal
        smallDescriptionLp.rightMargin = marginHorizontal
        binding.smallDescription.layoutParams = smallDescriptionLp
    }

    fun setOnTextButtonClick(onClick: (() -> Unit)?) {
        if (onClick != null) {
            binding.root.setOnClickListener {
                onClick()
            }
        } else {
            binding.root.setOnClickListener(null)
        }
        // Needed because setOnClickListener(null) does not clear clickability, so passing null
        // leaves the root not clickable.
        binding.root.isClickable = onClick != null
    }

    /**
     * Takes a non-null handler, so this method cannot remove a listener.
     */
    fun setOnInfoButtonClick(onClick: () -> Unit) {
        binding.infoButton.setOnClickListener {
            onClick()
        }
    }
}
