/*
 * Shows a toast confirming that a phone number was added, drawn with Compose inside a view whose
 * background is transparent. The number travels through the fragment arguments: newInstance stores
 * it under one key, and onCreateView reads it back to fill the message string. Closing the toast
 * pops the activity's fragment back stack.
 */
package app.tracking.prompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.j0_2
import androidx.lifecycle.lifecycleScope
import app.base2.AnalyticsFragment
import app.compose.composeView
import app.designsystem.LocalThemeColors
import app.ui.compose.ToastBar
import app.resources2.StringIds
import kotlinx.coroutines.launch

class PhoneAddedVerificationToastFragment : AnalyticsFragment() {
    /**
     * Pops this fragment off the activity's back stack from the lifecycle scope
     */
    private fun dismiss() {
        lifecycleScope.launch { j0_2.a(lifecycle) { requireActivity().supportFragmentManager.popBackStack() } }
    }

    /**
     * Throws if the arguments or the number are missing, so instances must be built through
     * newInstance rather than the bare constructor.
     */
    private fun readPhoneNumber(): String = requireArguments().getString(ARG_PHONE_NUMBER)!!

    companion object {
        /**
         * Key shared by newInstance and readPhoneNumber; both must use it for the number to
         * round-trip.
         */
        private const val ARG_PHONE_NUMBER = "arg_phone_number"

        /**
         * Returns a new instance of this fragment
         *
         * @param phoneNumber The phone number shown in the toast
         */
        fun newInstance(phoneNumber: String): PhoneAddedVerificationToastFragment {
            return PhoneAddedVerificationToastFragment().apply {
                arguments = Bundle().apply { putString(ARG_PHONE_NUMBER, phoneNumber) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The transparent background lets only the ToastBar's own background colour and border
        // show.
        return requireContext().composeView(Color.Transparent) {
            // The border takes the same toastAccent colour that tints the check icon in the
            // content slot, and onDismiss routes to dismiss so that closing the toast removes this
            // fragment.
            ToastBar(
                title = stringResource(StringIds.dialog_mobileNumberAdded_label),
                message = stringResource(
                    StringIds.dialog_mobileNumberAdded_text,
                    readPhoneNumber()
                ),
                backgroundColor = LocalThemeColors.current.toastBackground,
                border = BorderStroke(1.dp, LocalThemeColors.current.toastAccent),
                content = PhoneAddedToastComposables.phoneAddedToastContent,
                onDismiss = ::dismiss
            )
        }
    }
}
