/*
 * Presenter-model contract for an account screen. The void calls show or hide loading, progress,
 * titles, messages and a tab error. The methods that take a Continuation and return Object follow
 * Kotlin's suspend-function convention: they return either the result or the coroutine suspension
 * marker.
 */
package app.main;

import android.net.Uri;
import android.os.Bundle;

import com.zendeno.common.utils.FlexLinkData;
import app.di.OpenFlexFlowData;
import app.dispatch.ApiResult;
import com.zendeno.common.either.Either;
import com.zendeno.tracking.common.data.TrackingSyncError;
import com.zendeno.TrackingDestination;
import app.main.tabs.MainTab;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.melsanor.apputils.common.mvp.PresenterModel;

public interface AccountView extends PresenterModel {
    void showLoading();

    void showMessage(String message);

    void hideLoading();

    void showTitle(String title);

    void showProgress();

    void showError(MainTab mainTab);

    Object requestCode(String url, Continuation<? super String> continuation);

    /**
     * Completes with an ApiResult wrapping a Uri for the given tracking id.
     */
    Object fetchToken(String trackingId, Continuation<? super ApiResult<Uri>> continuation);

    Object loadProfile(FlexLinkData flexLinkData, Continuation<? super OpenFlexFlowData> continuation);

    Object loadSettings(Continuation<? super Unit> continuation);

    void onRetry();

    /**
     * Completes with an Either whose one side is a TrackingSyncError and the other a
     * TrackingDestination.
     */
    Object restoreState(Bundle bundle, Continuation<? super Either<TrackingSyncError, TrackingDestination>> continuation);

    Object submitForm(String payload, String boxName, String itemId, Continuation<? super Unit> continuation);

    Object updateForm(String type, String code, String data, Continuation<? super Unit> continuation);
}
