/*
 * Enum with two constants, House and Apartment, holding no data.
 */
package app.dorvelix.deliverylocation;

public enum HousingType {
	House,
	Apartment;

}
