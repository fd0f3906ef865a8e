/*
 * Navigation actions the login flow can request: opening an authorization page tagged with
 * analytics origin and flow, finishing, or showing a message.
 */
package com.zendeno.profile.login.mvp;

import app.analytics2.ProfileAnalytics;
import presenter.MvpNavigator;

public interface LoginNavigator extends MvpNavigator {
    public abstract void openAuthorizationPage(ProfileAnalytics.ProfileOrigin profileOrigin, ProfileAnalytics.LoginFlow loginFlow, String value);

    public abstract void finishNavigation();

    public abstract void showMessage(String message);
}
