/*
 * Runs the offer-wall dialog inside its own activity. start copies the arguments into the intent's
 * extras, and onCreate builds the dialog's view from them. The activity finishes at once when no
 * view comes back. The lifecycle callbacks pass shown, hidden and destroyed on to the dialog in
 * step with the activity, and a back press goes to the dialog first. As the dialog's host it
 * reports itself as standalone and closes by finishing.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads2.BaseDialog;
import app.ads2.DialogHost;
import app.ads2.OfferwallFragment;

/** shows the SDK's offer wall as an activity when it cannot be shown as a dialog */
public final class AppBrainActivity extends Activity implements DialogHost {
    private BaseDialog dialog;

    /** starts the activity with the dialog's arguments */
    public static void start(Activity activity, Bundle arguments) {
        Intent intent = new Intent(activity, AppBrainActivity.class);
        intent.putExtras(arguments);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new OfferwallFragment(this);
        // getArguments reads the intent extras that start placed there.
        View view = dialog.createView(getArguments(), savedInstanceState);
        if (view == null) {
            // With no view there is nothing to show, so the activity ends.
            finish();
            return;
        }
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.onShown();
        }
    }

    @Override
    protected void onPause() {
        if (dialog != null) {
            // The dismissal is reported before the dialog is told it is hidden, and both calls run
            // before super.onPause.
            BaseDialog.reportDismissOnce(dialog);
            dialog.onHidden();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.onDestroyed();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the dialog does not handle the press itself.
        if (dialog == null || !dialog.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isStandalone() {
        return true;
    }

    @Override
    public boolean showInActivity() {
        return false;
    }

    @Override
    public boolean isAttached() {
        return isFinishing();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getArguments() {
        Bundle extras = getIntent().getExtras();
        // Never returns null: an intent without extras yields an empty Bundle.
        return extras != null ? extras : new Bundle();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }
}
