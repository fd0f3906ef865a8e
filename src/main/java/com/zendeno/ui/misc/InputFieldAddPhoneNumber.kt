/*
 * Provides a phone number field with a country picker, a clear button and an optional
 * add-from-contacts button. The chosen Country sets the flag, calling code and hint, and it is
 * also handed to the PhoneFormatter text watcher. libphonenumber parses the text against that
 * country's code to produce E.164 output or country code plus national number. setUp must be
 * called to set the initial country and wire the IME and text-change callbacks. Saved state holds
 * only a number that parses as valid.
 */
package com.zendeno.ui.misc

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.Phonenumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import androidx.core.widget.doOnTextChanged
import com.melsanor.apputils.common.ui.showSoftInputMethod
import com.zendeno.common.utils.Country
import com.zendeno.ui.misc.databinding.InputFieldAddPhoneNumberBinding
import kotlinx.parcelize.Parcelize

class InputFieldAddPhoneNumber @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as parent attaches the layout's views directly inside this horizontal
     * layout.
     */
    private val binding = InputFieldAddPhoneNumberBinding.inflate(LayoutInflater.from(context), this)
    private var selectedCountry: Country? = null
    private val phoneFormatter = PhoneFormatter()

    private var contactsEnabled: Boolean = false

    private var hasError: Boolean = false

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.bg_input_field)
        // Clipping to the rounded outline keeps the container's content inside the rounded field
        // shape.
        binding.container.clipToOutline = true
        binding.container.outlineProvider = RoundedOutlineProvider(context)
        binding.container.setOnClickListener { showCountryPicker(context, it) }
        binding.clear.setOnClickListener { clearInput(it) }
        binding.input.addTextChangedListener(phoneFormatter)
    }

    /**
     * The picker opens on the current country. A new selection goes through setNewCountry, so the
     * flag, hint and formatter update together.
     */
    private fun showCountryPicker(context: Context, v: View) {
        val countryPickerDialog = CountryPickerDialog(context)
        countryPickerDialog.setSelectedCountry(selectedCountry)
        countryPickerDialog.setOnCountrySelected { country ->
            setNewCountry(country)
        }
        countryPickerDialog.show()
    }

    /**
     * Emptying the text fires the text-change listener from setUp, which hides the clear button
     * and may show the contacts button.
     */
    private fun clearInput(v: View) {
        binding.input.setText("")
        binding.input.requestFocus()
        binding.input.showSoftInputMethod()
    }

    /**
     * The selected country's code is the default region for numbers typed without a leading plus.
     * Returns null both when parsing throws and when the parsed number is not valid, so a partial
     * number is treated the same as unparseable text.
     */
    private fun parseNumber(number: String): Phonenumber.PhoneNumber? {
        return try {
            val util = PhoneNumberUtil.getInstance()
            util.parse(number, selectedCountry?.countryCode)
                .takeIf { n -> util.isValidNumber(n) }
        } catch (e: NumberParseException) {
            null
        }
    }

    private fun setNewCountry(country: Country) {
        selectedCountry = country
        binding.flag.setImageResource(country.getFlag())
        binding.callingCode.text = country.callingCodeString
        binding.input.hint = country.phoneHint
        phoneFormatter.setCountry(country.countryCode)
        // Feeds the current text back through the formatter, so digits typed before the country
        // change pass through it again under the new country code.
        phoneFormatter.afterTextChanged(binding.input.editableText)
    }

    fun setUp(defaultCountry: Country, textEntryCallback: (() -> Unit)? = null, doneAction: (() -> Unit)? = null) {
        selectedCountry = defaultCountry
        setNewCountry(defaultCountry)
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId in EditorInfo.IME_ACTION_GO..EditorInfo.IME_ACTION_DONE) {
                doneAction?.invoke()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Any edit clears a shown error. The clear button appears only when the trimmed text is
        // non-empty, and the contacts button only when it is enabled and the field is empty.
        binding.input.doOnTextChanged { text, _, _, _ ->
            val input = (text?.toString() ?: "").trim()
            setError(false)
            binding.clear.visibility = if (input.isNotEmpty()) View.VISIBLE else View.GONE
            binding.contacts.visibility = if (contactsEnabled && input.isEmpty()) View.VISIBLE else View.GONE
            textEntryCallback?.invoke()
        }
    }

    fun focusInput() {
        binding.input.requestFocus()
        binding.input.showSoftInputMethod()
    }

    /**
     * Returns E.164 text such as +49301234567, or null when the text is not a valid number.
     */
    fun getFormattedPhoneNumber(): String? {
        val phoneNumber = parseNumber(binding.input.text.toString())
        return phoneNumber?.let { PhoneNumberUtil.getInstance().format(it, PhoneNumberUtil.PhoneNumberFormat.E164) }
    }

    fun getSubscriptionFormattedPhoneNumber(): String? {
        val phoneNumber = parseNumber(binding.input.text.toString())
        // Joins the country code and the national number without a plus. For example, code 49 and
        // national number 301234567 give 49301234567.
        return phoneNumber?.let { "%s%s".format(it.countryCode, it.nationalNumber) }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as SavedState
        // Restoring goes through setNumber, which may also switch the country to fit the saved
        // number.
        savedState.phoneNumber?.let { setNumber(it) }
        super.onRestoreInstanceState(savedState.superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        // Only a valid number is saved, in E.164 form. Any other text saves null, so nothing is
        // restored for it.
        return SavedState(super.onSaveInstanceState(), getFormattedPhoneNumber())
    }

    @Parcelize
    private data class SavedState(val superState: Parcelable?, val phoneNumber: String?) : Parcelable

    /**
     * Swaps the background between the error and normal drawables. The contacts button is hidden
     * while an error shows; otherwise it follows the same enabled-and-empty rule as the text
     * listener.
     */
    fun setError(show: Boolean) {
        binding.errorIcon.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            setBackgroundResource(R.drawable.bg_input_field_error)
            binding.contacts.visibility = View.GONE
        } else {
            setBackgroundResource(R.drawable.bg_input_field)
            val input = (binding.input.text?.toString() ?: "").trim()
            binding.contacts.visibility = if (contactsEnabled && input.isEmpty()) View.VISIBLE else View.GONE
        }
        hasError = show
    }

    /**
     * A number that parses as valid may switch the country and is written back through
     * formatNumber. Otherwise the trimmed text is written unchanged and the country stays. The
     * cursor is then moved to the end.
     */
    fun setNumber(number: String) {
        val parsed = parseNumber(number.trim())
        val country = parsed?.let { fromNumber(it) }
        country?.let { setNewCountry(it) }
        binding.input.setText(parsed?.let { formatNumber(it) } ?: number.trim())
        binding.input.setSelection(binding.input.text.toString().length)
    }

    fun setOnAddFromContactsClicked(onClick: () -> Unit) {
        // Showing the button here ignores the current text. The empty-field rule applies again on
        // the next text change or setError call.
        contactsEnabled = true
        binding.contacts.visibility = View.VISIBLE
        binding.contacts.setOnClickListener { onClick.invoke() }
    }
}
