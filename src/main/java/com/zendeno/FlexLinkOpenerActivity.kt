/*
 * Takes an incoming intent and, when its data is a link that isFlexLink accepts, logs it, finishes
 * this activity and hands the link with the injected environment's API version to routeRedirect.
 */
package com.zendeno

import android.os.Bundle
import com.zendeno.flex.network.apiservice.FlexApiEnvironment
import app.di.routeRedirect
import com.zendeno.common.utils.isFlexLink
import app.logging.ErrorLogger
import javax.inject.Inject

class FlexLinkOpenerActivity : Hilt_FlexLinkOpenerActivity() {

    @Inject
    lateinit var flexApiEnvironment: FlexApiEnvironment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val linkToOpen = intent.data
        if (linkToOpen != null && linkToOpen.isFlexLink()) {

            ErrorLogger.log("Got flex link $linkToOpen")

            // finish only schedules closing, so the redirect below still runs.
            finish()

            this@FlexLinkOpenerActivity.routeRedirect(
                linkToOpen,
                this@FlexLinkOpenerActivity,
                flexApiEnvironment.apiVersion
            )
        }
    }
}
