/*
 * One compile-time int constant, inlined by Java at every use site.
 */
package licenses;

public abstract class AttributionsIds {

    public static final int attributions = 2132082688;
}
