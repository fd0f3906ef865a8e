/*
 * Keeps one TextWatcher per EditText in a view tag; the setter detaches the tagged watcher before
 * attaching and tagging the new one.
 */
package app.ui

import android.text.TextWatcher
import android.widget.EditText
import app.resources.R

var EditText.textWatcher: TextWatcher?
    set(watcher) {
        textWatcher?.let(::removeTextChangedListener)
        watcher?.let(::addTextChangedListener)

        setTag(R.id.tag_text_watcher, watcher)
    }
    get() = getTag(R.id.tag_text_watcher) as TextWatcher?
