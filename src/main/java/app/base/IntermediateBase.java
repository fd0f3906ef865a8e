/*
 * Package-private abstract class that adds no members to RootBase.
 */
package app.base;

abstract class IntermediateBase extends RootBase {
}
