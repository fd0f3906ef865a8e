/*
 * Single payment provider constant with a fixed lowercase string from getValue.
 */
package app.tracking2;

public enum PaymentProvider {
	Swish("swish");
	
	private final String value;
	
	PaymentProvider(String value) {
		this.value = value;
	}
	
	public final String getValue() {
		return value;
	}
}
