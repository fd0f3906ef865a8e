package com.zendeno.tutorial.tracking

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.analytics2.AnalyticsScreen
import localization.PluralIds
import app.resources2.StringIds
import app.settings3.SettingsStore
import com.zendeno.common.fonts.primaryText
import com.zendeno.tutorial.TutorialParent
import com.zendeno.tutorial.TutorialPage
import tutorialui.BoxReservation
import tutorialui.TutorialBaseFragment

class TrackingOnboardingFragment : TutorialBaseFragment() {

    /**
     * Read lazily because arguments are only reachable once the fragment exists; the first call
     * from loadPages or a page builder unparcels it, and later calls reuse that instance.
     */
    private val onboardingData: TrackingOnboardingData by lazy {
        val bundle = requireArguments()
        // API 33 added the typed getParcelable overload; older releases need the untyped call
        // followed by a safe cast, which yields null on a type mismatch instead of throwing.
        val data = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(EXTRA_TRACKING_ONBOARDING_DATA, TrackingOnboardingData::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(EXTRA_TRACKING_ONBOARDING_DATA) as? TrackingOnboardingData
        }
        // A missing or wrongly typed argument surfaces here as a NullPointerException on first
        // access, not at construction; newInstance is the path that always supplies the value.
        data!!
    }

    /**
     * Must be assigned before loadPages runs for Return or ReturnHomePickup, since both read the
     * user profile; an unset value throws UninitializedPropertyAccessException.
     */
    lateinit var commonPreferences: SettingsStore

    /**
     * The when is exhaustive over Type2, so adding a type fails compilation until it is mapped to
     * a page list here.
     */
    override suspend fun loadPages() = when (onboardingData.type) {
        TrackingOnboardingData.Type2.SendWithReservation -> sendWithReservationPages()
        TrackingOnboardingData.Type2.Send -> sendPages()
        TrackingOnboardingData.Type2.OptionalReturn -> optionalReturnPages()
        TrackingOnboardingData.Type2.ParcelLockerLabellessReturn -> jalleVanLabellessPages()
        TrackingOnboardingData.Type2.Barcode -> barcodePages()
        TrackingOnboardingData.Type2.QrCode -> qrCodePages()
        TrackingOnboardingData.Type2.GenericLabellessReturn -> genericLabellessPages()
        TrackingOnboardingData.Type2.Return -> returnJalleVanPages()
        TrackingOnboardingData.Type2.ReturnWithReservation -> returnWithReservationPages()
        TrackingOnboardingData.Type2.ReturnHomePickup -> returnHomePickupPages()
        TrackingOnboardingData.Type2.ReturnCode -> returnCodePages()
    }

    /**
     * Labels are set after the base setup, so the base view must exist before these calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDoneText(getString(StringIds.done))
        setSkipText(getString(StringIds.skip))
    }

    /**
     * The second page needs timeLeftMin; a null value throws from the !! when the pages load, so
     * callers must set it for this type.
     */
    private fun sendWithReservationPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_attach_send,
                titleText = getString(StringIds.tracking_onboarding_send_attach_shipping_label_title),
                mainText = getString(StringIds.tracking_onboarding_send_attach_shipping_label_desc),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_handover,
                titleText = getString(StringIds.tracking_onboarding_go_to_dropoff_title),
                mainText = requireContext().primaryText(
                    requireContext().resources.getQuantityString(
                        PluralIds.onboarding_parcelLockerReserved_text,
                        onboardingData.timeLeftMin!!.toInt(),
                        onboardingData.timeLeftMin!!.toInt()
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_connect,
                titleText = getString(StringIds.parcelLocker_connect_label),
                mainText = getString(StringIds.tracking_onboarding_connect_text),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_returns_jallevan_open,
                titleText = getString(StringIds.tracking_onboarding_open_title),
                mainText = getString(StringIds.tracking_onboarding_open_text),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_track_title),
                mainText = getString(StringIds.onboarding_parcelLockerReturnsFifth_text),
            ),
        )
    }

    private fun sendPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_send_print,
                titleText = getString(StringIds.tracking_onboarding_send_print_label_title),
                mainText = getString(StringIds.tracking_onboarding_send_print_label_desc),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_handover,
                titleText = getString(StringIds.tracking_onboarding_dropoff_title),
                mainText = getString(StringIds.onboarding_parcelLockerReturnsOST_text),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_track_title),
                mainText = getString(StringIds.tracking_onboarding_send_track_desc),
            ),
        )
    }

    /**
     * When returnDestination is null the unknown-sender text is chosen, but the null is still
     * passed as a format argument; that text must not reference it.
     */
    private fun optionalReturnPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding1,
                graphicsRes = BoxReservation.graphics_pack,
                titleText = getString(StringIds.tracking_onboarding_pack_title),
                mainText = requireContext().primaryText(
                    getString(
                        if (onboardingData.returnDestination != null) {
                            StringIds.tracking_onboarding_pack_text
                        } else {
                            StringIds.tracking_onboarding_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding2,
                graphicsRes = BoxReservation.graphics_attach,
                titleText = getString(StringIds.tracking_onboarding_attach_title),
                mainText = getString(StringIds.tracking_onboarding_attach_text),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_handover,
                titleText = getString(StringIds.tracking_onboarding_handover_title),
                mainText = getString(StringIds.tracking_onboarding_handover_text),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding4,
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_track_title),
                mainText = getString(StringIds.tracking_onboarding_track_text),
            ),
        )
    }

    /**
     * Shares its pack, attach and track strings with barcodePages; changing a string here also
     * changes the barcode flow.
     */
    private fun qrCodePages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.QrCodeReturnsOnboarding1,
                graphicsRes = BoxReservation.graphics_pack,
                titleText = getString(StringIds.tracking_onboarding_qr_pack_title),
                mainText = requireContext().primaryText(
                    getString(
                        if (onboardingData.returnDestination != null) {
                            StringIds.tracking_onboarding_qr_pack_text
                        } else {
                            StringIds.tracking_onboarding_qr_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.QrCodeReturnsOnboarding2,
                graphicsRes = BoxReservation.graphics_return_print,
                titleText = getString(StringIds.tracking_onboarding_qr_print_title),
                mainText = getString(StringIds.tracking_onboarding_qr_print_text)
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.QrCodeReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_attach,
                titleText = getString(StringIds.tracking_onboarding_qr_attach_title),
                mainText = getString(StringIds.tracking_onboarding_qr_attach_text),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.QrCodeReturnsOnboarding4,
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_qr_track_title),
                mainText = getString(StringIds.tracking_onboarding_qr_track_text),
            ),
        )
    }

    /**
     * Reuses the QR title strings, differing only in the print graphic and the print and attach
     * texts.
     */
    private fun barcodePages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.BarCodeReturnsOnboarding1,
                graphicsRes = BoxReservation.graphics_pack,
                titleText = getString(StringIds.tracking_onboarding_qr_pack_title),
                mainText = requireContext().primaryText(
                    getString(
                        if (onboardingData.returnDestination != null) {
                            StringIds.tracking_onboarding_qr_pack_text
                        } else {
                            StringIds.tracking_onboarding_qr_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.BarCodeReturnsOnboarding2,
                graphicsRes = BoxReservation.graphics_return_print_barcode,
                titleText = getString(StringIds.tracking_onboarding_qr_print_title),
                mainText = getString(StringIds.tracking_onboarding_barcode_print_text)
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.BarCodeReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_attach,
                titleText = getString(StringIds.tracking_onboarding_qr_attach_title),
                mainText = getString(StringIds.tracking_onboarding_barcode_attach_text),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.BarCodeReturnsOnboarding4,
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_qr_track_title),
                mainText = getString(StringIds.tracking_onboarding_qr_track_text),
            ),
        )
    }

    /**
     * Analytics screens run 3, 2, 4 across the pages, so reported screen numbers do not follow the
     * page order.
     */
    private fun jalleVanLabellessPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_label_your_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_parcel_locker_page2_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_parcel_locker_page2_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding2,
                graphicsRes = BoxReservation.graphics_reserve_compartment,
                titleText = getString(StringIds.tracking_onboarding_labelless_parcel_locker_page3_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_parcel_locker_page3_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding4,
                graphicsRes = BoxReservation.graphics_drop_off_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_parcel_locker_page4_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_parcel_locker_page4_text)),
            ),
        )
    }

    /**
     * The unknown-sender fallback is the optional-return pack text, not a labelless-specific
     * string.
     */
    private fun genericLabellessPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.GenericLabellessReturnsOnboarding1,
                graphicsRes = BoxReservation.graphics_pack,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_page1_title),
                mainText = requireContext().primaryText(
                    getString(
                        if (onboardingData.returnDestination != null) {
                            StringIds.tracking_onboarding_labelless_general_page1_text
                        } else {
                            StringIds.tracking_onboarding_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.GenericLabellessReturnsOnboarding2,
                graphicsRes = BoxReservation.graphics_find_drop_off_location,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_page2_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_general_page2_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.GenericLabellessReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_label_your_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_page3_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_general_page3_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.GenericLabellessReturnsOnboarding4,
                graphicsRes = BoxReservation.graphics_drop_off_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_page4_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_general_page4_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.GenericLabellessReturnsOnboarding5,
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_page5_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_general_page5_text)),
            ),
        )
    }

    /**
     * The first page picks the same string in both branches, so returnDestination only affects the
     * formatted argument.
     */
    private fun returnJalleVanPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding1,
                graphicsRes = BoxReservation.graphics_pack,
                titleText = getString(StringIds.tracking_onboarding_pack_title),
                mainText = requireContext().primaryText(
                    getString(
                        if (onboardingData.returnDestination != null) StringIds.tracking_onboarding_labelless_general_pack_return_text
                        else StringIds.tracking_onboarding_labelless_general_pack_return_text,
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding2,
                graphicsRes = BoxReservation.graphics_reserve_compartment,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_reserve_compartment_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_general_reserve_compartment_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_label_your_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_label_parcel_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_parcel_lockers_label_your_parcel_text)),
            ).let {
                // Both branches of this ?: build the same page, so Danish and other users see
                // identical content here; the let/elvis only matters if the two copies are made to
                // differ.
                if (commonPreferences.userProfile.isDenmark()) null else it
            } ?: TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_label_your_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_label_parcel_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_parcel_lockers_label_your_parcel_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding4,
                graphicsRes = BoxReservation.graphics_drop_off_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_drop_off_parcel_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_general_drop_off_parcel_text)),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_labelless_general_track_return_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_general_track_return_text)),
            ),
        )
    }

    /**
     * Same steps as sendWithReservationPages after the first page, and it likewise requires a
     * non-null timeLeftMin for the reservation page.
     */
    private fun returnWithReservationPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_pack,
                titleText = getString(StringIds.tracking_onboarding_qr_pack_title),
                mainText = requireContext().primaryText(
                    getString(
                        if (onboardingData.returnDestination != null) StringIds.tracking_onboarding_return_pack_text
                        else StringIds.tracking_onboarding_return_pack_text_unknown_sender,
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_handover,
                titleText = getString(StringIds.tracking_onboarding_go_to_dropoff_title),
                mainText = requireContext().primaryText(
                    requireContext().resources.getQuantityString(
                        PluralIds.onboarding_parcelLockerReserved_text,
                        onboardingData.timeLeftMin!!.toInt(),
                        onboardingData.timeLeftMin!!.toInt()
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_connect,
                titleText = getString(StringIds.parcelLocker_connect_label),
                mainText = getString(StringIds.tracking_onboarding_connect_text),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_returns_jallevan_open,
                titleText = getString(StringIds.tracking_onboarding_open_title),
                mainText = getString(StringIds.tracking_onboarding_open_text),
            ),
            TutorialPage.DefaultLayoutPage(
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_track_title),
                mainText = getString(StringIds.onboarding_parcelLockerReturnsFifth_text),
            ),
        )
    }

    /**
     * Reuses the OptionalReturnsOnboarding analytics screens, so events from this flow are counted
     * with optional returns.
     */
    private fun returnHomePickupPages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding1,
                graphicsRes = BoxReservation.graphics_pack,
                titleText = getString(StringIds.tracking_onboarding_pack_title),
                mainText = requireContext().primaryText(
                    getString(
                        if (onboardingData.returnDestination != null) StringIds.tracking_onboarding_qr_pack_text
                        else StringIds.tracking_onboarding_qr_pack_text_unknown_sender,
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding2,
                graphicsRes = BoxReservation.graphics_attach,
                titleText = getString(StringIds.tracking_onboarding_attach_title),
                mainText = getString(StringIds.tracking_onboarding_qr_attach_text),
            ),
            // Danish users get a different drop-off description
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_handover,
                titleText = getString(StringIds.tracking_details_alert_select_return_option_title),
                mainText = getString(StringIds.tracking_returnJalleVan_text),
            ).let {
                // For Danish users the let yields null, so the elvis falls through to the page
                // below, which swaps only the main text to the Danish drop-off wording; the
                // screen, graphic and title stay the same.
                if (commonPreferences.userProfile.isDenmark()) null else it
            } ?: TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding3,
                graphicsRes = BoxReservation.graphics_handover,
                titleText = getString(StringIds.tracking_details_alert_select_return_option_title),
                mainText = getString(StringIds.onboarding_dk_parcelLockerPickUpDropOffThird_text),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.OptionalReturnsOnboarding4,
                graphicsRes = BoxReservation.graphics_track,
                titleText = getString(StringIds.tracking_onboarding_track_title),
                mainText = getString(StringIds.tracking_onboarding_select_return_option_track_desc),
            ),
        )
    }

    /**
     * All three pages report JalleVanLabellessReturnsOnboarding5, so page views in this flow
     * cannot be told apart in analytics.
     */
    private fun returnCodePages(): List<TutorialPage.DefaultLayoutPage> {
        return listOf(
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                graphicsRes = BoxReservation.graphics_write_code,
                titleText = getString(StringIds.tracking_onboarding_labelless_return_code_remove_old_labels_title),
                mainText = getString(StringIds.tracking_onboarding_labelless_return_code_remove_old_labels_text),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                graphicsRes = BoxReservation.graphics_use_pen,
                titleText = getString(StringIds.tracking_onboarding_labelless_return_code_write_in_center_title),
                mainText = getString(StringIds.tracking_onboarding_labelless_return_code_write_in_center_text),
            ),
            TutorialPage.DefaultLayoutPage(
                screen = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                graphicsRes = BoxReservation.graphics_prepare_parcel,
                titleText = getString(StringIds.tracking_onboarding_labelless_return_code_write_title),
                mainText = requireContext().primaryText(getString(StringIds.tracking_onboarding_labelless_return_code_write_text)),
            ),
        )
    }

    /**
     * Assumes the host activity implements TutorialParent; any other host throws
     * ClassCastException when the user skips.
     */
    override fun onSkip() {
        (requireActivity() as TutorialParent).onSkip()
    }

    /**
     * The same cast as onSkip; finishing the tutorial is delegated to the host activity.
     */
    override fun onDone() {
        (requireActivity() as TutorialParent).onDone()
    }

    companion object {
        private const val EXTRA_TRACKING_ONBOARDING_DATA =
            "extra_tracking_onboarding_data"

        /**
         * This is the only shown way to create the fragment with its required argument;
         * constructing it directly leaves onboardingData to fail on first access.
         */
        fun newInstance(
            data: TrackingOnboardingData,
        ): TrackingOnboardingFragment {
            return TrackingOnboardingFragment().apply {
                arguments = Bundle().apply {
                    // Stored as Parcelable so the data survives fragment recreation together with
                    // the arguments bundle.
                    putParcelable(EXTRA_TRACKING_ONBOARDING_DATA, data)
                }
            }
        }
    }
}
