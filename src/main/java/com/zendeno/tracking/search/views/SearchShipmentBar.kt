/*
 * A search bar around a text input with a clear button, a keyboard-type toggle and a progress
 * indicator. Typing runs the text watcher, which clears any error, forwards the text to listener
 * and shows the clear button only for non-empty text. The toggle cycles through the allowed
 * keyboard types in list order, and its label names the type that comes next. An editor action
 * submits the trimmed text through onDoneClickedCallback and hides the soft keyboard.
 */
package com.zendeno.tracking.search.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.TextKeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.delivery.util.TrackingDimens
import app.delivery.util.TrackingDrawables
import app.resources3.StringIds
import app.ui.hideSoftInput
import app.ui.showSoftInput
import elledor.LayoutRes
import com.zendeno.tracking.search.databinding.ViewSearchShipmentBarBinding
import com.zendeno.common.views.FlatButtonPlateless

class SearchShipmentBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class KeyboardType { AlphaNumericalCapAll, Numerical, AlphaNumericalCapWords }

    interface Listener {
        /**
         * Called when the search text changes
         */
        fun onTextChanged(text: String)

        /**
         * Called after the search text has changed
         */
        fun onAfterTextChanged(text: Editable)
        fun onSearchInputClicked()
        fun onRootClicked()
    }

    private val binding = ViewSearchShipmentBarBinding.bind(
        View.inflate(context, LayoutRes.view_search_shipment_bar, this)
    )

    private val searchInput: TouchHandlingEditText
        get() = binding.searchbarInput

    private val clear: View
        get() = binding.searchbarClear

    private val keyboardToggle: FlatButtonPlateless
        get() = binding.searchbarKeyboardToggle

    private val scanningProgressBar: View
        get() = binding.searchbarProgress

    /**
     * Registered in init and removed only during setTextSilently's write, so every other text
     * change, including clearText, reaches listener.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* Do nothing */
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearError()
            listener?.onTextChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable) {
            listener?.onAfterTextChanged(s)
            clear.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
        }
    }
    /**
     * The order of this list sets the toggle cycle; by default it holds all three enum values in
     * declaration order.
     */
    private var keyboardTypes = KeyboardType.values().toList()

    var listener: Listener? = null
    /**
     * Called with the trimmed text when a non-empty field is submitted by the Done action or an
     * Enter key event.
     */
    var onDoneClickedCallback: ((text: String) -> Unit)? = null

    var inputHint: CharSequence
        get() = searchInput.hint
        set(value) {
            searchInput.hint = value
        }

    var keyboardToggleVisibility: Int
        get() = keyboardToggle.visibility
        set(value) {
            keyboardToggle.visibility = value
        }

    var inputEnabled: Boolean
        get() = searchInput.isEnabled
        set(value) {
            searchInput.isEnabled = value
        }

    var text: String
        get() = searchInput.text.toString()
        set(value) {
            searchInput.setText(value)
        }

    var keyboardType: KeyboardType
        get() = when (searchInput.inputType) {
            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS -> KeyboardType.AlphaNumericalCapAll
            InputType.TYPE_CLASS_NUMBER -> KeyboardType.Numerical
            else -> KeyboardType.AlphaNumericalCapWords
        }
        set(value) {
            when (value) {
                // Numerical changes only the raw input type, so filters set by an earlier type
                // remain.
                KeyboardType.Numerical -> searchInput.setRawInputType(InputType.TYPE_CLASS_NUMBER)
                KeyboardType.AlphaNumericalCapAll -> {
                    searchInput.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
                    searchInput.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
                }
                KeyboardType.AlphaNumericalCapWords -> {
                    searchInput.filters = arrayOf<InputFilter>()
                    searchInput.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    searchInput.keyListener = TextKeyListener.getInstance()
                }
            }
            // nextInputType reads the type just set, so the label names the following one: with
            // the default list, setting Numerical makes the next AlphaNumericalCapWords and shows
            // add_parcel_abc, while setting AlphaNumericalCapWords wraps to AlphaNumericalCapAll.
            when (nextInputType) {
                KeyboardType.Numerical -> keyboardToggle.setText(StringIds.add_parcel_123)
                KeyboardType.AlphaNumericalCapAll, KeyboardType.AlphaNumericalCapWords -> keyboardToggle.setText(
                    StringIds.add_parcel_abc
                )
            }
        }

    private val nextInputType: KeyboardType
        get() = run {
            // A current type missing from the list gives index -1, and (-1 + 1) % size then
            // selects the first allowed type.
            val index = keyboardTypes.indexOf(keyboardType)
            keyboardTypes[(index + 1) % keyboardTypes.size]
        }

    init {
        minHeight = context.resources.getDimensionPixelSize(TrackingDimens.shipment_search_bar_height)
        setBackgroundResource(TrackingDrawables.bg_search_shipment_bar)
        searchInput.addTextChangedListener(textWatcher)
        // The editor action always returns hideSoftInput's result, whatever submitSearch decided.
        searchInput.setOnEditorActionListener { view, actionId, event ->
            onSearchInputEditorAction(view, actionId, event)
        }
        searchInput.setOnClickListener { view -> onSearchInputClicked(view) }
        clear.setOnClickListener { view -> onClearClicked(view) }
        keyboardToggle.setOnClickListener { view -> onKeyboardToggleClicked(view) }
        setOnClickListener { view -> onRootClicked(view) }
    }

    /**
     * An editor action has been triggered on the search input.
     */
    private fun onSearchInputEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        submitSearch(searchInput.text.toString(), actionId, event)
        return searchInput.hideSoftInput()
    }

    /**
     * The search input has been clicked.
     */
    private fun onSearchInputClicked(view: View) {
        listener?.onSearchInputClicked()
    }

    /**
     * The clear button has been clicked.
     */
    private fun onClearClicked(view: View) {
        // Assigning through text fires the watcher, so listener receives an empty string and the
        // clear button hides.
        text = ""
    }

    /**
     * The keyboard toggle button has been clicked.
     */
    private fun onKeyboardToggleClicked(view: View) = cycleKeyboardType()

    /**
     * The root view has been clicked.
     */
    private fun onRootClicked(view: View) {
        listener?.onRootClicked()
    }

    /**
     * Checks if the text is a valid input for searching and notify subscribers on [onDoneClickedCallback] if so.
     */
    private fun submitSearch(tempInput: String, actionId: Int, event: KeyEvent?): Boolean = when {
        // Empty input counts as handled without calling the callback; trimming happens only after
        // this check, so whitespace-only text is passed on as an empty string.
        tempInput.isEmpty() -> true
        actionId == EditorInfo.IME_ACTION_DONE -> {
            onDoneClickedCallback?.invoke(tempInput.trim())
            true
        }
        // A key event whose code is Enter also submits; a null event skips this branch and returns
        // false.
        event?.keyCode == KeyEvent.KEYCODE_ENTER -> {
            onDoneClickedCallback?.invoke(tempInput.trim())
            true
        }
        else -> false
    }

    private fun cycleKeyboardType() {
        // Applies the next type, then restarts input so the input method re-reads the new input
        // type.
        keyboardType = nextInputType
        ((context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager).restartInput(searchInput)
    }

    fun setAllowedKeyboardTypes(vararg keyboardTypes: KeyboardType) {
        require(keyboardTypes.isNotEmpty()) { "Cannot set allowed keyboardTypes to empty list" }
        // A single type hides the toggle; passing several types later does not make it visible
        // again.
        if (keyboardTypes.size == 1) keyboardToggle.visibility = View.GONE
        this.keyboardTypes = keyboardTypes.toList()
        // Resets the current type to the first allowed one, which also refreshes the toggle label.
        keyboardType = this.keyboardTypes.first()
    }

    fun clearError() {
        searchInput.error = null
    }

    fun setErrorState(@StringRes errorMessage: Int) {
        searchInput.error = context.getString(errorMessage)
    }

    fun clearText() {
        searchInput.text?.clear()
    }

    fun setTextSilently(text: String) {
        // Detaching the watcher during the write means listener is not called, any error stays and
        // the clear button visibility is not updated for this change.
        searchInput.removeTextChangedListener(textWatcher)
        this.text = text
        searchInput.addTextChangedListener(textWatcher)
    }

    var progressBarVisibility: Int
        get() = scanningProgressBar.visibility
        set(value) {
            scanningProgressBar.visibility = value
        }

    fun clearSearchFocus() {
        searchInput.clearFocus()
    }

    fun hideKeyboard() {
        searchInput.hideSoftInput()
    }

    fun showKeyboard() {
        searchInput.requestFocus()
        searchInput.showSoftInput
    }
}
