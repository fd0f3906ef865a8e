package app.main;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import app.core.CustomsLinkData;
import app.di.OpenFlexFlowData;
import com.zendeno.TrackingDestination;
import com.zendeno.common.utils.NttLinkData;
import presenter.OnboardingPresenterView;

/**
 * View contract for the onboarding flow; all arguments are marked not null.
 */
public interface OnboardingView extends OnboardingPresenterView {
    void finish();

    /**
     * Both openLink and openUri take a Uri; which one a caller needs depends on the
     * implementation.
     */
    void openLink(@NotNull Uri uri);

    void openUri(@NotNull Uri uri);

    void showBack();

    void showIntro();

    void showLink(@NotNull NttLinkData linkData);

    void showNext();

    /**
     * Takes customs link data, unlike showLink, which takes the other link type.
     */
    void showPrompt(@NotNull CustomsLinkData linkData);

    void showScreen(@NotNull TrackingDestination destination);

    void showSkip();

    void showStep(@NotNull OpenFlexFlowData flow);
}
