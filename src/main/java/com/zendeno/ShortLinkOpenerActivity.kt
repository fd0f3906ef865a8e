package com.zendeno

import android.content.Intent
import android.os.Bundle
import apiservice.Environment
import app.resolveShortcut
import app.routeRedirect
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.urlshortener.UrlShortenerRepository

class ShortLinkOpenerActivity : Hilt_ShortLinkOpenerActivity() {
    @Inject lateinit var urlShortenerRepository: UrlShortenerRepository
    @Inject lateinit var flexApiEnvironment: Environment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a data uri the activity stays open and nothing is resolved.
        val uri = intent.data ?: return
        // The activity finishes at once; the coroutine below outlives it on its own scope and
        // later calls startActivity from this finished activity.
        finish()

        val startIntent = Intent(this, MaCMainActivity::class.java)
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            resolveShortcut(
                uri = uri,
                urlShortenerRepository = urlShortenerRepository,
                routeRedirect = { routeRedirect(this@ShortLinkOpenerActivity, it, this@ShortLinkOpenerActivity, flexApiEnvironment.apiVersion) },
                startMainActivityWithFinalUri = {
                    if (it != null) {
                        // When resolution yields no uri the main activity still starts, just
                        // without data.
                        startIntent.data = it
                    }
                    startActivity(startIntent)
                },
            )
        }
    }
}
