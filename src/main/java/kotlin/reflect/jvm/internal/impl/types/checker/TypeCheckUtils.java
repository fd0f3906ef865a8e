package kotlin.reflect.jvm.internal.impl.types.checker;

import types.KotlinType;
import types.TypeSubstitutor2;

public abstract class TypeCheckUtils {
    /**
     * Public entry point; the type comes back with nullability set to false.
     */
    public static final KotlinType asNonNullable(KotlinType type) {
        return TypeCheckUtils.toNonNullable(type);
    }

    private static final KotlinType toNonNullable(KotlinType type) {
        // The trailing mask and marker make the callee use its default for the omitted argument
        return TypeSubstitutor2.withNullability(type, false, 1, null);
    }
}
