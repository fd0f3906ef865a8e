/*
 * Single-method callback that returns whether two type arguments match.
 */
package kotlin.reflect.jvm.internal.impl.types.checker;

import types.TypeArgument;

public abstract interface ArgumentComparator {
    public abstract boolean compare(TypeArgument first, TypeArgument second);
}
