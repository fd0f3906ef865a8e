/*
 * Declares equality and subtype checks between two type references, plus a nested
 * argument-equality callback; DEFAULT is the shared state from TypeCheckerContext.
 */
package kotlin.reflect.jvm.internal.impl.types.checker;

import types.TypeArgument;
import types.TypeRef;

public abstract interface KotlinTypeChecker {

    public abstract interface ArgumentEquality {
        public abstract boolean check(TypeArgument first, TypeArgument second);
    }

    public static final KotlinTypeChecker DEFAULT = TypeCheckerContext.DEFAULT.defaultState();

    public abstract boolean isEqual(TypeRef mTypeRef1, TypeRef mTypeRef2);

    public abstract boolean isSubtype(TypeRef mTypeRef1, TypeRef mTypeRef2);
}
