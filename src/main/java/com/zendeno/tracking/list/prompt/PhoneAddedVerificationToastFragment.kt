/*
 * Shows a toast on a transparent background saying that a phone number was added, built with
 * Compose inside a fragment. newInstance stores the number in the arguments bundle. The
 * phoneNumber getter reads it back while composing, and the toast's dismiss callback pops the
 * activity's back stack.
 */
package com.zendeno.tracking.list.prompt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToastBar
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import kotlinx.coroutines.launch

class PhoneAddedVerificationToastFragment : BaseFragment() {

    companion object {
        private const val ARG_PHONE_NUMBER = "arg_phone_number"
        /**
         * Create the fragment through this factory. Without the argument, phoneNumber throws when
         * the view is created.
         */
        fun newInstance(phoneNumber: String): PhoneAddedVerificationToastFragment {
            val args = Bundle().apply {
                putString(ARG_PHONE_NUMBER, phoneNumber)
            }
            return PhoneAddedVerificationToastFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Suspends until the fragment is resumed before popping, so a dismiss fired while it is
     * stopped is deferred. It pops whatever entry is on top of the activity's support fragment
     * manager.
     */
    fun dismiss() {
        lifecycleScope.launch {
            lifecycle.whenResumed { requireActivity().supportFragmentManager.popBackStack() }
        }
    }

    /**
     * The non-null assertion fails if the argument is missing.
     */
    private val phoneNumber: String
        get() = requireArguments().getString(ARG_PHONE_NUMBER)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return fragmentComposeScaffold(requireContext(), Color.Transparent) {
            ToastBar(
                title = stringResource(id = R.string.dialog_mobileNumberAdded_label),
                description = stringResource(id = R.string.dialog_mobileNumberAdded_text, phoneNumber),
                backgroundColor = LocalColors.current.surfacePositive,
                borderStroke = BorderStroke(1.dp, LocalColors.current.contentPositive),
                dismiss = { dismiss() },
                icon = {
                    PhoneAddedToastIconLambda()
                },
            )
        }
    }
}
