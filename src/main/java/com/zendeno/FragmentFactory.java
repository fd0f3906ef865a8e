/*
 * Declares how the app builds each screen: methods returning a Fragment create one, and methods
 * returning an Intent build one for starting an activity. Their arguments carry the analytics
 * origin, navigation source or data that the screen needs. DefaultImpls holds static $default
 * helpers that take a bit mask of omitted arguments, fill in a value for each flagged one, and
 * forward to the matching interface method; a non-null final argument makes them throw instead.
 */
package com.zendeno;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zendeno.common.analytics.CancellationSource;
import com.zendeno.data.BankIdSigningExtras;
import com.zendeno.data.DropOffData;
import com.zendeno.data.FindZendeNoLocationData;
import com.zendeno.data.LevelUpState;
import com.zendeno.data.MapDetailsInput;
import com.zendeno.data.PrintShippingLabelData;

import app.analytics2.DeliveryCodeLogger;
import app.analytics2.LocationAnalytics;
import app.analytics2.ProfileAnalytics;
import app.delivery3.DelegateConfig;
import app.delivery3.LocationConfig;
import app.delivery3.RequestInfoType;

public interface FragmentFactory {
  public abstract Fragment createPickupFragment();

  public abstract Fragment createSummaryFragment();

  public abstract Fragment createTutorialFragment();

  public abstract Fragment createRegistrationFragment(ProfileAnalytics.ScreenOrigin origin);

  public abstract Fragment createOnboardingFragment();

  public abstract Fragment createWelcomeFragment(ProfileAnalytics.ScreenOrigin origin);

  public abstract Fragment createConfirmFragment(ProfileAnalytics.ScreenOrigin origin);

  public abstract Fragment createEmptyFragment();

  public abstract Fragment createProfileFragment();

  /**
   * Like every Intent-returning method here, takes a Context as its first argument; no
   * Fragment-returning method takes one.
   */
  public abstract Intent createSettingsIntent(Context context, ProfileAnalytics.ScreenOrigin origin);

  public abstract Intent createHomeIntent(Context context, ProfileAnalytics.ScreenOrigin origin);

  /**
   * finishIntent becomes false when this is called through bankIdSigning$default with the argument
   * omitted.
   */
  public abstract Intent bankIdSigning(Context context, BankIdSigningExtras extras, boolean finishIntent);

  public abstract Fragment createLanguageFragment();

  public abstract Intent cancellationIntent(Context context, String id, CancellationSource source);

  public abstract Fragment createMapFragment(MapDetailsInput data);

  public abstract Fragment createReceiptFragment();

  /**
   * Callers going through findLocationsIntent$default get FindZendeNoLocationData.Default.INSTANCE
   * when data is omitted.
   */
  public abstract Intent findLocationsIntent(Context context, LocationAnalytics.LocationOrigin origin, FindZendeNoLocationData data);

  public abstract Intent mapDetailsIntent(Context context, MapDetailsInput data);

  public abstract Fragment createSupportFragment();

  public abstract Fragment createMessageFragment(String messageKey);

  public abstract Fragment createAboutFragment();

  public abstract Fragment createLoginFragment();

  public abstract Intent createSignedInIntent(Context context, ProfileAnalytics.NavigationSource source);

  public abstract Intent createSignedOutIntent(Context context, ProfileAnalytics.NavigationSource source);

  public abstract Fragment createOverviewFragment();

  public abstract Fragment createTelriTraTutorialFragment(TelriTraTutorialLayoutType layoutType);

  public abstract Intent dropOffIntent(Context context, DropOffData dropOffData);

  public abstract Fragment createFlagsFragment(boolean recoverDeliveryCodes, boolean allRecoverDeliveryCodes);

  public abstract Fragment createLocationFragment(LocationConfig config, ProfileAnalytics.ScreenOrigin screenOrigin, ProfileAnalytics.ProfileOrigin profileOrigin);

  public abstract Fragment createDelegateLocationFragment(DelegateConfig config, ProfileAnalytics.ProfileOrigin origin, ProfileAnalytics.ScreenOrigin screenOrigin);

  public abstract Fragment createCameraFragment();

  /**
   * Implementations must accept a null messageKey, since iamLogin$default passes null when it is
   * omitted.
   */
  public abstract Fragment iamLogin(ProfileAnalytics.ProfileOrigin origin, ProfileAnalytics.ScreenOrigin screenOrigin, ProfileAnalytics.LoginFlow loginFlow, String messageKey);

  public abstract Fragment createErrorFragment();

  public abstract Intent levelUpIntent(Context context, LevelUpState levelUpState);

  public abstract Fragment profileDorvelixPreferences(boolean switchToLetterTab);

  /**
   * analyticsOrigin may be null, because profileRegisterDelegate$default passes null when it is
   * omitted.
   */
  public abstract Fragment profileRegisterDelegate(String messageKey, ProfileAnalytics.ScreenOrigin screenOrigin, RequestInfoType analyticsOrigin);

  public abstract Fragment createHelpFragment();

  public abstract Intent printShippingLabelIntent(Context context, PrintShippingLabelData printShippingLabelData);

  public abstract Intent createDetailsIntent(Context context, String code, DeliveryCodeLogger.CodeOrigin codeOrigin);

  public abstract Fragment createWebFragment(String key, String title);

  /**
   * Takes the same origin and data as findLocationsIntent but has no helper that supplies default
   * data.
   */
  public abstract Fragment findLocationsFragment(LocationAnalytics.LocationOrigin origin, FindZendeNoLocationData data);

  public abstract Fragment createIntroFragment();

  public abstract Fragment createStartFragment();

  public abstract Fragment createNotificationsFragment();

  public abstract Fragment createPermissionFragment();

  public abstract Fragment createLicenseFragment();

  public abstract Fragment createHomeFragment();

  public abstract Fragment createInboxFragment();

  public abstract Fragment createMenuFragment();

  // Fills in Kotlin default arguments for callers that omit them; bit flags mark the omitted ones.
  abstract class DefaultImpls {
    /**
     * Bit values follow parameter order: 1 is context, 2 extras, 4 finishIntent. Mask 4 turns a
     * passed true into false, while mask 0 or 3 forwards finishIntent unchanged, since only bit 4
     * is tested.
     */
    public static Intent bankIdSigning$default(FragmentFactory factory, Context context, BankIdSigningExtras extras, boolean finishIntent, int mask, Object handler) {
        // The handler argument must be null; any other value throws UnsupportedOperationException,
        // as in each helper here.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bankIdSigning");
        } else {
            if ((mask & 4) != 0) {
                finishIntent = false;
            }

            return factory.bankIdSigning(context, extras, finishIntent);
        }
    }

    /**
     * Value 8 marks the fourth parameter, messageKey; with mask 8 any key passed in is dropped and
     * iamLogin receives null.
     */
    public static Fragment iamLogin$default(FragmentFactory factory, ProfileAnalytics.ProfileOrigin origin, ProfileAnalytics.ScreenOrigin screenOrigin, ProfileAnalytics.LoginFlow loginFlow, String messageKey, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: iamLogin");
        } else {
            if ((mask & 8) != 0) {
                messageKey = null;
            }

            return factory.iamLogin(origin, screenOrigin, loginFlow, messageKey);
        }
    }

    /**
     * Value 4 flags data, the third parameter after context and origin; mask 4 replaces whatever
     * data was passed with Default.INSTANCE, and mask 0 forwards it unchanged.
     */
    public static Intent findLocationsIntent$default(FragmentFactory factory, Context context, LocationAnalytics.LocationOrigin origin, FindZendeNoLocationData data, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findExamplecorpLocationsIntent");
        } else {
            if ((mask & 4) != 0) {
                data = FindZendeNoLocationData.Default.INSTANCE;
            }

            return factory.findLocationsIntent(context, origin, data);
        }
    }

    /**
     * switchToLetterTab is the only parameter, so bit value 1 flags it: mask 1 forwards false, and
     * mask 0 forwards the caller's value.
     */
    public static Fragment profileDorvelixPreferences$default(FragmentFactory factory, boolean switchToLetterTab, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: profileDorvelixPreferences");
        } else {
            if ((mask & 1) != 0) {
                switchToLetterTab = false;
            }

            return factory.profileDorvelixPreferences(switchToLetterTab);
        }
    }

    /**
     * Value 4 flags analyticsOrigin, the third parameter; mask 4 forwards null there, while
     * messageKey and screenOrigin pass through as given.
     */
    public static Fragment profileRegisterDelegate$default(FragmentFactory factory, String messageKey, ProfileAnalytics.ScreenOrigin screenOrigin, RequestInfoType analyticsOrigin, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: profileRegisterDelegate-hqWjHtE");
        } else {
            if ((mask & 4) != 0) {
                analyticsOrigin = null;
            }

            return factory.profileRegisterDelegate(messageKey, screenOrigin, analyticsOrigin);
        }
    }
  }
}
