/*
 * A search-style row that inflates its layout into itself and shows a label taken from
 * android:text, which is empty when the attribute is absent. It uses the same default style
 * attribute as InputFieldSearch, and it applies a background drawable only when drawableBackground
 * names a resource.
 */
package com.zendeno.ui.misc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.zendeno.common.views.R
import com.zendeno.extensions.getTextOrNull
import com.zendeno.ui.misc.databinding.InputFieldSearchButtonBinding
import kotlin.jvm.JvmOverloads

class InputFieldSearchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.inputFieldSearchStyle
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: InputFieldSearchButtonBinding = InputFieldSearchButtonBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.InputFieldSearchButton, defStyleAttr, 0)

        binding.searchText.text = a.getTextOrNull(R.styleable.InputFieldSearchButton_android_text).orEmpty()
        // -1 stands for an absent attribute, leaving the default background in place.
        a.getResourceId(R.styleable.InputFieldSearchButton_drawableBackground, -1)
            .takeIf { it != -1 }
            ?.let {
                setBackgroundResource(it)
            }
        a.recycle()
    }
}
