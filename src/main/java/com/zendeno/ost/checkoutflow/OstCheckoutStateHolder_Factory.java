/*
 * Supplies OstCheckoutStateHolder objects through its no-argument constructor. The factory has no
 * dependencies, so create returns one shared factory held in a nested class.
 */
package com.zendeno.ost.checkoutflow;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OstCheckoutStateHolder_Factory implements Factory<OstCheckoutStateHolder> {
    @Override
    public OstCheckoutStateHolder get() {
        return newInstance();
    }

    public static OstCheckoutStateHolder_Factory create() {
        return OstCheckoutStateHolder_Factory.InstanceHolder.INSTANCE;
    }

    public static OstCheckoutStateHolder newInstance() {
        return new OstCheckoutStateHolder();
    }

    /**
     * The nested class is loaded on the first create call, so INSTANCE is built lazily and only
     * once, under the JVM's class-initialization locking.
     */
    private static final class InstanceHolder {
        static final OstCheckoutStateHolder_Factory INSTANCE = new OstCheckoutStateHolder_Factory();
    }
}
