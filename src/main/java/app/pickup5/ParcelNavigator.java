/*
 * Declares the navigation and feedback actions the parcel screens can request on top of
 * BaseNavigator. These include opening screens, flows, links and URIs, showing dialogs, snackbars
 * and toasts, and setting toolbar, refresh and lock state. Every member is void, so none reports a
 * result back to the caller. The nested DefaultImpls class holds static helpers for the three
 * methods with optional trailing parameters. Each helper takes the navigator, the explicit
 * arguments, an int bitmask whose set bits mark which parameters get their default, and a final
 * Object that must be null.
 */
package app.pickup5;

import android.graphics.Rect;
import android.net.Uri;

import com.zendeno.common.data.BoxReservationMode;
import com.zendeno.data.BankIdSigningExtras;
import com.zendeno.data.DropOffData;
import com.zendeno.data.PrintShippingLabelData;
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData;
import com.zendeno.tutorial.cleveron.CleveronOnboardingData;

import app.tracking.dialogs.DeliveryDialogType;

import app.tracking.details.ReturnFlowDestination;

import app.registration.TutorialType;
import app.registration.RegisterType;

import tracking.details2.DeliveryStatus;
import tracking.details2.TrackingDetails;

import app.core.SupportedCountry;

import app.shared.DistributionPoint;
import app.shared.ProfileLogin;

import vallelor.SydaTixMode;
import vallelor.SydaTixType;

import app.tracking3.Shipment;

import app.di.Direction;

import app.delivery3.DeliveryOptionItem;
import app.delivery3.HelpTopic;
import app.delivery3.OutgoingCodeType;

import app.sysalor.CollectLocationType;

import p60.a_2;

import pickupcode.shareinfo.ShareType;

import presenter.BaseNavigator;

public interface ParcelNavigator extends BaseNavigator {
    void closeFlow();

    void finish();

    void goBack();

    void openAccount();

    void openAccountFlow(String str, SydaTixType sydaTixType, SydaTixMode sydaTixMode);

    void openBack();

    void openBankIdStepUp(BankIdSigningExtras.StepUp stepUp, ShareType shareType);

    void openBigBoxOnboarding(BigBoxOnboardingData bigBoxOnboardingData);

    void openBox(String str);

    void openBoxReservation(String str, long j, BoxReservationMode boxReservationMode);

    void openBrowser(Uri uri);

    void openCamera();

    void openCheckout(String str, CollectLocationType collectLocationType);

    void openCleveron(CleveronOnboardingData cleveronOnboardingData);

    void openDetail(String str);

    void openDetails(TrackingDetails trackingDetails);

    void openDropOff(DropOffData dropOffData);

    void openEdit(String str);

    void openFaq(String str);

    void openHelp(HelpTopic helpTopic);

    void openHelpArticle(String str);

    void openHistory();

    void openHome();

    void openHomeScreen();

    void openInbox();

    void openLanding();

    void openLanguage(String str);

    void openLink(String str);

    void openLogin();

    void openMap(String str);

    void openMenu();

    void openMessage(String str, String str2, String str3);

    void openNote(String str);

    void openNotifications();

    void openOption(DeliveryOptionItem deliveryOptionItem);

    void openOptionsFor(String str, DistributionPoint.DistributionPointType distributionPointType);

    void openParcel(String str);

    void openParcelDetails(SupportedCountry supportedCountry, a_2 function0);

    void openPayment(String str, boolean z, String str2, TutorialType tutorialType, RegisterType registerType, boolean z2);

    void openPicker(ProfileLogin.ProfileOrigin profileOrigin, ProfileLogin.LoginFlow loginFlow);

    void openPrivacy(String str);

    void openProfile(String str);

    void openReceipt(DeliveryStatus deliveryStatus);

    void openJalraVexFlow(String str, DropOffData dropOffData, boolean z);

    void openSearch();

    void openSearchResult(String str);

    void openSection(String str);

    void openSettings();

    void openShareCodeConsent(ShareType shareType, String str, boolean z);

    void openShipment(Shipment shipment);

    void openSupport(String str, String str2, String str3, OutgoingCodeType outgoingCodeType);

    void openTerms();

    void openTracking(String str);

    void openUri(String str, Uri uri);

    void openUrl(String str);

    void openWebLink(String str, boolean z, String str2);

    void openWithFlag(String str, boolean z);

    void printLabel(String str, PrintShippingLabelData printShippingLabelData);

    void reload();

    void scrollTo(Rect rect);

    void setCollapsed(boolean z);

    void setLocked(boolean z);

    void setRefreshing(boolean z);

    void setToolbarVisible(boolean z);

    void showError(int i, String str, a_2 function0);

    void showMessage(String str);

    void showOption(int i, String str, DeliveryDialogType deliveryDialogType, ReturnFlowDestination returnFlowDestination, boolean z);

    void showResult(int i, String str, a_2 function0);

    void showResultDialog(int i, String str, a_2 function0);

    void showSnackbar(int i, String str, Direction direction, a_2 function0);

    void showSustainabilityDialog(boolean z, boolean z2);

    void showToast(int i, String str, a_2 function0);

    // Helpers that fill in the default arguments of the interface methods
    public static abstract class DefaultImpls {
        /**
         * Bit 2 of i replaces dropOffData with null and bit 4 replaces z with false, while str is
         * always passed through. For example, i = 6 calls openJalraVexFlow(str, null, false)
         * whatever was passed for the last two.
         */
        public static void openJalraVexFlow(ParcelNavigator parcelNavigator, String str, DropOffData dropOffData, boolean z, int i, Object obj) {
            // A non-null last argument is refused with UnsupportedOperationException, so callers
            // must pass null there for the defaults to be applied.
            if (obj == null) {
                if ((i & 2) != 0) {
                    dropOffData = null;
                }
                if ((i & 4) != 0) {
                    z = false;
                }
                // The call goes to the navigator's own openJalraVexFlow, so filling in defaults
                // here still reaches the implementer's method.
                parcelNavigator.openJalraVexFlow(str, dropOffData, z);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openJalraVexFlow-DMGHEP0");
        }

        /**
         * Only bit 4 of i is checked, resetting z to false; shareType and str are always used as
         * given, so i = 4 forwards (shareType, str, false).
         */
        public static void openShareCodeConsent(ParcelNavigator parcelNavigator, ShareType shareType, String str, boolean z, int i, Object obj) {
            if (obj == null) {
                if ((i & 4) != 0) {
                    z = false;
                }
                parcelNavigator.openShareCodeConsent(shareType, str, z);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openShareCodeConsent");
        }

        /**
         * Bit 1 defaults z and bit 2 defaults z2, both to false. So i = 3 always yields
         * showSustainabilityDialog(false, false), while i = 2 keeps the given z and forces z2 to
         * false.
         */
        public static void showSustainabilityDialog(ParcelNavigator parcelNavigator, boolean z, boolean z2, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    z = false;
                }
                // z2 is defaulted inline instead of by reassignment, with the same effect as the
                // bit 1 check above.
                parcelNavigator.showSustainabilityDialog(z, (i & 2) != 0 ? false : z2);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSustainabilityDialog");
        }
    }
}
