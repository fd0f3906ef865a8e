/*
 * Presenter contract with one onboarding load call that takes a continuation.
 */
package app.pickup4;

import g60.e_2;

import presenter.Presenter;

public interface OnboardingLoader extends Presenter {
    Object loadOnboarding(e_2 continuation);
}
