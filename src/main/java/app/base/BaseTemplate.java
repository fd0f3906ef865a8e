/*
 * Public abstract class that adds no members and gives the package-private IntermediateBase a
 * public subtype.
 */
package app.base;

abstract public class BaseTemplate extends IntermediateBase {
}
