/*
 * Enumerates nine kinds of delivery instruction field for use as keys.
 */
package app.errors;

public enum DeliveryInstructionKey {
	AccessCode, ContactMobile, DriverInstruction, UnattendedLocalityId, AttendedLocalityId, ProofOfDeliveryRequired, AttendedDeliveryAnnouncementId, UnattendedDeliveryAnnouncementId, HeavyItemId
}
