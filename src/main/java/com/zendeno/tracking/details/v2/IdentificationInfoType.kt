/*
 * Kinds of explanation the identification info bottom sheet can show.
 */
package com.zendeno.tracking.details.v2

enum class IdentificationInfoType {
    UserNamesNotMatching,
    IdentifiersMissing,
    ExtraSecure,
}
