package app.support

import com.melsanor.apputils.common.util.capitalizeWords

/**
 * Street names arrive in capitals ("STORGATAN 12"); shown with each word capitalised
 * ("Storgatan 12").
 */
fun formatStreet(street: String): String = street.capitalizeWords()

/**
 * City names arrive in capitals ("STOCKHOLM"); shown with each word capitalised ("Stockholm").
 */
fun formatCityName(city: String): String = city.capitalizeWords()
