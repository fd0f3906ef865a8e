/*
 * Enum with three edit-screen action constants and no fields.
 */
package app.dorvelix.deliverylocation;

public enum EditScreenAction {
	SaveButtonOnEditScreen,
	GetContactLessDeliveries,
	Cancel;
}
