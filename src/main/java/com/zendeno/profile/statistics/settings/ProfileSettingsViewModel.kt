/*
 * Declares compile-time constants for the find-delivery-day link, one Swedish and one English.
 */
package com.zendeno.profile.statistics.settings

const val findDeliveryDaySwedishURL = "https://links.example/tobR"
const val findDeliveryDayEnglishURL = "https://links.example/4Yif"
