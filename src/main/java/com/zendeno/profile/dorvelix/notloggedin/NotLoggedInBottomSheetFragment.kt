/*
 * Shows a bottom sheet that offers sign-up or login and reports the user's choice back to whoever
 * opened it, then closes. Callers open it through the companion's show, which stores the
 * SignUpMode in the arguments. onCreateView reads that mode back and builds the Compose content.
 * Each of the two callbacks sets a fragment result under REQUEST_KEY before dismissing the sheet.
 */
package com.zendeno.profile.dorvelix.notloggedin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendeno.common.views.R
import com.zendeno.profile.dorvelix.compose.bottomSheetComposeScaffold
import com.zendeno.profile.dorvelix.notloggedin.compose.NotLoggedInBottomSheetContent

class NotLoggedInBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * A listener registered for this key receives a bundle in which RESPONSE_KEY maps to
         * either SIGNUP or LOGIN.
         */
        const val REQUEST_KEY = "not-logged-in-bottom-sheet"
        const val RESPONSE_KEY = "bottom-sheet-response"
        const val SIGNUP = "signup"
        const val LOGIN = "login"

        fun show(
            fragmentManager: FragmentManager,
            signUpMode: SignUpMode
        ) {
            // Because of this tag check, a second sheet is not opened while one with the same tag
            // is already in the manager, such as after a quick double tap.
            if (fragmentManager.findFragmentByTag("ShipmentPickerFragment") == null) {
                val pickerFragment = NotLoggedInBottomSheetFragment()
                pickerFragment.arguments = Bundle().apply {
                    // onCreateView reads this value back with a non-null assertion, so an instance
                    // created without this argument fails there.
                    putSerializable(ARG_SIGN_UP_MODE, signUpMode)
                }
                pickerFragment.show(fragmentManager, "ShipmentPickerFragment")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localContext = requireContext()
        return bottomSheetComposeScaffold(
            content = {
                val signUpMode = requireArguments().getSerializable(ARG_SIGN_UP_MODE)!! as SignUpMode
                NotLoggedInBottomSheetContent(
                    {
                        // The result is set before dismiss, so the listener still gets the signup
                        // choice while the sheet closes.
                        setFragmentResult(
                            REQUEST_KEY,
                            bundleOf(RESPONSE_KEY to SIGNUP)
                        )
                        dismiss()
                    },
                    {
                        setFragmentResult(
                            REQUEST_KEY,
                            bundleOf(RESPONSE_KEY to LOGIN)
                        )
                        dismiss()
                    },
                    signUpMode = signUpMode
                )
            },
            context = localContext,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set in onAttach so it is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TransparentBackgroundBottomSheetDialog)
    }
}
