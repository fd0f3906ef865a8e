/*
 * Schedules a one-shot timeout for a request identified by uid and type, and calls
 * onRequestTimeout after the given delay unless cancel runs first. The constructor only stores the
 * values; run starts the timer, and cancel removes the pending task and drops the handler,
 * runnable and callback references.
 */
package com.sydatix.infinity.ble.sdk.communication.requestTimeout;

import android.os.Handler;
import android.os.Looper;

import com.sydatix.infinity.ble.sdk.communication.CommunicationManager;

/**
     * Class used for getting the timeout response from SYDATIX device on CONNECTION and AUTHENTICATION requests
     */
    public class RequestTimeoutHandler {
        private Handler handler;
        private Runnable timeoutRunnable;
        private RequestTimeoutCallback callback;
        private String uid;
        private CommunicationManager.RequestTimeoutType type;
        private long timeout;

        public RequestTimeoutHandler(String uid, RequestTimeoutCallback callback,
                long timeout, CommunicationManager.RequestTimeoutType type) {
            this.uid = uid;
            this.callback = callback;
            this.timeout = timeout;
            this.type = type;
        }

        public void cancel() {
            if (handler != null) {
                // The runnable is removed before the references are nulled, because once they are
                // gone the posted task can no longer be removed.
                handler.removeCallbacks(timeoutRunnable);
                handler = null;
            }

            if (timeoutRunnable != null) {
                timeoutRunnable = null;
            }

            if (callback != null) {
                callback = null;
            }
        }

        public void run() {
            // The handler is bound to the main looper, so the callback fires on the main thread
            // whichever thread calls run.
            handler = new Handler(Looper.getMainLooper());
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    callback.onRequestTimeout(uid, type);
                }
            };
            handler.postDelayed(timeoutRunnable, timeout);
        }
    }
