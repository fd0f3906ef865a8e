/*
 * Holds an id, name and value triple, and every field may be null.
 */
package com.zendeno.location.api

data class RemoteServicePointEligibleParcelOutlet(
    val id: String?,
    val name: String?,
    val value: String?
)
