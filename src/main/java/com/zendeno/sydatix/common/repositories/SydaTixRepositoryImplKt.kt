package com.zendeno.sydatix.common.repositories

import com.zendeno.sydatix.common.analytics.SydatixAnalyticsType
import com.zendeno.sydatix.common.data.SydaTixType

/**
 * Maps each box type to its analytics logging string; the exhaustive when forces a new SydaTixType
 * to get a mapping here.
 */
internal val SydaTixType.logstring
    get() = when (this) {
        SydaTixType.Naerboks -> SydatixAnalyticsType.Naerboks.loggingString
        SydaTixType.MyBox -> SydatixAnalyticsType.MyBox.loggingString
        SydaTixType.Lahiboksi -> SydatixAnalyticsType.Lahiboksi.loggingString
    }
