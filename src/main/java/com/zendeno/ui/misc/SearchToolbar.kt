/*
 * A Material toolbar that inflates a search field into itself and exposes it through
 * inputFieldSearch. The toolbar's own style attributes then set the field's hint and IME options.
 * This runs after the field's init has applied its defaults, so the toolbar values win.
 */
package com.zendeno.ui.misc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.annotation.AttrRes
import com.google.android.material.appbar.MaterialToolbar
import com.zendeno.common.views.R
import com.zendeno.extensions.getTextOrNull
import com.zendeno.ui.misc.databinding.SearchToolbarBinding
import kotlin.jvm.JvmOverloads

class SearchToolbar(
    context: Context,
    attrs: AttributeSet?,
    @AttrRes defStyleAttr: Int
) : MaterialToolbar(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : this(context, attrs, R.attr.zendeNoToolbarSearchStyle)

    private val binding: SearchToolbarBinding = SearchToolbarBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    val inputFieldSearch get() = binding.inputFieldSearch

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SearchToolbar, defStyleAttr, 0)
        binding.inputFieldSearch.hint = a.getTextOrNull(R.styleable.SearchToolbar_android_hint).orEmpty()
        // When the attribute is absent, IME_ACTION_SEARCH is written anyway, replacing whatever
        // the field's own style set.
        binding.inputFieldSearch.imeOption = a.getInteger(
            R.styleable.SearchToolbar_android_imeOptions,
            EditorInfo.IME_ACTION_SEARCH
        )
        a.recycle()
    }
}
