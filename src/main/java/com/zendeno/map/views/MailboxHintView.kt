/*
 * Inflates a mailbox hint layout into this vertical linear layout, hides its arrow on creation,
 * and lets callers swap the icon drawable later.
 */
package com.zendeno.map.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.zendeno.map.R

class MailboxHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_mailbox_hint, this)
        orientation = VERTICAL
        // Nothing in this class shows the arrow again.
        findViewById<View>(R.id.mailbox_hint_arrow).visibility = View.GONE
    }

    fun changeDrawableToDk() {
        findViewById<ImageView>(R.id.mailbox_hint_icon)
            .setImageResource(com.zendeno.common.R.drawable.graphics_map_spot_mailbox_dk)

    }
}
