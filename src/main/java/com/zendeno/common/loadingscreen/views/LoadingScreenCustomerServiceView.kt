/*
 * A ConstraintLayout row that shows a customer-service phone number. Tapping it starts a dial
 * intent and long-pressing copies the number and shows a toast. The layout is inflated into this
 * view at construction, and init applies padding and a ripple background once. Neither click
 * listener exists until setPhoneNumber is called.
 */
package com.zendeno.common.loadingscreen.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.common.views.DimenIds
import com.zendeno.common.views.DrawableIds
import app.core.IntentUtils.dialIntent
import app.resources2.StringIds
import app.ui.startIntentSafely
import app.util.copyToClipboard
import com.zendeno.common.loadingscreen.R
import com.zendeno.common.loadingscreen.databinding.LayoutLoadingScreenCustomerServiceBinding

internal class LoadingScreenCustomerServiceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with this as the parent, so the layout's children are attached to this view, and
     * bind looks them up there.
     */
    val binding = LayoutLoadingScreenCustomerServiceBinding.bind(View.inflate(context, R.layout.layout_loading_screen_customer_service, this))

    init {
        (resources.getDimensionPixelSize(DimenIds.space_horizontal)).let {
            // Horizontal padding only: the same pixel size on the left and right, and none on the
            // top or bottom.
            setPadding(it, 0, it, 0)
        }
        setBackgroundResource(DrawableIds.bg_zendeno_modal_selectable_cell_ripple)
    }

    fun setPhoneNumber(phoneNumber: String) {
        binding.number.text = phoneNumber
        // Each call replaces both listeners, so the most recently set number is the one dialled
        // and copied.
        setOnClickListener {
            context.startIntentSafely(dialIntent(phoneNumber))
        }
        setOnLongClickListener {
            // The first argument is the clipboard label, and the second is the copied text.
            context.copyToClipboard("loading_screen_error", phoneNumber)
            Toast.makeText(context, context.getString(StringIds.copied_to_clipboard, phoneNumber), Toast.LENGTH_SHORT).show()
            // Returning true consumes the long press, so a normal click does not also fire
            // afterwards.
            true
        }
    }
}
