package com.sydatix.infinity.ble.sdk.communication.requestTimeout;

import com.sydatix.infinity.ble.sdk.communication.CommunicationManager;

/**
 * This class is the interface class which provides the callback mechanism to deliver the
 * request time out sources to the App
 */
public interface RequestTimeoutCallback {
    /**
     * type tells the receiver which kind of request timed out for the device with uId.
     */
    public void onRequestTimeout(String uId, CommunicationManager.RequestTimeoutType type);
}
