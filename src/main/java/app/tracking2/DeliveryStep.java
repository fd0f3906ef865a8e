/*
 * Two delivery steps, each tied to a fixed capitalised phrase that getValue returns unchanged.
 */
package app.tracking2;

public enum DeliveryStep {
	DeliveryOptions("Delivery options"),
	ChooseServicePoint("Choose Service point");
	
	private final String value;
	
	DeliveryStep(String value) {
		this.value = value;
	}
	
	public final String getValue() {
		return value;
	}
}
