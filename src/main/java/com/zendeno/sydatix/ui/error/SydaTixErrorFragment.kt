package com.zendeno.sydatix.ui.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.Navigator
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.data.ItemId
import com.zendeno.location.LocationRepository
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider
import com.zendeno.sydatix.databinding.FragmentSydaTixErrorCustomerServiceBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

@AndroidEntryPoint
class SydaTixErrorFragment : Hilt_SydaTixErrorFragment(R.layout.fragment_swip_box_error_customer_service) {

    @Inject
    lateinit var sydaTixRepositoryProvider: SydaTixRepositoryProvider

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    internal lateinit var navigator: Navigator

    private val binding by viewBinding(FragmentSydaTixErrorCustomerServiceBinding::bind)
    /**
     * Read once, on first use, from the arguments that newInstance writes under the same key. It
     * fails if the fragment was built without them.
     */
    private val errorType: SydaTixErrorType by lazy {
        requireArguments().getSerializable(ARGS_SYDATIX_ERROR_CUSTOMER_SERVICE_DATA) as SydaTixErrorType
    }
    private val viewModel: SydaTixErrorViewModel by viewModels()

    /**
     * Asserted non-null, so a fragment created without newInstance fails on first access. The
     * three properties below are read lazily from this value.
     */
    private val intentData: SydaTixIntentData by lazy {
        requireArguments().getParcelable<SydaTixIntentData>(EXTRA_SYDATIX_DATA)!!
    }

    private val sydaTixType: SydaTixType by lazy { intentData.sydaTixType }

    private val sydaTixMode: SydaTixMode by lazy { intentData.sydaTixMode }

    private val itemId: ItemId by lazy { intentData.itemId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The when is exhaustive over the three error types, so a new type will not compile until
        // it has an icon here.
        binding.errorInfo.setIcon(
            when (errorType) {
                SydaTixErrorType.Generic -> R.drawable.ic_large_upset
                SydaTixErrorType.ReturnTechnicalIssue -> R.drawable.ic_chat
                SydaTixErrorType.BluetoothUnavailable -> R.drawable.ic_large_bluetooth_off
            }
        )
        // Only BluetoothUnavailable has its own title; Generic and ReturnTechnicalIssue share the
        // generic title.
        binding.errorInfo.title = (
            context!!.getString(
                when (errorType) {
                    SydaTixErrorType.BluetoothUnavailable -> TranslationsR.string.swip_box_bluetooth_error_title
                    else -> TranslationsR.string.swip_box_generic_error_title
                }
            )
        )
        // The subtitle depends on the box type, not the error type, so all three error types show
        // the same text for a given box.
        binding.errorInfo.subtitle = (
            getString(
                when (sydaTixType) {
                    SydaTixType.Naerboks -> TranslationsR.string.swip_box_naerboks_error_desc
                    SydaTixType.Lahiboksi -> TranslationsR.string.swip_box_lahiboksi_error_desc
                    SydaTixType.MyBox -> TranslationsR.string.swip_box_mybox_error_desc_customer_service
                }
            )
        )
        // Outside Pickup mode, the button is relabelled to cancel the reservation and the error
        // panel is restyled. Its click handler below uses the same mode test, so the label and the
        // action stay in step.
        if (sydaTixMode != SydaTixMode.Pickup) {
            binding.primaryAction.setText(TranslationsR.string.swip_box_return_cancel_reservation)
            binding.errorInfo.setBackgroundTint(ViewsR.color.surfaceSecondary)
            binding.errorInfo.setIconTint(ViewsR.color.contentAccent)
        }

        // Disconnects before leaving in every mode. In non-Pickup modes it then opens the
        // return-cancellation screen for this item, so an item with id 42 gets a cancellation
        // intent for 42.
        binding.primaryAction.setOnClickListener {
            viewModel.disconnectFromSydaTix()
            if (sydaTixMode != SydaTixMode.Pickup) {
                startActivity(
                    navigator.jalleVanReturnCancellationIntent(
                        context,
                        itemId.id,
                        CancellationSource.TrackingDetails
                    )
                )
            }
            // The host activity is finished in every mode, after any cancellation screen has been
            // started.
            requireActivity().finish()
        }

        // Tied to the view's lifecycle, so the binding is never touched after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // Fetch first, then touch the binding once the number is known
            val customerServicePhone = sydaTixRepositoryProvider().getSupportPhoneNumberForSydaTixType(sydaTixType)
            // A null number is passed on as an empty string instead of skipping the call.
            binding.phoneWrapper.setPhoneNumber(
                phoneNumber = customerServicePhone.orEmpty(),
                location = SydaTixAnalytics.CallCustomerServiceLocation.ErrorView
            )
        }
    }

    companion object {
        /**
         * Each key is used both by newInstance when writing and by the lazy properties when
         * reading, so changing one side alone breaks the fragment.
         */
        private const val ARGS_SYDATIX_ERROR_CUSTOMER_SERVICE_DATA = "sydatix_error_customer_service_args"
        private const val EXTRA_SYDATIX_DATA = "extra_sydatix_data"
        /**
         * Use this to create the fragment: the error type is stored as Serializable and the intent
         * data as Parcelable, which is how the lazy properties cast them on read.
         */
        fun newInstance(
            sydaTixIntentData: SydaTixIntentData,
            sydaTixErrorType: SydaTixErrorType,
        ) = SydaTixErrorFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARGS_SYDATIX_ERROR_CUSTOMER_SERVICE_DATA, sydaTixErrorType)
                putParcelable(EXTRA_SYDATIX_DATA, sydaTixIntentData)
            }
        }
    }
}
