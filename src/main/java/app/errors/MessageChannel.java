/*
 * Single channel constant, Mcommerce, whose getId returns its fixed identifier string.
 */
package app.errors;

public enum MessageChannel {
	Mcommerce("SWISH-MCOMMERCE");

	private final String id;

	MessageChannel(String id) {
		this.id = id;
	}

	public final String getId() {
		return this.id;
	}

}
