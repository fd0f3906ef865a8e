package com.zendeno.ui.misc

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.zendeno.common.utils.Country

/** The country whose calling code the number has, if it is one of the app's. */
internal fun fromNumber(number: Phonenumber.PhoneNumber): Country? =
    Country.values().firstOrNull { it.callingCode == number.countryCode }

/** The number as it is written within its country (the calling code is shown beside it). */
internal fun formatNumber(number: Phonenumber.PhoneNumber): String =
    PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)

/** Formats the typed digits as a number of the set country while they are typed. */
internal class PhoneFormatter : TextWatcher {
    private var formatter: AsYouTypeFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(Country.getDefault().countryCode)
    private var formatting = false

    fun setCountry(regionCode: String) {
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        formatting = true
        formatter.clear()
        var formatted = ""
        s.filter { it.isDigit() || it == '+' }.forEach { formatted = formatter.inputDigit(it) }
        s.replace(0, s.length, formatted)
        formatting = false
    }
}

/** A list of the app's countries to pick the phone number's country from. */
internal class CountryPickerDialog(private val context: Context) {
    private var selected: Country? = null
    private var onSelected: (Country) -> Unit = {}

    fun setSelectedCountry(country: Country?) {
        selected = country
    }

    fun setOnCountrySelected(onCountrySelected: (Country) -> Unit) {
        onSelected = onCountrySelected
    }

    fun show() {
        val countries = Country.values()
        val names = countries.map { "${context.getString(it.localizedName)} (${it.callingCodeString})" }.toTypedArray()
        MaterialAlertDialogBuilder(context)
            .setSingleChoiceItems(names, countries.indexOf(selected)) { dialog, which ->
                onSelected(countries[which])
                dialog.dismiss()
            }
            .show()
    }
}
