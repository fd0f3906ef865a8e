/*
 * Adds no members; static calls made through this class name resolve to TextBase.
 */
package kotlin.text;

public abstract class HoursFormatKt extends TextBase {
}
