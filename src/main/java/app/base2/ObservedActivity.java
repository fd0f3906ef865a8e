/*
 * Base activity that records whether it is between onStart and onStop. On every resume it logs a
 * screen origin for its analytics session, but only when a session is present.
 */
package app.base2;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zendeno.common.analytics.AnalyticsScreenView;
import app.analytics2.ScreenOriginKtKt;

public abstract class ObservedActivity extends AppCompatActivity {
    /**
     * True from onStart until onStop; isStarted exposes it and subclasses cannot override that
     * getter.
     */
    private boolean started;
    private AnalyticsScreenView session;

    @Nullable
    public AnalyticsScreenView getSession() {
        return session;
    }

    public final boolean isStarted() {
        return started;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads through getSession rather than the field, so a subclass that overrides getSession
        // supplies the session; a null result skips logging.
        final AnalyticsScreenView session = getSession();
        if (session != null) {
            ScreenOriginKtKt.logScreenOrigin(session);
        }
    }

    /**
     * Overriding subclasses must call super, or started would never turn true.
     */
    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }
}
