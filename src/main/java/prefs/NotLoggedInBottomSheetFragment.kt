/*
 * Shows a bottom sheet offering sign-up or login and reports the choice back through the fragment
 * result API. show adds the fragment under a fixed tag, skipping it when one with that tag is
 * already present, and stores the PreferenceType in the arguments. onCreateView reads that value
 * back and hands it to NotLoggedInBottomSheetContent. Either button sets a result under
 * RESULT_REQUEST_KEY holding "signup" or "login" at RESULT_BUNDLE_KEY, then dismisses the sheet. A
 * listener registered for that key on the same FragmentManager receives the choice.
 */
package prefs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.profile.notloggedin.NotLoggedInBottomSheetContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendeno.common.views.StyleResourceIds
import dorvelix.sheet.createBottomSheetScaffold

class NotLoggedInBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        private const val TAG = "ShipmentPickerFragment"
        private const val ARG_SIGN_UP_MODE = "arg_sign_up_mode"
        private const val RESULT_REQUEST_KEY = "not-logged-in-bottom-sheet"
        private const val RESULT_BUNDLE_KEY = "bottom-sheet-response"

        fun show(fragmentManager: FragmentManager, signUpMode: PreferenceType) {
            // Already visible. Do nothing
            if (fragmentManager.findFragmentByTag(TAG) != null) return

            NotLoggedInBottomSheetFragment()
                .apply {
                    arguments = Bundle().apply {
                        putSerializable(
                            ARG_SIGN_UP_MODE,
                            signUpMode
                        )
                    }
                }.also {
                it.show(fragmentManager, TAG)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // The mode is read from the arguments rather than a field, so it survives fragment
        // recreation. The forced cast requires ARG_SIGN_UP_MODE to hold a PreferenceType, as show
        // sets it; a fragment created without it throws when its content is built.
        return createBottomSheetScaffold(
            content = {
                val signUpMode =
                    requireArguments().getSerializable(ARG_SIGN_UP_MODE)!! as PreferenceType
                NotLoggedInBottomSheetContent(
                    signUpMode = signUpMode,
                    onSignUp = {
                        setFragmentResult(
                            RESULT_REQUEST_KEY, bundleOf(
                                RESULT_BUNDLE_KEY to "signup"
                            )
                        )
                        dismiss()
                    },
                    onLogin = {
                        setFragmentResult(
                            RESULT_REQUEST_KEY, bundleOf(
                                RESULT_BUNDLE_KEY to "login"
                            )
                        )
                        dismiss()
                    }
                )
            },
            context = context
        )
    }

    /**
     * The dialog is created after onAttach, so setting the style here applies the
     * transparent-background bottom-sheet style to this sheet's dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setStyle(
            STYLE_NORMAL,
            StyleResourceIds.TransparentBackgroundBottomSheetDialog
        )
    }
}
