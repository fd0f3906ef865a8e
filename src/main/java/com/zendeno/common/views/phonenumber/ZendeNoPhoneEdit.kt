/*
 * Phone-number input view in which a spinner of Country values picks the country that the
 * PhoneTextWatcher formats typed text for. A spinner selection, whether from the user, setCountry
 * or init, reaches onItemSelected, which calls applyCountry. applyCountry stores selectedCountry,
 * passes a country code to the watcher, swaps the hint and reformats the text already in the
 * field. Each text change calls onTextChanged, clears any error and shows either the clear button
 * or the contact icon. IME actions and contact-icon taps are only forwarded to the public
 * callbacks.
 */
package com.zendeno.common.views.phonenumber

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melsanor.apputils.common.ui.e
import com.zendeno.common.utils.CountryUtil.Country
import com.zendeno.common.utils.updateTextAndStates
import com.zendeno.common.views.R
import com.zendeno.common.views.databinding.LayoutZendenoPhoneEditBinding

import h.a.a.e.i.m_2

class ZendeNoPhoneEdit @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutZendenoPhoneEditBinding.bind(LinearLayout.inflate(context, R.layout.layout_zendeno_phone_edit, this))
    /**
     * Assigned only in applyCountry, so reading it before any country has been applied throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedCountry: Country

    private val textWatcher = PhoneTextWatcher()

    var contactInfoClickedCallback: () -> Unit = {}
    var onTextChanged: () -> Unit = {}
    var onSubmitPressed: () -> Unit = {}

    init {
        binding.contactIcon.setOnClickListener { contactInfoClickedCallback() }
        binding.inputField.addTextChangedListener(textWatcher)
        binding.countryCodesSpinner.adapter = CallingCodeAdapter()
        // Spinner positions map one to one onto Country.values(), so the enum ordinal works as a
        // position.
        binding.countryCodesSpinner.setSelection(Country.SWEDEN.ordinal)
        binding.inputField.updateTextAndStates {
            onTextChanged()
            clearError()
            // The clear button appears only when the text is non-empty; the next line reads this
            // result, so their order matters.
            binding.clearButton.visibility = if (it?.toString().orEmpty().isEmpty()) View.GONE else View.VISIBLE
            // The contact icon is always the opposite of the clear button, so exactly one of the
            // two is visible.
            binding.contactIcon.visibility = if (binding.clearButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        binding.clearButton.setOnClickListener { binding.inputField.setText("") }

        // Returning true consumes the five listed actions after calling onSubmitPressed; any other
        // action returns false and keeps default handling.
        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    onSubmitPressed()
                    true
                }
                else -> false
            }
        }

        binding.countryCodesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Uses the same Country.values() ordering as the adapter's getCount and getView.
                Country.values()[position].also {
                    applyCountry(it)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        minimumHeight = context.resources.e(48f)
        clearError()
    }

    /**
     * Only moves the spinner; the country is applied later through onItemSelected.
     */
    fun setCountry(country: Country) {
        binding.countryCodesSpinner.setSelection(Country.values().indexOf(country))
    }

    private fun applyCountry(country: Country) {
        selectedCountry = country
        // Because this when is used as a value, it must cover every Country, so adding a constant
        // breaks compilation until a branch is added here.
        val countryCode = when (country) {
            Country.SWEDEN -> m_2.a
            Country.NORWAY -> m_2.c
            Country.DENMARK -> m_2.b
            Country.FINLAND -> m_2.d
        }.getCountry()

        textWatcher.setCountryCode(countryCode)

        binding.inputField.apply {
            setHint(country.getPhoneHint())
            // re-run formatting of the current input for the new country
            textWatcher.afterTextChanged(editableText)
        }
    }

    inner class CallingCodeAdapter : BaseAdapter() {

        /**
         * Selection is always resolved by position, so no item object is needed.
         */
        override fun getItem(position: Int): Any? = null
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getCount(): Int = Country.values().size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            return convertView ?: LayoutInflater.from(context).inflate(R.layout.layout_calling_code_spinner, parent, false).apply {
                findViewById<TextView>(R.id.calling_code_spinner_text).setText(Country.getCallingCodeForCountry(Country.values()[position]))
            }
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Each row is freshly inflated. With four countries, position 0 gets extra top
            // padding, position 3 gets extra bottom padding, and rows 1 and 2 keep their padding.
            // With one country, only the top branch runs.
            return LayoutInflater.from(context).inflate(R.layout.layout_calling_code_row, parent, false).also {
                if (position == 0) { // first row, extra padding from top
                    it.setPadding(it.paddingLeft, context.resources.e(20f), it.paddingRight, it.paddingBottom)

                } else if (position == count - 1) { // last row, extra padding after
                    it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, context.resources.e(20f))
                }
                // otherwise, don't make any changes to padding
            }.apply {
                findViewById<ImageView>(R.id.calling_code_row_icon).setImageResource(Country.values()[position].getFlag())
                findViewById<TextView>(R.id.calling_code_row_text).setText(Country.getCallingCodeForCountry(Country.values()[position]))
            }
        }
    }

    fun showError() {
        // Stays until the next text change, because the change listener calls clearError.
        setBackgroundResource(R.drawable.rounded_corners_white_input_error)
        binding.errorIcon.visibility = View.VISIBLE
    }

    fun clearError() {
        setBackgroundResource(R.drawable.rounded_corners_white)
        binding.errorIcon.visibility = View.GONE
    }

    fun setPhoneNumber(phoneNumber: com.google.i18n.phonenumbers.m_2) {
        binding.inputField.apply {
            // setText fires the watcher and the change listener, so onTextChanged runs and any
            // error is cleared.
            setText(phoneNumber.f().toString())
            setSelection(length())
        }

        Country.getCountryForCallingCode(phoneNumber.c()).also {
            // setCountry only moves the spinner, so applyCountry is also called directly to update
            // formatting and selectedCountry right away; the listener may apply the same country
            // again.
            setCountry(it)
            applyCountry(it)
        }
    }

    /**
     * Returns an empty string, not null, when the field holds no text.
     */
    fun getText(): String = binding.inputField.text?.toString().orEmpty()
}
