package resources;

/**
 * Holds a single fixed resource identifier for the product code string.
 */
public abstract class StringIds {
    /**
     * Identifier of the product code string.
     */
    public static final int product_code_q = 2131888254;
}
