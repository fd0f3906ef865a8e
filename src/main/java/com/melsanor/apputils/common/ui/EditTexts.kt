/*
 * Extension helpers for EditText: one swaps a single watcher that is remembered in a view tag, and
 * the other replaces only the length filter among the input filters.
 */
@file:JvmName("EditTexts")

package com.melsanor.apputils.common.ui

import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import com.melsanor.apputils.common.R

/**
 * Sets a [TextWatcher] and removes any other one that may have been set via this method.
 */
var EditText.textWatcher: TextWatcher?
    get() = getTag(R.id.tag_text_watcher) as TextWatcher?
    set(value) {
        // The old watcher is read from the tag before the tag is overwritten, so only a watcher
        // set through this property is removed and other watchers stay.
        textWatcher?.let(::removeTextChangedListener)
        if (value != null) addTextChangedListener(value)
        setTag(R.id.tag_text_watcher, value)
    }

fun EditText.setInputMaxLength(maxLength: Int) {
    val filtersWithoutLengthFilters = filters.filterNotTo(ArrayList()) { it is InputFilter.LengthFilter }
    // Zero or a negative value adds no length filter, which removes any limit.
    if (maxLength > 0) {
        filtersWithoutLengthFilters += InputFilter.LengthFilter(maxLength)
    }
    filters = filtersWithoutLengthFilters.toTypedArray()
}
