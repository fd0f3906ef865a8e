package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Enabled by default.
 */
@Parcelize
internal data class TranscriptConfiguration(
    val allowTranscriptDownload: Boolean = true,
) : Parcelable
