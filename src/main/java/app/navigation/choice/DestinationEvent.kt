/*
 * Destination events: an error flagged as network or not, a country mismatch carrying its NoMatch
 * data, or more-information content.
 */
package app.navigation.choice

sealed class DestinationEvent {
    data class Error(val isNetworkError: Boolean) : DestinationEvent()
    data class ChangeDestinationCountry(val data: LookupResult.NoMatch) : DestinationEvent()
    data class MoreInformationData(val moreInformation: MoreInformation) : DestinationEvent()
}
