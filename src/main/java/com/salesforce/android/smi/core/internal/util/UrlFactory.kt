package com.salesforce.android.smi.core.internal.util

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger

internal class UrlFactory private constructor() {
    companion object {
        private val logger = Logger.getLogger(UrlFactory::class.java.name)

        /**
         * Attempts to create [URL] object safely by catching MalformedUrlException and returning null.
         *
         * Also, prepends "http://" if the url string starts with neither "http://" nor "https://".
         */
        fun create(urlString: String?): URL? {
            return try {
                when {
                    urlString != null && !urlString.startsWith("http://") && !urlString.startsWith("https://") -> URL("http://$urlString")
                    else -> URL(urlString)
                }
            } catch (e: MalformedURLException) {
                // Only MalformedURLException is caught; any other exception from the constructor
                // still propagates.
                logger.log(Level.WARNING, "URL is malformed: ${e.message}.")
                null
            }
        }

        /**
         * Attempts to create [Uri] object safely by catching all exceptions and returning null.
         */
        fun parse(uriString: String): Uri? {
            return try {
                // Catches every exception so a bad string yields null instead of failing the
                // caller.
                Uri.parse(uriString)
            } catch (e: Exception) {
                logger.log(Level.WARNING, "URI is invalid: ${e.message}.")
                null
            }
        }
    }
}
