/*
 * View contract driven by the onboarding presenter. It steps through intro, next, back and skip,
 * shows diagnostics and destinations, and opens link data of several kinds.
 */
package app.main;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zendeno.common.utils.CustomsLinkData;
import app.di.OpenFlexFlowData;
import com.zendeno.TrackingDestination;
import com.zendeno.common.utils.NttLinkData;
import com.melsanor.apputils.common.mvp.PresenterView;

public interface OnboardingView extends PresenterView {
    void showDiagnostics();

    /**
     * Requires a non-null Uri, unlike openUri below, which also accepts null.
     */
    void openLink(@NotNull Uri uri);

    void openUri(@Nullable Uri uri);

    void showBack();

    void showIntro();

    void showLink(@NotNull NttLinkData linkData);

    void showNext();

    void showPrompt(@NotNull CustomsLinkData linkData);

    void showScreen(@NotNull TrackingDestination destination);

    void showSkip();

    void showStep(@NotNull OpenFlexFlowData flow);
}
