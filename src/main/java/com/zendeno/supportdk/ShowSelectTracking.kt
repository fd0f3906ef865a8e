/*
 * A one-field data class whose equality and copying depend only on the SupportSource it carries.
 */
package com.zendeno.supportdk

data class ShowSelectTracking(
    val source: SupportSource,
)
