/*
 * Opens an incoming link URI without a screen of its own: the activity finishes at once and hands
 * the URI to handleShortLink on a new main-dispatcher coroutine, which either routes it as a flex
 * link or starts the main activity, with a resolved URI as its data when one is given.
 */
package com.zendeno

import android.content.Intent
import android.os.Bundle
import com.zendeno.flex.network.apiservice.FlexApiEnvironment
import app.di.routeRedirect
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository

class ShortLinkOpenerActivity : Hilt_ShortLinkOpenerActivity() {
    @Inject lateinit var urlShortenerRepository: URLShortenerRepository
    @Inject lateinit var flexApiEnvironment: FlexApiEnvironment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data ?: return
        finish()

        val startIntent = Intent(this, MaCMainActivity::class.java)
        // The scope is created here instead of being tied to the activity, so the coroutine is not
        // cancelled when the finished activity is destroyed.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            handleShortLink(
                intentUri = uri,
                repository = urlShortenerRepository,
                handleFlexLink = { this@ShortLinkOpenerActivity.routeRedirect(it, this@ShortLinkOpenerActivity, flexApiEnvironment.apiVersion) },
                startMainActivity = {
                    if (it != null) {
                        startIntent.data = it
                    }
                    startActivity(startIntent)
                },
            )
        }
    }
}
