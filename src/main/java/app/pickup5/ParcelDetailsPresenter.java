/*
 * Declares the contract a parcel-details presenter fulfils on top of BasePresenter. It covers
 * suspending fetches that mostly take a string key, streams for parcel, state and updates, polling
 * and refresh controls, edits to notes, address and reference, and status queries. Methods whose
 * last parameter is a continuation return Object so they can suspend, and are meant to be called
 * from coroutine code. The void and boolean methods take no continuation and return directly. No
 * call order is fixed here, so each implementer decides how fetching, caching and polling relate.
 */
package app.pickup5;

import i90.i_2;

import app.tracking.details.TrackingDetailsItem;

import app.core.SupportedCountry;

import app.di.Direction;

import g60.e_2;

import presenter.BasePresenter;

public interface ParcelDetailsPresenter extends BasePresenter {
    void clearCache();

    void clearError();

    void dismiss();

    Object fetchAll(e_2 continuation);

    Object fetchCustomsInfo(String str, e_2 continuation);

    Object fetchDeliveryOptions(String str, e_2 continuation);

    Object fetchDetail(String str, e_2 continuation);

    Object fetchEvents(String str, e_2 continuation);

    Object fetchHistory(String str, e_2 continuation);

    Object fetchImage(String str, e_2 continuation);

    Object fetchLabel(String str, e_2 continuation);

    Object fetchMessage(String str, String str2, e_2 continuation);

    Object fetchOrder(String str, e_2 continuation);

    Object fetchParcel(String str, e_2 continuation);

    Object fetchParcelStatus(String str, e_2 continuation);

    Object fetchPickupPoint(String str, e_2 continuation);

    Object fetchPrice(String str, e_2 continuation);

    Object fetchRecipient(String str, e_2 continuation);

    Object fetchSenderName(String str, e_2 continuation);

    Object fetchTimeline(String str, e_2 continuation);

    Object fetchTracking(String str, e_2 continuation);

    Object changeOption(String str, Direction direction, e_2 continuation);

    void cancelAll();

    Object load(e_2 continuation);

    Object loadSettings(e_2 continuation);

    i_2 observeParcel(String str);

    /**
     * refresh, retry and reset return nothing and take no continuation, so they cannot tell the
     * caller when any work they start has finished.
     */
    void refresh();

    void retry();

    void reset();

    void saveNote(String str, String str2);

    Object setAutoRefresh(boolean z, e_2 continuation);

    Object setStatusFlag(String str, boolean z, e_2 continuation);

    void startPolling();

    void stopPolling();

    String toLabel(TrackingDetailsItem trackingDetailsItem);

    Object updateAddress(String str, String str2, e_2 continuation);

    Object updateReference(String str, String str2, e_2 continuation);

    SupportedCountry getParcelRepository();

    /**
     * These checks return at once without suspending, so the answer is a snapshot that a
     * suspending call running at the same time may change right after.
     */
    boolean isConnected();

    boolean isEditable();

    boolean isLoading();

    boolean isOffline();

    boolean isSubmitting();

    i_2 observeState();

    i_2 observeUpdates();

    Object submitAction(TrackingDetailsItem trackingDetailsItem, e_2 continuation);

    Object submitRequest(TrackingDetailsItem trackingDetailsItem, e_2 continuation);
}
