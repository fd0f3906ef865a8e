/*
 * Names the digital stamp tutorial screens, each with the string logged for analytics.
 */
package com.zendeno.ost.common.analytics

enum class OstDigitalStampTutorialLocation(val loggingString: String) {
    Intro("digital_stamps_intro"),
    Domestic("digital_stamps_domestic"),
    International("digital_stamps_international")
}
