/*
 * A clickable row that shows a customer service phone number. A tap opens the dialer and logs the
 * call with its analytics location. A long press copies the number to the clipboard and shows a
 * toast. setPhoneNumber must run before either gesture, because both read lateinit fields that
 * throw UninitializedPropertyAccessException while unset.
 */
package com.zendeno.sydatix.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.common.errorreporting.ErrorReporting
import app.core.IntentUtils.dialIntent
import com.zendeno.common.views.R
import app.util.copyToClipboard
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.databinding.LayoutSydaTixContactListItemBinding

public class SydaTixContactListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.sydaTixContactListItemViewStyle,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the row layout with this view as its parent and binds the result, so the child
     * views exist from construction.
     */
    private val binding = LayoutSydaTixContactListItemBinding.bind(
        inflate(context, com.zendeno.sydatix.R.layout.layout_swip_box_contact_list_item, this)
    )

    private lateinit var phoneNumber: String
    private lateinit var location: SydaTixAnalytics.CallCustomerServiceLocation

    init {
        setOnClickListener { callCustomerService(context, it) }
        setOnLongClickListener { copyPhoneNumber(context, it) }
    }

    private fun callCustomerService(context: Context, view: View) {
        // The analytics event is logged only after startActivity returns. If no app can handle the
        // dial intent, the failure goes to error reporting and no call is counted.
        try {
            context.startActivity(dialIntent(phoneNumber))

            SydaTixAnalytics.logCallCustomerService(location)
        } catch (e: ActivityNotFoundException) {
            ErrorReporting.logThrowable(e, "Failed to open phone app")
        }
    }

    /**
     * Returning true consumes the long press, so the normal click does not fire as well.
     */
    private fun copyPhoneNumber(context: Context, view: View): Boolean {
        val cleanLabel = context.getString(
            com.zendeno.common.translations.R.string.swip_box_customer_service_toast
        )
        context.copyToClipboard(cleanLabel, phoneNumber)
        val formattedToastMessage = com.zendeno.common.translations.R.string.copied_to_clipboard
        // The translated string takes the phone number as its format argument.
        val toastText = context.getString(formattedToastMessage, phoneNumber)
        Toast.makeText(
            context,
            toastText,
            Toast.LENGTH_SHORT
        ).show()
        return true
    }

    public fun setPhoneNumber(phoneNumber: String, location: SydaTixAnalytics.CallCustomerServiceLocation) {
        this.phoneNumber = phoneNumber
        this.location = location

        binding.phoneNumber.text = phoneNumber
    }
}
