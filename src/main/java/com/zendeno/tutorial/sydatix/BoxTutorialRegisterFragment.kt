/*
 * Shows a screen telling the user that contact details are missing, then starts a registration
 * flow chosen by the register-type argument. newInstance packs the sender name, shipment id,
 * tutorial type and register type into the fragment arguments, and lazy properties read them back.
 * onAttach hands the shipment id to the presenter and binds it to the lifecycle and saved state.
 * The register button only notifies the presenter, which calls back into openRegisterFlow;
 * onCredentialsReceived and the later button finish the activity. For NumberOrEmail a quick-action
 * menu offers phone or email, and for the other types the matching delegate screen replaces this
 * one directly.
 */
package com.zendeno.tutorial.sydatix

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.Navigator
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ShipmentId
import com.zendeno.tutorial.sydatix.R
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.sydatix.databinding.FragmentBoxTutorialRegisterBinding
import com.zendeno.tutorial.sydatix.mvp.SydatixTutorialRegisterPresenter as RegisterPresenter
import com.zendeno.tutorial.sydatix.mvp.SydatixTutorialRegisterView as RegisterView
import com.zendeno.common.analytics.ProfileAnalytics.DelegateOrigin
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.fonts.primaryText
import com.zendeno.tutorial.sydatix.R.string as StringIds
import com.zendeno.ui.compose.QuickAction
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.QuickActionMenuFragment
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tells the user a phone number, email or either is missing and routes them to registration
 * according to the BoxTutorialRegisterType argument.
 */
@AndroidEntryPoint
internal class BoxTutorialRegisterFragment : Hilt_BoxTutorialRegisterFragment(R.layout.fragment_box_tutorial_register),
	RegisterView {

	/**
	 * Supplies the phone and email registration delegate fragments.
	 */
	@Inject
	lateinit var navigator: Navigator

	/**
	 * Calls back openRegisterFlow and onCredentialsReceived through the RegisterView interface.
	 */
	@Inject
	lateinit var presenter: RegisterPresenter

	private val binding by viewBinding(FragmentBoxTutorialRegisterBinding::bind)

	/**
	 * Read lazily from the arguments, so it needs the Bundle set by newInstance before first
	 * access in onAttach; the !! throws if the id is absent.
	 */
	private val shipmentId by lazy {
		ShipmentId(requireArguments().getString(ARG_SHIPMENT_ID)!!)
	}

	/**
	 * The cast throws if the argument is missing or of another type.
	 */
	private val registerType by lazy {
		requireArguments().getSerializable(ARG_REGISTER_TYPE) as BoxTutorialRegisterType
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.registerLaterButton.setOnClickListener(::onCloseClicked)
		// May be null, in which case the messages below fall back to the shipment id.
		val senderName = requireArguments().getString(ARG_SENDER_NAME)
		val tutorialType = requireArguments().getSerializable(ARG_TUTORIAL_TYPE) as ParcelLockerBrand
		binding.title.text = getString(StringIds.jalleVan_onboardingRegister_label)
		// NumberOrEmail shows fixed text, while Email and PhoneNumber put the sender name or the
		// shipment id into their message.
		binding.desc.text = primaryText(requireContext(),
			when (registerType) {
				BoxTutorialRegisterType.NumberOrEmail -> getString(StringIds.jalleVan_openMissingRegistration_text)
				BoxTutorialRegisterType.Email -> getString(
					StringIds.jalleVan_onboardingMissingEmailAddress_text,
					senderName ?: shipmentId
				)
				BoxTutorialRegisterType.PhoneNumber -> getString(
					StringIds.jalleVan_onboardingMissingMobileNumber_text,
					senderName ?: shipmentId
				)
			}
		)

		// The label and the icon below follow the same register type, matching the labels and
		// icons used by the quick actions.
		binding.registerButton.setText(
			when (registerType) {
				BoxTutorialRegisterType.NumberOrEmail -> StringIds.tracking_action_register_email_or_number
				BoxTutorialRegisterType.Email -> StringIds.tracking_action_register_email
				BoxTutorialRegisterType.PhoneNumber -> StringIds.tracking_action_register_phone_number
			},
		)

		binding.registerButton.setDrawableStart(
			when (registerType) {
				BoxTutorialRegisterType.NumberOrEmail -> DrawableIds.ic_plus_circle
				BoxTutorialRegisterType.Email -> DrawableIds.ic_envelope_add
				BoxTutorialRegisterType.PhoneNumber -> DrawableIds.ic_phone_add
			}
		)
		binding.registerButton.setOnClickListener(::onRegisterButtonClicked)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The presenter receives the shipment id before it is bound to the lifecycle and saved
		// state under a fixed key.
		presenter.init(shipmentId)
		presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
	}

	/**
	 * Once the presenter reports credentials, the whole activity closes, not just this fragment.
	 */
	override fun onCredentialsReceived() {
		requireActivity().finish()
	}

	/**
	 * Closing here ends the activity without registering.
	 */
	private fun onCloseClicked(view: View) {
		requireActivity().finish()
	}

	private fun onRegisterButtonClicked(view: View) {
		presenter.onRegisterClicked()
	}

	private fun showRegisterOptions() {
		val fragmentManager = requireActivity().supportFragmentManager
		// The menu is anchored at the register button and shown on the activity's fragment
		// manager.
		QuickActionMenuFragment.show(
			fragmentManager,
			QuickActionMenuAnchor.create(binding.registerButton),
			listOf(
				QuickAction(
					iconRes = DrawableIds.ic_phone_add,
					titleRes = StringIds.tracking_action_register_phone_number,
					tintColor = ColorResIds.contentAccent,
					onClick = {
						lifecycleScope.launch {
							// Waits 200 ms after the tap before replacing the fragment; because it
							// runs in lifecycleScope, the replacement is cancelled if the fragment
							// is destroyed during the wait.
							delay(200L)
							// Uses replaceFragment's defaults, unlike openRegisterFlow, which adds
							// to the back stack with a modal transition.
							requireActivity().supportFragmentManager.replaceFragment(navigator.profileRegisterPhoneDelegate(
								origin = DelegateOrigin.SydaTixTutorial
							))
						}
					}
				),
				QuickAction(
					iconRes = DrawableIds.ic_envelope_add,
					titleRes = StringIds.tracking_action_register_email,
					tintColor = ColorResIds.contentAccent,
					onClick = {
						lifecycleScope.launch {
							delay(200L)
							requireActivity().supportFragmentManager.replaceFragment(navigator.profileRegisterEmailDelegate(
								origin = DelegateOrigin.SydaTixTutorial
							))
						}
					}
				)
			),
			titleRes = StringIds.tracking_quick_action_title
		)
	}

	override fun openRegisterFlow() {
		// NumberOrEmail cannot pick one delegate, so the user chooses one from the menu instead.
		if (registerType == BoxTutorialRegisterType.NumberOrEmail) {
			showRegisterOptions()
		} else {
			val fragmentManager = requireActivity().supportFragmentManager
			// Adding to the back stack lets Back return to this screen.
			fragmentManager.replaceFragment(
				targetFragment = when (registerType) {
					// Unreachable, because the if above already handles NumberOrEmail; the branch
					// only keeps the when exhaustive.
					BoxTutorialRegisterType.NumberOrEmail -> error("Not a valid view type state $registerType")
					BoxTutorialRegisterType.Email -> navigator.profileRegisterEmailDelegate(DelegateOrigin.SydaTixTutorial)
					BoxTutorialRegisterType.PhoneNumber -> navigator.profileRegisterPhoneDelegate(DelegateOrigin.SydaTixTutorial)
				},
				addToBackStack = true,
				transitionType = ZendeNoTransition.Modal
			)
		}
	}

	companion object {

		private const val ARG_SENDER_NAME = "arg_sender_name"
		private const val ARG_SHIPMENT_ID = "arg_shipment_id"
		private const val ARG_TUTORIAL_TYPE = "arg_tutorial_type"
		private const val ARG_REGISTER_TYPE = "arg_register_type"

		/**
		 * senderName may be null, and both enum arguments are stored as Serializable values that
		 * the properties and onViewCreated cast back.
		 */
		fun newInstance(
			senderName: String?,
			shipmentId: String,
			tutorialType: ParcelLockerBrand,
			registerType: BoxTutorialRegisterType,
		): BoxTutorialRegisterFragment {
			return BoxTutorialRegisterFragment().apply {
				arguments = Bundle().apply {
					putString(ARG_SENDER_NAME, senderName)
					putString(ARG_SHIPMENT_ID, shipmentId)
					putSerializable(ARG_TUTORIAL_TYPE, tutorialType)
					putSerializable(ARG_REGISTER_TYPE, registerType)
				}
			}
		}
	}
}
