/*
 * Shows a layout whose get_parcels button runs a tracked-shipment sync on the IO dispatcher, shows
 * the result in a dialog on success or logs the error on failure, and then logs how long the call
 * took.
 */
package com.zendeno

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.cache.ParcelSyncManager
import dialogs.MessageDialogBuilder
import dispatch.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger

class TestActivity : Hilt_TestActivity() {

    @Inject lateinit var getParcelsRepository: ParcelSyncManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onStart() {
        super.onStart()
        // The listener is set in onStart, so it is set again each time the activity restarts; each
        // call replaces the previous listener.
        findViewById<View>(R.id.get_parcels).setOnClickListener(::onGetParcelsClick)
    }

    private fun onGetParcelsClick(view: View) = lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            val start = SystemClock.elapsedRealtime()
            when (val result = getParcelsRepository.syncTrackedShipments()) {
                is ApiResult.Failure -> {
                    ErrorLogger.log("Error: ${result.error}")
                }
                is ApiResult.Success -> withContext(Dispatchers.Main) {
                    // This dialog is built and shown on the main thread.
                    MessageDialogBuilder(this@TestActivity).setMessage(result.value.toString()).show()
                }
            }
            val end = SystemClock.elapsedRealtime()
            // Elapsed milliseconds divided by 1000 give seconds, so 2350 ms logs 2.35 s; on
            // success the time also includes showing the dialog.
            val duration = (end - start) / 1000f
            ErrorLogger.log("Time to get parcels $duration s")
        }
    }
}
