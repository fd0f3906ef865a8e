/*
 * Hosts a tutorial fragment in a single container and turns its outcome into an activity result.
 * Callers build the launch Intent through the static companion, which stores the boolean under
 * "extra_show_actions". onCreate reads that value back through showActions and passes it to
 * TutorialFragment.companion.createInstance. The TutorialListener callbacks finish the activity
 * with RESULT_OK (-1) when the tutorial is done or RESULT_CANCELED (0) when it is cancelled.
 */
package com.zendeno.collo.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import b60.h_2;
import b60.o_2;

import baseui.BaseActivity;

import colloresources.Ids;
import colloresources.Layouts;

import com.zendeno.common.utils.FragmentsKt;
import com.zendeno.tutorial.TutorialListener;

import insets.EdgeToEdgeHelper;

import tutorialfragments.TutorialFragment;

public final class AddParcelsAutomaticallyTutorialActivity extends BaseActivity implements TutorialListener {
    public static final TutorialIntentBuilder companion = new TutorialIntentBuilder(null);

    public static final class TutorialIntentBuilder {
        private TutorialIntentBuilder() {
        }

        public TutorialIntentBuilder(h_2 constructorMarker) {
            this();
        }

        /**
         * Whatever showBuyLabelsLink holds is the value that showActions later returns in the
         * started activity.
         */
        public final Intent createIntent(Context context, boolean showBuyLabelsLink) {
            o_2.j(context, "context");
            Intent intent = new Intent(context, AddParcelsAutomaticallyTutorialActivity.class);
            intent.putExtra("extra_show_actions", showBuyLabelsLink);
            return intent;
        }
    }

    private final boolean showActions() {
        // This returns false when the extra is missing, for example when the activity is started
        // without going through createIntent.
        return getIntent().getBooleanExtra("extra_show_actions", false);
    }

    @Override
    public void onTutorialDone() {
        setResult(-1);
        finish();
    }

    @Override
    public void onTutorialCancelled() {
        setResult(0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the fragment goes into Ids.fragment_container, which
        // belongs to this layout.
        setContentView(Layouts.activity_base);
        FragmentsKt.configureFragments(this);
        EdgeToEdgeHelper.enable(this);
        // The fragment manager restores its own fragments from saved state, so the tutorial
        // fragment is built only on a fresh start.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            o_2.i(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            o_2.i(beginTransaction, "beginTransaction()");
            beginTransaction.p(Ids.fragment_container, TutorialFragment.companion.createInstance(showActions()));
            beginTransaction.h();
        }
    }
}
