/*
 * Wraps a single after-change lambda in a TextWatcher and stores it through the textWatcher
 * extension property; passing null stores null.
 */
package com.zendeno.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.melsanor.apputils.common.ui.textWatcher

/**
 * Sugar for Editable callback.
 */
inline fun EditText.setAfterTextChanged(noinline callback: ((Editable?) -> Unit)?) {
    textWatcher = (
        if (callback != null) {
            object : TextWatcher {
                /**
                 * Only afterTextChanged reaches the callback; the before-change and on-change
                 * hooks are left empty.
                 */
                override fun afterTextChanged(s: Editable?) = callback(s)
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        } else {
            null
        }
    )
}
