/*
 * Search field view that inflates its layout into itself and reports edits through an optional
 * Listener. One TextWatcher, registered in init, forwards each change to the listener and shows
 * the clear button only while the text is non-empty. The clear button and the text setter both go
 * through setText, so changes made in code reach the listener and update the clear button just as
 * typing does. The keyboard helpers focus, unfocus, show or hide the keyboard for the inner input.
 */
package com.zendeno.flex.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.melsanor.apputils.common.ui.KeyboardUtils
import com.zendeno.ui.R
import com.zendeno.ui.databinding.ViewSimpleSearchInputBinding

class SimpleSearchInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as root attaches the layout to this view, and bind then wraps that root.
     */
    private val binding = ViewSimpleSearchInputBinding.bind(
        inflate(context, R.layout.view_simple_search_input, this)
    )

    private val searchInput get() = binding.searchInput

    private val clear get() = binding.searchClear

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable) {
            listener?.onAfterTextChanged(s)
            clear.visibility =
                if (s.isEmpty()) View.GONE else View.VISIBLE
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The listener gets a String copy here, but the live Editable in afterTextChanged.
            listener?.onTextChanged(s.toString())
        }
    }

    /**
     * Only the watcher sets the clear button's visibility, so until the first edit it keeps the
     * layout's value.
     */
    init {
        searchInput.addTextChangedListener(textWatcher)
        // Any editor action hides the keyboard
        searchInput.setOnEditorActionListener { _, _, _ -> KeyboardUtils.hideKeyboard(searchInput) }
        clear.setOnClickListener {
            clearText()
        }
    }

    fun clearSearchFocus() = searchInput.clearFocus()
    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(searchInput)
    }
    fun focusAndShowKeyboard() {
        searchInput.requestFocus()
        KeyboardUtils.showKeyboard(searchInput)
    }

    var inputEnabled: Boolean
        get() = searchInput.isEnabled
        set(value) {
            searchInput.isEnabled = value
        }

    var listener: Listener? = null

    var inputHint: CharSequence
        get() = searchInput.hint
        set(value) {
            searchInput.hint = value
        }

    var text: String
        get() = searchInput.text.toString()
        set(value) = searchInput.setText(value)

    fun clearText() {
        text = ""
    }

    interface Listener {
        fun onTextChanged(text: String)
        fun onAfterTextChanged(editable: Editable)
    }
}
