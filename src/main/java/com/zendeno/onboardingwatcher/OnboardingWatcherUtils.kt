/*
 * Treats a nullable count as valid only when present and positive.
 */
package com.zendeno.onboardingwatcher

fun Long?.isValidParcelCount() = this != null && this > 0
