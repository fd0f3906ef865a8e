/*
 * Lets Moshi read a service URL from a JSON string and write it back as its string form.
 */
package com.salesforce.android.smi.core.internal.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.URL

internal class ServiceUrlAdapter {
    @FromJson fun fromJson(url: String): URL = URL(url)
    @ToJson fun toJson(url: URL): String = url.toString()
}
