/*
 * A search input view that inflates its layout into itself. It reads its hint, IME options and an
 * optional background from styled attributes, then sends field events to callbacks the caller
 * sets. Typing shows or hides the clear button and reports the text. The clear button empties the
 * field, refocuses it and opens the soft keyboard. Editor actions go through submitSearch, which
 * drops focus, hides the keyboard and reports the query. showProgress swaps the search icon for a
 * progress bar.
 */
package com.zendeno.ui.misc

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.melsanor.apputils.common.ui.Views
import com.zendeno.common.utils.setAfterTextChanged
import com.zendeno.common.views.R
import com.zendeno.extensions.getTextOrNull
import com.zendeno.ui.misc.databinding.InputFieldSearchBinding
import kotlin.jvm.JvmOverloads

class InputFieldSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.inputFieldSearchStyle
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks live in these private fields and are reached through the on... properties below;
     * each stays null until set, and a null callback means the event is ignored.
     */
    private var focusChangeListener: ((hasFocus: Boolean) -> Unit)? = null
    private var textChangeListener: ((text: String) -> Unit)? = null
    private var submitListener: ((query: String) -> Unit)? = null

    private val binding: InputFieldSearchBinding = InputFieldSearchBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * hint and imeOption hold no state of their own; they read and write the search field
     * directly, so the writes in init land on the field.
     */
    var hint: CharSequence
        get() = binding.searchField.hint
        set(value) {
            binding.searchField.hint = value
        }

    var imeOption: Int
        get() = binding.searchField.imeOptions
        set(value) {
            binding.searchField.imeOptions = value
        }

    var onSearchFieldFocusChanged: ((hasFocus: Boolean) -> Unit)?
        get() = focusChangeListener
        set(value) {
            focusChangeListener = value
        }

    var onSearchFieldTextChanged: ((text: String) -> Unit)?
        get() = textChangeListener
        set(value) {
            textChangeListener = value
        }

    var onSearchFieldSubmit: ((query: String) -> Unit)?
        get() = submitListener
        set(value) {
            submitListener = value
        }

    /**
     * The getter returns the field's current content as a String; the setter replaces it via
     * setText.
     */
    var searchText: String
        get() = binding.searchField.text.toString()
        set(value) = binding.searchField.setText(value)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.InputFieldSearch, defStyleAttr, 0)

        // A missing hint attribute becomes an empty hint, since hint is non-null.
        hint = a.getTextOrNull(R.styleable.InputFieldSearch_android_hint).orEmpty()
        // Falls back to IME_ACTION_SEARCH when the attribute is absent, which is one of the
        // actions submitSearch accepts.
        imeOption = a.getInteger(R.styleable.InputFieldSearch_android_imeOptions, EditorInfo.IME_ACTION_SEARCH)
        // -1 stands for an absent attribute, so the background is replaced only when a resource is
        // given.
        a.getResourceId(R.styleable.InputFieldSearch_drawableBackground, -1)
            .takeIf { it != -1 }
            ?.let {
                setBackgroundResource(it)
            }
        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        a.recycle()

        binding.searchField.setOnFocusChangeListener(::onFocusChange)
        binding.searchField.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        binding.searchField.setAfterTextChanged { editable ->
            editable?.let { edit ->
                binding.searchFieldClear.visibility = if (edit.isNotEmpty()) View.VISIBLE else View.GONE
                onSearchFieldTextChanged?.invoke(edit.toString())
            }
        }

        binding.searchFieldClear.setOnClickListener(::onClearClicked)
    }

    private fun onFocusChange(view: View, hasFocus: Boolean) {
        focusChangeListener?.invoke(hasFocus)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only actionId decides the outcome; the view and key event are ignored.
        return submitSearch(actionId)
    }

    private fun onClearClicked(view: View) {
        binding.searchField.text.clear()
        // Focus is requested before the keyboard is shown, so the keyboard opens for this field.
        binding.searchField.requestFocus()
        Views.showSoftInputMethod(binding.searchField)
    }

    fun clearSearchInput() {
        binding.searchField.text.clear()
    }

    // Only the listed IME actions submit the query; the action is consumed either way.
    private fun submitSearch(
        actionId: Int
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_SEND ||
            actionId == EditorInfo.IME_ACTION_NEXT
        ) {
            // Focus is dropped and the keyboard hidden before the listener runs. The text is
            // passed as typed, without trimming, and may be empty.
            binding.searchField.clearFocus()
            Views.hideSoftInputMethod(binding.searchField)
            val text = binding.searchField.text.toString()
            submitListener?.invoke(text)
            return true
        }
        return true
    }

    fun hideKeyboard() {
        binding.searchField.clearFocus()
        Views.hideSoftInputMethod(binding.searchField)
    }

    fun showKeyboard() {
        binding.searchField.requestFocus()
        Views.showSoftInputMethod(binding.searchField)
    }

    fun showProgress(shouldShowProgress: Boolean) {
        // Exactly one of the two is visible: true shows the progress bar, false shows the search
        // icon.
        binding.searchIcon.visibility = if (!shouldShowProgress) VISIBLE else GONE
        binding.progressBar.visibility = if (shouldShowProgress) VISIBLE else GONE
    }
}
