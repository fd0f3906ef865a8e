/*
 * View interface that adds nothing beyond BaseView.
 */
package app.pickup4;

import presenter.BaseView;

public interface OnboardingEvents extends BaseView {
}
