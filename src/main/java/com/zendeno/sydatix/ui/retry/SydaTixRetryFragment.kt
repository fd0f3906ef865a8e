/*
 * Shows a disconnected-error screen with a retry button and hands the retry back to the hosting
 * SydaTixActivity by calling its retry(). The error title is set on each view creation, and
 * newInstance puts the name and flow type into the fragment's arguments bundle before the fragment
 * is attached.
 */
package com.zendeno.sydatix.ui.retry

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.base.BaseFragment
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.databinding.FragmentSydaTixRetryBinding
import com.zendeno.sydatix.ui.SydaTixActivity

@StabilityInferred(parameters = 0)
class SydaTixRetryFragment : BaseFragment(R.layout.fragment_swip_box_retry) {

    private val binding by viewBinding(FragmentSydaTixRetryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.errorInfo.title = getString(com.zendeno.common.translations.R.string.jalleVan_disconnected_error_label)
        binding.retryButton.setOnClickListener { onRetryClick() }
    }

    private fun onRetryClick() {
        // The cast throws if this fragment is hosted by any activity other than SydaTixActivity,
        // so it must only be shown there.
        val sydaTixActivity = activity as SydaTixActivity
        sydaTixActivity.retry()
    }

    companion object {

        /**
         * The name goes in as a string and the type through putSerializable, so SydaTixType must
         * be serializable for the bundle to be saved. The keys are plain literals that any reader
         * of these arguments must match exactly.
         */
        fun newInstance(sydaTixName: String, boxType: SydaTixType): SydaTixRetryFragment {
            val fragment = SydaTixRetryFragment()
            val bundle = Bundle()
            bundle.putString("arg_swip_box_name", sydaTixName)
            bundle.putSerializable("arg_swip_box_flow_type", boxType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
