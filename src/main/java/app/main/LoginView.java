/*
 * Presenter contract bound to an OnboardingView: it tests and opens URIs, writes state into a
 * Bundle, and drives titles, messages and tab dialogs. fetchToken uses the suspend convention and
 * completes with Unit.
 */
package app.main;

import android.net.Uri;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

import app.main.tabs.MainTab;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.melsanor.apputils.common.mvp.Presenter;

public interface LoginView extends Presenter<OnboardingView> {
    boolean canHandleUri(@NotNull Uri uri);

    Object fetchToken(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    void openUri(@NotNull Uri uri);

    void saveState(@NotNull Bundle bundle);

    void showDialog(@NotNull MainTab mainTab);

    void showMessage(@NotNull String str);

    void showTitle(@NotNull String str);
}
