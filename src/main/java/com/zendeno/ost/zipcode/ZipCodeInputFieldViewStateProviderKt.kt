/*
 * Shared whitespace pattern and a helper reading the city text, null while loading.
 */
package com.zendeno.ost.zipcode

internal val whitespaceRegex =
    Regex("\\s")

fun ZipCodeFieldViewState.cityValue(): String? =
    when (val city = this.city) {
        is ZipCodeFieldViewState.City.Automatic -> city.value
        ZipCodeFieldViewState.City.Loading -> null
    }
