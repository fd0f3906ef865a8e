/*
 * A FrameLayout-based expandable button that inflates one TextView child and styles it from XML
 * attributes. It attaches a FloatingSnackButtonBehavior when placed in a CoordinatorLayout. The
 * constructor reads the attributes, inflates the text layout and applies gravity, text appearance,
 * text, color and size to the child in that order. It then tints the background if the default one
 * is used and recycles the attributes. The setText and getText methods delegate to that child.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.TextViewCompat
import com.melsanor.apputils.appcompat.R

/**
 * Subclass of [ExpandableFrameLayout] that has a [TextView] as its only child. A
 * [FloatingSnackButtonBehavior] is attached to this class.
 */
class FloatingSnackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.bonFloatingSnackButtonStyle
) : ExpandableFrameLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    // Extracted public attributes
    val textView: TextView

    // Lifecycle
    init {
        // Resolves attributes from the XML, then from the theme's style attribute, and falls back
        // to the widget's default style.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.FloatingSnackButton,
            defStyleAttr,
            R.style.Widget_AppUtils_FloatingSnackButton
        ).run {
            // Inflates the text layout named by textLayout, or the default one, directly into this
            // view as its child.
            inflate(
                context,
                getResourceId(R.styleable.FloatingSnackButton_textLayout, R.layout.bon_floating_snack_button_text),
                this@FloatingSnackButton
            )
            // The inflated layout's root must be a TextView at index 0; any other root makes this
            // cast throw.
            val child = getChildAt(0) as TextView

            // Text attributes
            with(child) {
                (layoutParams as FrameLayout.LayoutParams).gravity =
                    getInt(R.styleable.FloatingSnackButton_android_gravity, Gravity.CENTER)
                // The text appearance is applied first, so the textColor and textSize attributes
                // set below override it.
                TextViewCompat.setTextAppearance(
                    this,
                    getResourceId(
                        R.styleable.FloatingSnackButton_android_textAppearance,
                        R.style.TextAppearance_AppCompat_Button
                    )
                )
                text = getText(R.styleable.FloatingSnackButton_android_text)
                // The color is replaced only when the attribute is present; otherwise the color
                // from the text appearance stays.
                getColorStateList(R.styleable.FloatingSnackButton_android_textColor)?.let { setTextColor(it) }
                // getDimension returns pixels, hence the pixel unit; if the attribute is absent,
                // the size already set by the text appearance is kept.
                setTextSize(
                    COMPLEX_UNIT_PX,
                    getDimension(R.styleable.FloatingSnackButton_android_textSize, child.textSize)
                )
            }

            // Background attribute
            getResourceId(R.styleable.FloatingSnackButton_android_background, View.NO_ID).let { resId ->
                // If the default background is used
                if (resId == R.drawable.bon_bg_floating_snack_button) {
                    // Use accent color as tint
                    background = context.getAttrTintedDrawable(resId, R.attr.colorAccent)
                }
            }

            // Finish
            recycle()
            // The child is assigned only after the attributes are recycled, and it is the single
            // TextView that every text method uses.
            textView = child
        }
    }

    // CoordinatorLayout.AttachedBehavior implementation
    override fun getBehavior(): CoordinatorLayout.Behavior<*> = FloatingSnackButtonBehavior<FloatingSnackButton>()

    // Public message methods
    fun setText(@StringRes resId: Int) = textView.setText(resId)
    fun setText(text: CharSequence?) = textView.setText(text)
    /**
     * Reads straight from the child, so text set on textView directly is returned too.
     */
    fun getText(): CharSequence = textView.text
}
