/*
 * Builds the page sequence for a tracking onboarding tutorial, picking one fixed list of pages for
 * each TrackingOnboardingData.Type. The data arrives as a Parcelable in the fragment arguments,
 * which newInstance writes. It is read lazily on first use and then consulted for
 * returnDestination and timeLeftMin while pages are built. Each page is a
 * TutorialPage.DefaultLayout holding an illustration, a title and a description resolved from
 * string resources, some passed through primaryText and many tagged with an AnalyticsScreen. Hilt
 * injects CommonPreferences, whose country chooses the page built at one step of the return flows,
 * and both finish outcomes are forwarded to the host activity, which must implement
 * TutorialParent.
 */
package com.zendeno.tutorial.tracking

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.analytics2.AnalyticsScreen
import com.zendeno.tutorial.tracking.R.plurals as PluralIds
import com.zendeno.tutorial.tracking.R.string as StringIds
import com.zendeno.preferences.CommonPreferences
import com.zendeno.common.fonts.primaryText
import com.zendeno.tutorial.TutorialParent
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.tracking.R.drawable as BoxReservation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects commonPreferences when the fragment attaches, and Hilt requires the host activity
 * to be an entry point as well. The injected field is usable only from attach onward, so the page
 * builders that read it must not run earlier.
 */
@AndroidEntryPoint
class TrackingOnboardingFragment : Hilt_TrackingOnboardingFragment() {

    /**
     * The value is read once on first access and then cached for this fragment instance. A
     * fragment without arguments makes requireArguments throw IllegalStateException, so the
     * fragment has to be created through newInstance or given equivalent arguments.
     */
    private val onboardingData: TrackingOnboardingData by lazy {
        val bundle = requireArguments()
        // From API 33 the class-typed getParcelable overload is used. Older releases offer only
        // the untyped form, which is deprecated on newer ones.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(EXTRA_TRACKING_ONBOARDING_DATA, TrackingOnboardingData::class.java)
        } else {
            // The untyped read returns whatever Parcelable sits under the key. The safe cast turns
            // a value of any other class into null instead of throwing at this point.
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(EXTRA_TRACKING_ONBOARDING_DATA) as? TrackingOnboardingData
        }
        // A missing key and a value of the wrong class both arrive here as null and throw
        // NullPointerException. As a result, every page builder fails at once instead of working
        // from absent data.
        data!!
    }

    /**
     * Reading this lateinit property before Hilt has injected it throws
     * UninitializedPropertyAccessException. Only returnJalleVanPages and returnHomePickupPages
     * read it, for the country check.
     */
    @Inject
    lateinit var commonPreferences: CommonPreferences

    /**
     * The when is used as an expression with no else branch, so the compiler demands a branch for
     * every Type value, and adding a value stops the build until a page list is mapped here. Each
     * call builds and returns a fresh list, resolving every string again rather than reusing a
     * cached result.
     */
    override suspend fun tutorialPages() = when (onboardingData.type) {
        TrackingOnboardingData.Type.SendWithReservation -> sendWithReservationPages()
        TrackingOnboardingData.Type.Send -> sendPages()
        TrackingOnboardingData.Type.OptionalReturn -> optionalReturnPages()
        // The mapping does not follow the names one to one. ParcelLockerLabellessReturn uses
        // jalleVanLabellessPages, while Return further down uses returnJalleVanPages, and the two
        // lists differ in length and content.
        TrackingOnboardingData.Type.ParcelLockerLabellessReturn -> jalleVanLabellessPages()
        TrackingOnboardingData.Type.Barcode -> barcodePages()
        TrackingOnboardingData.Type.QrCode -> qrCodePages()
        TrackingOnboardingData.Type.GenericLabellessReturn -> genericLabellessPages()
        TrackingOnboardingData.Type.Return -> returnJalleVanPages()
        TrackingOnboardingData.Type.ReturnWithReservation -> returnWithReservationPages()
        TrackingOnboardingData.Type.ReturnHomePickup -> returnHomePickupPages()
        // returnCodePages is the only flow whose pages show writing a code on the parcel instead
        // of attaching or printing a label.
        TrackingOnboardingData.Type.ReturnCode -> returnCodePages()
    }

    /**
     * The labels are set after super.onViewCreated returns and again on every view creation, so a
     * recreated view gets them back. Both strings come from this module's resources.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDoneText(getString(StringIds.done))
        setSkipText(getString(StringIds.skip))
    }

    /**
     * Five pages: attach label, go to drop-off with the reservation countdown, connect, open and
     * track, none with a screenView. timeLeftMin must be non-null or the !! on the second page
     * throws NullPointerException. It is passed twice, once as the plural quantity and once as the
     * format argument, so with 15 an English locale picks the "other" form and writes 15 into it,
     * while with 1 it picks "one".
     */
    private fun sendWithReservationPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_attach_send,
                title = getString(StringIds.tracking_onboarding_send_attach_shipping_label_title),
                desc = getString(StringIds.tracking_onboarding_send_attach_shipping_label_desc),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_handover,
                title = getString(StringIds.tracking_onboarding_go_to_dropoff_title),
                desc = primaryText(requireContext(), 
                    requireContext().resources.getQuantityString(
                        PluralIds.onboarding_parcelLockerReserved_text,
                        onboardingData.timeLeftMin!!.toInt(),
                        onboardingData.timeLeftMin!!.toInt()
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_connect,
                title = getString(StringIds.parcelLocker_connect_label),
                desc = getString(StringIds.tracking_onboarding_connect_text),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_returns_jallevan_open,
                title = getString(StringIds.tracking_onboarding_open_title),
                desc = getString(StringIds.tracking_onboarding_open_text),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_track_title),
                desc = getString(StringIds.onboarding_parcelLockerReturnsFifth_text),
            ),
        )
    }

    /**
     * Three pages: print, drop off and track. No field of onboardingData is read and no screenView
     * is set, so every piece of data of this type yields the same list.
     */
    private fun sendPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_send_print,
                title = getString(StringIds.tracking_onboarding_send_print_label_title),
                desc = getString(StringIds.tracking_onboarding_send_print_label_desc),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_handover,
                title = getString(StringIds.tracking_onboarding_dropoff_title),
                desc = getString(StringIds.onboarding_parcelLockerReturnsOST_text),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_track_title),
                desc = getString(StringIds.tracking_onboarding_send_track_desc),
            ),
        )
    }

    /**
     * Four pages tagged OptionalReturnsOnboarding1 to 4 in order. Only the first page depends on
     * the data, where returnDestination chooses between two pack texts.
     */
    private fun optionalReturnPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding1,
                illustrationRes = BoxReservation.graphics_pack,
                title = getString(StringIds.tracking_onboarding_pack_title),
                desc = primaryText(requireContext(), 
                    getString(
                        if (onboardingData.returnDestination != null) {
                            // When returnDestination is set, it fills this string's format
                            // placeholder through getString with format arguments.
                            StringIds.tracking_onboarding_pack_text
                        } else {
                            // returnDestination is still passed here as a format argument, but it
                            // is null. Java formatting ignores surplus arguments, so the text
                            // renders without it. If this string ever gains a %s placeholder, it
                            // would print the word null.
                            StringIds.tracking_onboarding_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding2,
                illustrationRes = BoxReservation.graphics_attach,
                title = getString(StringIds.tracking_onboarding_attach_title),
                desc = getString(StringIds.tracking_onboarding_attach_text),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_handover,
                title = getString(StringIds.tracking_onboarding_handover_title),
                desc = getString(StringIds.tracking_onboarding_handover_text),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding4,
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_track_title),
                desc = getString(StringIds.tracking_onboarding_track_text),
            ),
        )
    }

    /**
     * Four pages: pack, print, attach and track, tagged QrCodeReturnsOnboarding1 to 4. The pack
     * page chooses its text from returnDestination the same way optionalReturnPages does.
     */
    private fun qrCodePages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.QrCodeReturnsOnboarding1,
                illustrationRes = BoxReservation.graphics_pack,
                title = getString(StringIds.tracking_onboarding_qr_pack_title),
                desc = primaryText(requireContext(), 
                    getString(
                        if (onboardingData.returnDestination != null) {
                            // The same QR pack texts are reused by barcodePages and
                            // returnHomePickupPages, so editing these resources changes those
                            // flows too.
                            StringIds.tracking_onboarding_qr_pack_text
                        } else {
                            StringIds.tracking_onboarding_qr_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.QrCodeReturnsOnboarding2,
                illustrationRes = BoxReservation.graphics_return_print,
                title = getString(StringIds.tracking_onboarding_qr_print_title),
                desc = getString(StringIds.tracking_onboarding_qr_print_text)
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.QrCodeReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_attach,
                title = getString(StringIds.tracking_onboarding_qr_attach_title),
                desc = getString(StringIds.tracking_onboarding_qr_attach_text),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.QrCodeReturnsOnboarding4,
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_qr_track_title),
                desc = getString(StringIds.tracking_onboarding_qr_track_text),
            ),
        )
    }

    /**
     * This keeps the four-step layout of qrCodePages and the same pack text, print title, attach
     * title and track strings. Only the print illustration, the print text and the attach text
     * differ, and the pages report BarCodeReturnsOnboarding1 to 4.
     */
    private fun barcodePages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.BarCodeReturnsOnboarding1,
                illustrationRes = BoxReservation.graphics_pack,
                title = getString(StringIds.tracking_onboarding_qr_pack_title),
                desc = primaryText(requireContext(), 
                    getString(
                        if (onboardingData.returnDestination != null) {
                            // These ids are shared with qrCodePages, so the destination and
                            // unknown-sender texts read identically in both flows.
                            StringIds.tracking_onboarding_qr_pack_text
                        } else {
                            StringIds.tracking_onboarding_qr_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.BarCodeReturnsOnboarding2,
                illustrationRes = BoxReservation.graphics_return_print_barcode,
                title = getString(StringIds.tracking_onboarding_qr_print_title),
                desc = getString(StringIds.tracking_onboarding_barcode_print_text)
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.BarCodeReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_attach,
                title = getString(StringIds.tracking_onboarding_qr_attach_title),
                desc = getString(StringIds.tracking_onboarding_barcode_attach_text),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.BarCodeReturnsOnboarding4,
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_qr_track_title),
                desc = getString(StringIds.tracking_onboarding_qr_track_text),
            ),
        )
    }

    /**
     * Three pages: label, reserve compartment and drop off, each description wrapped by
     * primaryText. Nothing from onboardingData or the preferences is read, so the list is
     * identical for every caller of this type.
     */
    private fun jalleVanLabellessPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_label_your_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_parcel_locker_page2_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_parcel_locker_page2_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding2,
                illustrationRes = BoxReservation.graphics_reserve_compartment,
                title = getString(StringIds.tracking_onboarding_labelless_parcel_locker_page3_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_parcel_locker_page3_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding4,
                illustrationRes = BoxReservation.graphics_drop_off_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_parcel_locker_page4_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_parcel_locker_page4_text)),
            ),
        )
    }

    /**
     * Five pages: pack, find a drop-off location, label, drop off and track, tagged
     * GenericLabellessReturnsOnboarding1 to 5. Every description goes through primaryText.
     */
    private fun genericLabellessPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.GenericLabellessReturnsOnboarding1,
                illustrationRes = BoxReservation.graphics_pack,
                title = getString(StringIds.tracking_onboarding_labelless_general_page1_title),
                desc = primaryText(requireContext(), 
                    getString(
                        if (onboardingData.returnDestination != null) {
                            // With a destination, its value becomes the format argument of this
                            // labelless-specific pack text.
                            StringIds.tracking_onboarding_labelless_general_page1_text
                        } else {
                            // The fallback reuses the unknown-sender resource from
                            // optionalReturnPages rather than a labelless-specific one, so editing
                            // it changes both flows.
                            StringIds.tracking_onboarding_pack_text_unknown_sender
                        },
                        onboardingData.returnDestination
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.GenericLabellessReturnsOnboarding2,
                illustrationRes = BoxReservation.graphics_find_drop_off_location,
                title = getString(StringIds.tracking_onboarding_labelless_general_page2_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_general_page2_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.GenericLabellessReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_label_your_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_general_page3_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_general_page3_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.GenericLabellessReturnsOnboarding4,
                illustrationRes = BoxReservation.graphics_drop_off_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_general_page4_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_general_page4_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.GenericLabellessReturnsOnboarding5,
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_labelless_general_page5_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_general_page5_text)),
            ),
        )
    }

    /**
     * Five pages tagged JalleVanLabellessReturnsOnboarding1 to 5 in order, sharing those screen
     * names with jalleVanLabellessPages. The third page passes through a country check on
     * commonPreferences, so injection must already have happened when this runs.
     */
    private fun returnJalleVanPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding1,
                illustrationRes = BoxReservation.graphics_pack,
                title = getString(StringIds.tracking_onboarding_pack_title),
                desc = primaryText(requireContext(), 
                    getString(
                        if (onboardingData.returnDestination != null) StringIds.tracking_onboarding_labelless_general_pack_return_text
                        else StringIds.tracking_onboarding_labelless_general_pack_return_text,
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding2,
                illustrationRes = BoxReservation.graphics_reserve_compartment,
                title = getString(StringIds.tracking_onboarding_labelless_general_reserve_compartment_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_general_reserve_compartment_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_label_your_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_general_label_parcel_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_parcel_lockers_label_your_parcel_text)),
            ).let {
                if (commonPreferences.country.isDenmark()) null else it
            } ?: TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_label_your_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_general_label_parcel_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_parcel_lockers_label_your_parcel_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding4,
                illustrationRes = BoxReservation.graphics_drop_off_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_general_drop_off_parcel_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_general_drop_off_parcel_text)),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_labelless_general_track_return_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_general_track_return_text)),
            ),
        )
    }

    /**
     * From the second page on, this matches sendWithReservationPages, including the !! on
     * timeLeftMin, which throws NullPointerException when the value is null. Only the first page
     * differs: a pack step whose text depends on returnDestination. No page carries a screenView.
     */
    private fun returnWithReservationPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_pack,
                title = getString(StringIds.tracking_onboarding_qr_pack_title),
                desc = primaryText(requireContext(), 
                    getString(
                        if (onboardingData.returnDestination != null) StringIds.tracking_onboarding_return_pack_text
                        else StringIds.tracking_onboarding_return_pack_text_unknown_sender,
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_handover,
                title = getString(StringIds.tracking_onboarding_go_to_dropoff_title),
                desc = primaryText(requireContext(), 
                    requireContext().resources.getQuantityString(
                        PluralIds.onboarding_parcelLockerReserved_text,
                        onboardingData.timeLeftMin!!.toInt(),
                        onboardingData.timeLeftMin!!.toInt()
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_connect,
                title = getString(StringIds.parcelLocker_connect_label),
                desc = getString(StringIds.tracking_onboarding_connect_text),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_returns_jallevan_open,
                title = getString(StringIds.tracking_onboarding_open_title),
                desc = getString(StringIds.tracking_onboarding_open_text),
            ),
            TutorialPage.DefaultLayout(
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_track_title),
                desc = getString(StringIds.onboarding_parcelLockerReturnsFifth_text),
            ),
        )
    }

    /**
     * Four pages that reuse the OptionalReturnsOnboarding1 to 4 screen views, so analytics records
     * them under the same screens as optionalReturnPages. The pack page uses the QR pack texts and
     * the attach page uses the QR attach text.
     */
    private fun returnHomePickupPages(): List<TutorialPage.DefaultLayout> {
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding1,
                illustrationRes = BoxReservation.graphics_pack,
                title = getString(StringIds.tracking_onboarding_pack_title),
                desc = primaryText(requireContext(), 
                    getString(
                        if (onboardingData.returnDestination != null) StringIds.tracking_onboarding_qr_pack_text
                        else StringIds.tracking_onboarding_qr_pack_text_unknown_sender,
                        onboardingData.returnDestination,
                    )
                ),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding2,
                illustrationRes = BoxReservation.graphics_attach,
                title = getString(StringIds.tracking_onboarding_attach_title),
                desc = getString(StringIds.tracking_onboarding_qr_attach_text),
            ),
            // Danish users get a different drop-off description
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_handover,
                title = getString(StringIds.tracking_details_alert_select_return_option_title),
                desc = getString(StringIds.tracking_returnJalleVan_text),
            ).let {
                // For Denmark, let turns the page into null and the Elvis operator then builds the
                // replacement. The non-Danish page is still constructed first, so its strings are
                // resolved in every case. Both pages share the screen view, illustration and
                // title, and differ only in the description.
                if (commonPreferences.country.isDenmark()) null else it
            } ?: TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding3,
                illustrationRes = BoxReservation.graphics_handover,
                title = getString(StringIds.tracking_details_alert_select_return_option_title),
                desc = getString(StringIds.onboarding_dk_parcelLockerPickUpDropOffThird_text),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.OptionalReturnsOnboarding4,
                illustrationRes = BoxReservation.graphics_track,
                title = getString(StringIds.tracking_onboarding_track_title),
                desc = getString(StringIds.tracking_onboarding_select_return_option_track_desc),
            ),
        )
    }

    /**
     * All three pages report JalleVanLabellessReturnsOnboarding5, so page views in this flow
     * cannot be told apart in analytics.
     */
    private fun returnCodePages(): List<TutorialPage.DefaultLayout> {
        // Only the last page wraps its description in primaryText. The first two pass plain
        // strings, and each page has its own illustration.
        return listOf(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                illustrationRes = BoxReservation.graphics_write_code,
                title = getString(StringIds.tracking_onboarding_labelless_return_code_remove_old_labels_title),
                desc = getString(StringIds.tracking_onboarding_labelless_return_code_remove_old_labels_text),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                illustrationRes = BoxReservation.graphics_use_pen,
                title = getString(StringIds.tracking_onboarding_labelless_return_code_write_in_center_title),
                desc = getString(StringIds.tracking_onboarding_labelless_return_code_write_in_center_text),
            ),
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreen.JalleVanLabellessReturnsOnboarding5,
                illustrationRes = BoxReservation.graphics_prepare_parcel,
                title = getString(StringIds.tracking_onboarding_labelless_return_code_write_title),
                desc = primaryText(requireContext(), getString(StringIds.tracking_onboarding_labelless_return_code_write_text)),
            ),
        )
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. The cast
     * throws ClassCastException when the host activity does not implement TutorialParent.
     */
    override fun finishWithFailure() {
        (requireActivity() as TutorialParent).finishWithFailure()
    }

    /**
     * The same cast and preconditions as finishWithFailure apply here, and this forwards the
     * success outcome instead.
     */
    override fun finishWithSuccess() {
        (requireActivity() as TutorialParent).finishWithSuccess()
    }

    companion object {
        /**
         * This key must match the one read in onboardingData. Because it is private, newInstance
         * is the only code that writes under it.
         */
        private const val EXTRA_TRACKING_ONBOARDING_DATA =
            "extra_tracking_onboarding_data"

        /**
         * Use this instead of the no-argument constructor. The fragment framework keeps the
         * arguments Bundle when it recreates the fragment, so onboardingData can be read again
         * after a configuration change or after the process is restored.
         */
        fun newInstance(
            data: TrackingOnboardingData,
        ): TrackingOnboardingFragment {
            return TrackingOnboardingFragment().apply {
                arguments = Bundle().apply {
                    // The data is stored under the same key that onboardingData reads. Storing it
                    // here is what lets the later !! succeed instead of throwing.
                    putParcelable(EXTRA_TRACKING_ONBOARDING_DATA, data)
                }
            }
        }
    }
}
