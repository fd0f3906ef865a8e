/*
 * Names the box types for analytics, each with its lowercase logging string.
 */
package com.zendeno.sydatix.common.analytics

enum class SydatixAnalyticsType(val loggingString: String) {
    Naerboks("naerboks"),
    MyBox("mybox"),
    Lahiboksi("lahiboksi"),
}
