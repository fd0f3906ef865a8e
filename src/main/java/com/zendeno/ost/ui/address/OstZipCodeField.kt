package com.zendeno.ost.ui.address

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.ui.setMaxLength
import com.melsanor.apputils.common.ui.textWatcher
import com.zendeno.common.utils.EditTextUtils
import com.zendeno.ost.data.OstCountry
import com.zendeno.ostui.R
import com.zendeno.ostui.databinding.LayoutZipcodeFieldBinding
import com.zendeno.ostui.di.component.OstComponentHolder
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Compound zip-code view that inflates its layout into itself, reads its styled attributes, and
 * serves as the view of an injected ZipCodePresenter from attach until detach.
 */
class OstZipCodeField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ZipCodeInput, AddressInput {

    /**
     * Injected in init unless in edit mode, so it must not be touched in the layout preview.
     * onAttachedToWindow, onDetachedFromWindow and setCountry all read it.
     */
    lateinit var presenter: ZipCodePresenter

    private val binding: LayoutZipcodeFieldBinding = LayoutZipcodeFieldBinding.bind(inflate(context, R.layout.layout_zipcode_field, this))

    init {
        // Defaults when an attribute is absent: plain text input, no length limit and IME action
        // next.
        val a = context.obtainStyledAttributes(attrs, R.styleable.OstZipCodeField, 0, 0)
        binding.inputLayout.hint = a.getString(R.styleable.OstZipCodeField_android_hint)
        binding.input.inputType = a.getInteger(R.styleable.OstZipCodeField_android_inputType, InputType.TYPE_CLASS_TEXT)
        binding.input.setMaxLength(a.getInteger(R.styleable.OstZipCodeField_android_maxLength, Int.MAX_VALUE))
        binding.input.imeOptions = a.getInteger(R.styleable.OstZipCodeField_android_imeOptions, EditorInfo.IME_ACTION_NEXT)

        // A false android:editable removes the key listener and focus, so the user cannot type,
        // but setText still changes the text.
        if (!a.getBoolean(R.styleable.OstZipCodeField_android_editable, true)) {
            binding.input.keyListener = null
            binding.input.isFocusable = false
        }

        // Recycled only after every attribute has been read; the array must not be used after this
        // line.
        a.recycle()

        // Skipping injection in the preview leaves presenter unset, which is why
        // onAttachedToWindow returns early in edit mode.
        if (!isInEditMode) {
            OstComponentHolder.get(context).zipCodeFieldComponent().create().inject(this)
        }

        // Forwards focus to the optional callback and refreshes the clear button, which is only
        // shown while the input is focused.
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            _onFocusChanged?.invoke(hasFocus)
            updateClearButton()
        }

        // Each edit forwards to the callback, refreshes the clear button and clears any shown
        // error, so typing dismisses a validation message.
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                _onTextChanged?.invoke(s)
                updateClearButton()
                setError(null)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Empties the input through this class's setText, which swaps out the input's textWatcher
        // during the change.
        binding.clear.setOnClickListener {
            setText("")
        }
    }

    // Zip code without spaces and dashes.
    override fun getText(): CharSequence? {
        // Drops spaces and dashes, so "12-345 67" becomes "1234567"; returns null when the input's
        // text is null.
        return binding.input.text?.asIterable()?.filter { it != ' ' && it != '-' }?.joinToString(separator = "")
    }

    val city: TextView get() = binding.city
    private val loadingBar get() = binding.loading

    /**
     * Backing fields for the delegated onTextChanged and onFocusChanged properties; the listeners
     * set in init read them.
     */
    private var _onTextChanged: ((Editable?) -> Unit)? = null
    private var _onFocusChanged: ((Boolean) -> Unit)? = null

    /**
     * Manual trigger that emitTextChange fires. Its emissions skip distinctUntilChanged, so the
     * presenter gets the current text again even if it has not changed.
     */
    private val textChangesSubject = PublishProcessor.create<Unit>()
    /**
     * Created on the first getZipCodeTextFlowable call. Listener emissions pass through
     * distinctUntilChanged on the filtered text, so typing a space or dash, which leaves it
     * unchanged, emits nothing. Under backpressure only the newest text is kept.
     */
    private val cityFlowable: Flowable<String> by lazy {
        val currentText = { getText()?.toString() ?: "" }

        Flowable.merge(
            textChangesSubject.map { currentText() },
            Flowable
                .create<String>(
                    {
                        // Emits the current text as soon as a subscriber arrives, before any edit.
                        it.onNext(currentText())
                        EditTextUtils.setTextChangeListener(
                            binding.input
                        ) { editbale ->
                            if (!it.isCancelled) {
                                it.onNext(currentText())
                            }
                        }
                        // Cancelling the subscription clears the input's change listener.
                        it.setCancellable { EditTextUtils.setTextChangeListener(binding.input, null) }
                    }, BackpressureStrategy.LATEST
                )
                .distinctUntilChanged()
        )
    }

    /**
     * Reads and writes go straight to _onTextChanged.
     */
    var onTextChanged: ((Editable?) -> Unit)? by this::_onTextChanged

    var onFocusChanged: ((Boolean) -> Unit)? by this::_onFocusChanged

    /**
     * Takes a Boolean lambda, unlike View's listener overload, and is the same as assigning
     * onFocusChanged.
     */
    fun setOnFocusChangeListener(listener: ((Boolean) -> Unit)?) {
        onFocusChanged = listener
    }

    var imeOptions: Int
        get() = binding.input.imeOptions
        set(value) {
            binding.input.imeOptions = value
        }

    /**
     * Invoked each time clearCity runs, before the city view is hidden.
     */
    var onManualCityCallback: () -> Unit = { }

    // Country set before the presenter was started; applied on attach.
    private var pendingCountry: OstCountry? = null

    /**
     * Order matters: the view is attached and the presenter started before any pending country is
     * applied. The final emit pushes the current text to the presenter.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) return
        presenter.attachView(this)
        presenter.restoreState(null)
        presenter.start()

        pendingCountry?.let {
            presenter.setCountry(it)
            this.pendingCountry = null
        }

        emitTextChange()
    }

    /**
     * Releases the component holder, then stops the presenter before detaching the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        OstComponentHolder.release()
        presenter.stop()
        presenter.detachView()
    }

    override fun showLoading() {
        loadingBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingBar.visibility = View.GONE
    }

    override fun showCity(cityName: String?) {
        city.text = cityName
        city.visibility = View.VISIBLE
    }

    override fun clearCity() {
        onManualCityCallback()
        city.text = ""
        city.visibility = View.GONE
    }

    override fun getZipCodeTextFlowable() = cityFlowable

    fun setCountry(country: OstCountry) {
        // Numeric formats get a number keyboard that also accepts dash and space. Other formats
        // use the visible-password text variation with a text key listener.
        if (country.zipCodeFormat().isNumeric()) {
            binding.input.inputType = InputType.TYPE_CLASS_NUMBER
            binding.input.keyListener = DigitsKeyListener.getInstance("0123456789- ")
        } else {
            binding.input.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.input.keyListener = TextKeyListener.getInstance()
        }

        // Casts the presenter to BasePresenter to check whether it has started. If it has, the
        // country is applied at once and the text re-emitted so the zip is checked again under
        // that country. Otherwise the country is kept until attach.
        if((presenter as BasePresenter<*, *>).isStarted()) {
            presenter.setCountry(country)
            emitTextChange()
        }
        else
        {
            this.pendingCountry = country
        }
    }

    private fun emitTextChange() {
        textChangesSubject.onNext(Unit)
    }

    override fun setHint(text: CharSequence) {
        binding.inputLayout.hint = text
    }

    // Detaches the input's watcher while the text is replaced.
    override fun setText(text: CharSequence) {
        val oldListener = binding.input.textWatcher
        binding.input.textWatcher = null
        binding.input.setText(text)
        binding.input.textWatcher = oldListener
    }

    fun getHint(): CharSequence? {
        return binding.inputLayout.hint
    }

    override fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Any non-empty error text counts as an error; null or "" hides it.
     */
    private val hasError get() = binding.errorText.text.isNotEmpty()

    fun setError(text: CharSequence?) {
        binding.errorText.text = text
        binding.errorText.visibility = if (hasError) VISIBLE else GONE
        binding.errorIcon.visibility = if (hasError) VISIBLE else GONE

        // The divider turns contentNegative while an error shows and dividerPrimary otherwise.
        binding.divider.setBackgroundColor(ContextCompat.getColor(context, if (hasError) R.color.contentNegative else R.color.dividerPrimary))
    }

    /**
     * Resolves a string resource id and delegates to the text overload.
     */
    fun setError(text: Int) {
        setError(context.getString(text))
    }

    private fun updateClearButton() {
        // Uses the filtered text, so input made only of spaces or dashes, such as "- -", keeps the
        // clear button hidden.
        binding.clear.visibility = if (binding.input.isFocused && "${getText()}".isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
