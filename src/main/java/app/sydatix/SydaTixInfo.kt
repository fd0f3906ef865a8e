/*
 * Holds the support number, box name and error text resource that are shown together.
 */
package app.sydatix

data class SydaTixInfo(
    val supportPhoneNumber: String,
    val boxName: String,
    val errorDescStringRes: Int,
)
