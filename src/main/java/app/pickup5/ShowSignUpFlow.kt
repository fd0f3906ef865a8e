/*
 * Sends a logged-in user to the presenter's privacy URL. Anyone else gets parcel details with the
 * drop-off item's identification-level header.
 */
package app.pickup5

import app.analytics2.ProfileAnalytics

internal suspend fun showSignUpFlow(presenter: PickupPresenter) {
  if (presenter.encryptedPreferences.isLoggedIn()) {
    presenter.view.openPrivacy(presenter.privacyUrl)
  } else {
    // The callback opens the sign-up-or-login picker and marks tracking details as its origin.
    presenter.view.openParcelDetails(presenter.dropOffItem.identificationLevelHeader) {
      presenter.view.openPicker(
        origin = ProfileAnalytics.Origin.TrackingDetails,
        loginFlow = ProfileAnalytics.LoginFlow.SignUpOrLogin
      )
    }
  }
}
