/*
 * Holds an optional id, name and value for one eligible parcel outlet entry.
 */
package app.environment

data class RemoteServicePointEligibleParcelOutlet(val id: String?, val name: String?, val value: String?)
