/*
 * Extends the type checker with access to its checking mode and its type-system context, and holds
 * one shared default checker state built with the Default checking mode.
 */
package kotlin.reflect.jvm.internal.impl.types.checker;

import typesystem.TypeSystemContext;

public abstract interface TypeCheckerContext extends KotlinTypeChecker {

    public final class Default {
        private static final TypeCheckerState DEFAULT_STATE = new TypeCheckerState(TypeCheckingMode.Default.INSTANCE, null, 2, null);
        static final Default INSTANCE = new Default();

        private Default() {
        }

        /**
         * Returns the one instance created when Default is initialized, not a new state per call.
         */
        public final TypeCheckerState defaultState() {
            return Default.DEFAULT_STATE;
        }
    }

    public static final Default DEFAULT = Default.INSTANCE;

    public abstract TypeCheckingMode mode();

    public abstract TypeSystemContext typeSystemContext();
}
