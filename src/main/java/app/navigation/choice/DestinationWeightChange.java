/*
 * Two-way choice between changing the destination and changing the weight.
 */
package app.navigation.choice;

public enum DestinationWeightChange {
    ChangeDestination,
    ChangeWeight
}
