/*
 * Hosts the live chat screen and acts as the view for its presenter. onCreate builds the
 * loading-screen component from the injected builder and provider and binds the presenter to this
 * activity's lifecycle and saved state. On a fresh start it also places a LiveChatFragment for the
 * item id and title taken from the intent extras. The presenter shows and hides a loading screen
 * that sits on top of the chat fragment. The chat fragments call back here to open destinations,
 * go back or close. The four injected fields must be assigned before onCreate runs, because their
 * getters throw when a field is still null.
 */
package com.zendeno.supportdk.chat.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zendeno.common.loadingscreen.LoadingScreenComponent;
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder;
import com.zendeno.common.loadingscreen.LoadingScreenFragment;
import com.zendeno.common.loadingscreen.LoadingScreenListener;
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider;
import com.zendeno.common.utils.FragmentsKt;

import livechat.LiveChatPresenter;
import livechat.LiveChatView;

import uihelpers.EdgeToEdgeHelper;
import uihelpers.FragmentNavigator;

import chatscreen.ChatParentListener;
import chatscreen.LiveChatFragment;

import chatnavigation.ChatDestinations;
import chatnavigation.ChatNavigator;

import presentation.PresenterBinding;

import baseui.R;

public final class LiveChatParentActivity extends LiveChatBaseActivity implements LiveChatView, ChatParentListener, LoadingScreenListener, ChatNavigator {
    public static final Companion Companion = new Companion(null);
    public static final int maxDepth = 8;
    public LoadingScreenComponent loadingScreenComponent;
    public LoadingScreenComponentBuilder loadingScreenComponentBuilder;
    public LoadingScreenViewModelProvider loadingScreenViewModelProvider;
    public LiveChatPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // Throws if the builder or the provider was not assigned before onCreate.
        setLoadingScreenComponent(getLoadingScreenComponentBuilder().viewModelProvider(getLoadingScreenViewModelProvider()).build());
        EdgeToEdgeHelper.enable(this);
        // Hands the presenter this activity as its view, together with the lifecycle and the
        // saved-state registry, with its state kept under this key.
        PresenterBinding.bind(getPresenter(), this, getLifecycle(), getSavedStateRegistry(), "com.melsanor.apputils.PRESENTER_STATE");
        // Only on a first start: after recreation the fragment manager restores the existing
        // fragments, and replacing here would discard the restored chat fragment.
        if (bundle == null) {
            FragmentsKt.prepareFirstFragment(this);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction, "beginTransaction()");
            // Either argument is null when the matching extra is missing or was stored as null.
            beginTransaction.replace(R.id.fragment_container, LiveChatFragment.Companion.newInstance(getIntentItemId(), getIntentItemTitle()));
            beginTransaction.commit();
        }
    }

    @Override
    public void openChatDestinations() {
        FragmentsKt.prepareFragmentChange(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        FragmentNavigator.showFragment$default(supportFragmentManager, ChatDestinations.Companion.newInstance(), 0, true, false, null, 26, null);
    }

    @Override
    public void navigateBack(boolean finishActivity) {
        // True ends the whole activity. False pops only the top back-stack entry, and this does
        // nothing if the back stack is empty.
        if (finishActivity) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void retry() {
        getPresenter().onRetry();
    }

    @Override
    public void showLoading() {
        // findFragmentById returns the topmost fragment in the container, so repeated calls add no
        // second loading screen and don't notify the presenter again.
        if (!(findContainerFragment() instanceof LoadingScreenFragment)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction, "beginTransaction()");
            // The fragment is added rather than replaced, so the chat fragment stays underneath.
            // The tag is how hideLoading finds it later.
            beginTransaction.add(R.id.fragment_container, LoadingScreenFragment.Companion.newInstance(), "tag_loading_fragment");
            beginTransaction.commit();
            // commit is asynchronous, so the loading fragment may not be attached yet when the
            // presenter hears about it.
            getPresenter().onLoadingShown();
        }
    }

    private final Fragment findContainerFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void hideLoading() {
        // The lookup is by tag, so the loading screen is removed even if another fragment now sits
        // above it. A missing tag means there is nothing to remove.
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("tag_loading_fragment");
        if (findFragmentByTag != null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.remove(findFragmentByTag);
            beginTransaction.commit();
        }
    }

    /**
     * Returns null when the extra is absent.
     */
    private final String getIntentItemId() {
        return getIntent().getStringExtra("extra_item_id");
    }

    private final String getIntentItemTitle() {
        return getIntent().getStringExtra("extra_item_title");
    }

    @Override
    public void closeChat() {
        close();
    }

    public final LoadingScreenComponentBuilder getLoadingScreenComponentBuilder() {
        LoadingScreenComponentBuilder builder = this.loadingScreenComponentBuilder;
        if (builder != null) {
            return builder;
        }
        // This call always throws, so the return below is never reached. The same holds for the
        // other getters.
        Intrinsics.throwUninitializedPropertyAccessException("loadingScreenComponentBuilder");
        return null;
    }

    public final LoadingScreenViewModelProvider getLoadingScreenViewModelProvider() {
        LoadingScreenViewModelProvider provider = this.loadingScreenViewModelProvider;
        if (provider != null) {
            return provider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingScreenViewModelProvider");
        return null;
    }

    public final LiveChatPresenter getPresenter() {
        LiveChatPresenter liveChatPresenter = this.presenter;
        if (liveChatPresenter != null) {
            return liveChatPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }

    @Override
    public LoadingScreenComponent getLoadingScreenComponent() {
        LoadingScreenComponent component = this.loadingScreenComponent;
        if (component != null) {
            return component;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingScreenComponent");
        return null;
    }

    public void setLoadingScreenComponent(LoadingScreenComponent component) {
        Intrinsics.checkNotNullParameter(component, "<set-?>");
        this.loadingScreenComponent = component;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Arguments whose bit is set in mask fall back to null.
        public static Intent createIntent$default(Companion companion, Context context, String itemId, String itemTitle, int mask, Object marker) {
            // Bit 2 drops itemId and bit 4 drops itemTitle, so mask 6 yields an intent with both
            // values null.
            if ((mask & 2) != 0) {
                itemId = null;
            }
            if ((mask & 4) != 0) {
                itemTitle = null;
            }
            return companion.createIntent(context, itemId, itemTitle);
        }

        public final Intent createIntent(Context context, String itemId, String itemTitle) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, LiveChatParentActivity.class);
            String noItemId = null;
            // A null itemId is stored as a null extra, which getStringExtra reads back as null,
            // just like a missing extra.
            intent.putExtra("extra_item_id", itemId == null ? noItemId : itemId);
            intent.putExtra("extra_item_title", itemTitle);
            return intent;
        }
    }
}
