/*
 * Keeps a lifecycle-scoped set of disposables: onStart installs a fresh CompositeDisposable and
 * onStop disposes it. The container methods forward to whichever composite the field holds at that
 * moment. Because the field starts at the shared pre-disposed composite, the helper has to be
 * registered as a lifecycle observer, and additions are only held while the owner is between start
 * and stop.
 */
package com.melsanor.apputils.rxjava.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DisposableHelper implements DefaultLifecycleObserver, DisposableContainer {

    // Already disposed, so anything added before onStart is disposed right away.
    @Deprecated
    public static final CompositeDisposable DISPOSED;

    private static final Token TOKEN;

    /**
     * After onStop this still points at the disposed composite until the next onStart, so the gap
     * between stop and start behaves like the time before the first start.
     */
    private CompositeDisposable disposables = DISPOSED;

    static {
        Token token = new Token(null);
        TOKEN = token;
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.dispose();
        DISPOSED = compositeDisposable;
    }

    @Override
    public boolean a(Disposable disposable) {
        // Like b and d below, a null argument returns false without reaching the composite; any
        // other argument goes to the same-named method of whichever composite is current.
        return disposable != null && this.disposables.a(disposable);
    }

    @Override
    public boolean b(Disposable disposable) {
        return disposable != null && this.disposables.b(disposable);
    }

    @Override
    public boolean d(Disposable disposable) {
        return disposable != null && this.disposables.d(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Each start needs a new composite, because the one disposed at the previous onStop stays
        // disposed.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        this.disposables.dispose();
    }

    private static final class Token {
        private Token() {
        }

        public Token(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
