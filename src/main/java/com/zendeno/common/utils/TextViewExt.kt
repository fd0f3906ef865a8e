/*
 * Small TextView helpers. One routes compound drawable tinting through TextViewCompat, and the
 * other shows given text or hides the view.
 */
package com.zendeno.common.utils

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

fun TextView.setCompoundDrawableTintListCompat(list: ColorStateList) {
    TextViewCompat.setCompoundDrawableTintList(this, list)
}

/**
 * Null hides the view but leaves its previous text in place. An empty string still shows the view.
 */
fun TextView.setOrHide(text: String?) {
    if (text != null) {
        this.text = text
        isVisible = true
    } else {
        isVisible = false
    }
}
