package com.zendeno.tracking.search.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of SearchShipmentBar (bound by ViewSearchShipmentBarBinding). An EditText's first tap only
 * takes focus; this one also reports that tap as a click, so the bar hears every tap on its input.
 */
class TouchHandlingEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val hadFocus = hasFocus()
        val handled = super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP && !hadFocus && hasFocus()) {
            performClick()
        }
        return handled
    }

    override fun performClick(): Boolean = super.performClick()
}
