/*
 * Row with an icon, a title and an optional description. It inflates its layout into itself and
 * fills it from styled attributes at construction. The description is hidden whenever its text is
 * empty, both at construction and through setCellDescription.
 */
package com.zendeno.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

/**
 * Container with an icon beside a title defined into "cellTitle" and a description defined into
 * "cellDescription". Icon is defined into "drawable".
 */
class DialogIconCell
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val title: TextView
    private val description: TextView

    init {
        View.inflate(context, R.layout.layout_dialog_icon_cell, this)

        // The !! turns an id missing from the inflated layout into an immediate exception during
        // construction.
        icon = findViewById<ImageView>(R.id.icon)!!
        title = findViewById<TextView>(R.id.title)!!
        description = findViewById<TextView>(R.id.description)!!

        foreground = ContextCompat.getDrawable(context, R.drawable.selectable_background_zendeno)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DialogIconCell, 0, 0)
        // A missing drawable attribute yields resource id 0, which leaves the icon without an
        // image.
        icon.setImageResource(
            typedArray.getResourceId(
                R.styleable.DialogIconCell_android_drawable,
                0
            )
        )
        // -1 is the value returned when no tint is given. Only a color different from it is
        // applied, as a single-color tint list on the icon.
        typedArray.getColor(
            R.styleable.DialogIconCell_android_drawableTint,
            -1
        ).takeIf { it != -1 }?.apply { icon.imageTintList = ColorStateList.valueOf(this) }
        title.text = typedArray.getString(R.styleable.DialogIconCell_cellTitle)
        description.text = typedArray.getString(R.styleable.DialogIconCell_cellDescription)
        // When the attribute is absent, getString returns null and the TextView then holds empty
        // text, so the description collapses to GONE and takes no space in the layout.
        description.visibility = if (description.text.isNotEmpty()) View.VISIBLE else View.GONE

        typedArray.recycle()
    }

    fun setCellDescription(desc: String) {
        description.text = desc
        // Applies the same visibility rule as construction, so passing an empty string hides the
        // description again.
        description.visibility = if (description.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
