/*
 * Shares a whitespace pattern and yields the city, or null while loading.
 */
package com.zendeno.ost.zipcode

val whitespaceRegex = "\\s".toRegex()

fun ZipCodeFieldViewState.getAutomaticCity() = when (val city = city) {
    is ZipCodeFieldViewState.City.Automatic -> city.value
    is ZipCodeFieldViewState.City.Loading -> null
}
