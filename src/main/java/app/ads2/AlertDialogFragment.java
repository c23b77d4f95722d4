/*
 * A DialogFragment with two behaviors selected by kind. Kind 0 shows a plain alert parsed from a
 * serialized Config stored under the Alert argument. Kind 1 hosts a BaseDialog held in a
 * DialogState and forwards pause, stop, destroy, resume and save events to it. The state field
 * starts as a DialogState, and kind 0's onCreateDialog replaces it with the parsed Config. Kind
 * 0's onCancel and onResume cast state to Config, so they depend on onCreateDialog having replaced
 * it.
 */
package app.ads2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.imageloader.UiUtils;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import m.Config;
import com.appbrain.AppBrainActivity;

public final class AlertDialogFragment extends DialogFragment implements DialogHost {
    public static final int DEFAULT_KIND = 0;
    public final int kind;
    public Object state = new DialogState();

    public AlertDialogFragment(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isStandalone() {
        return false;
    }

    /**
     * Returns true only after starting AppBrainActivity with this fragment's arguments, which
     * happens when the activity is reported destroyed; otherwise it returns false.
     */
    @Override
    public final boolean showInActivity() {
        if (!UiUtils.isActivityDestroyed(getActivity())) {
            return false;
        }
        AppBrainActivity.start(getActivity(), getArguments());
        return true;
    }

    /**
     * Reports true while the fragment is not added to an activity.
     */
    @Override
    public final boolean isAttached() {
        return !isAdded();
    }

    @Override
    public final void close() {
        // Allowing state loss lets close run even after the host has saved its state, without
        // throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public final Context getContext() {
        switch (this.kind) {
            case 1:
                return getActivity();
            default:
                return super.getContext();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                super.onCancel(dialogInterface);
                // Cancelling a kind-0 alert applies its config with false, whereas the config
                // branch of ActionClickListener passes true.
                Logger.applyConfig((Config) this.state, false);
                return;
            default:
                super.onCancel(dialogInterface);
                return;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        View customView;
        switch (this.kind) {
            case 1:
                super.onConfigurationChanged(configuration);
                Dialog dialog = getDialog();
                BaseDialog baseDialog = ((DialogState) this.state).dialog;
                if (baseDialog == null) {
                    customView = null;
                } else {
                    customView = baseDialog.getCustomView();
                }
                if (dialog != null && customView != null) {
                    // Re-wraps the existing custom view in a new card after a configuration
                    // change, but only when both a dialog and a view exist.
                    dialog.setContentView(BaseDialog.wrapInCard(customView));
                    return;
                }
                return;
            default:
                super.onConfigurationChanged(configuration);
                return;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        String negativeText;
        switch (this.kind) {
            case 0:
                try {
                    // On InvalidProtocolBufferException the parse result is dropped, and state
                    // keeps the value it had before.
                    this.state = (Config) Config.DEFAULT_INSTANCE.getParserForType().parseFrom(getArguments().getByteArray("Alert"));
                } catch (InvalidProtocolBufferException ignored) {
                }
                Activity activity = getActivity();
                Config config = (Config) this.state;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(config.message);
                // With a label, the alert gets cancel and confirm buttons, and blank texts fall
                // back to the platform's Cancel and OK strings. Without a label, it gets a single
                // neutral button.
                if (config.hasLabel()) {
                    if (!TextUtils.isEmpty(config.cancelText)) {
                        negativeText = config.cancelText;
                    } else {
                        negativeText = activity.getString(android.R.string.cancel);
                    }
                    builder.setNegativeButton(negativeText, new DialogClickListener(config, 0));
                    builder.setPositiveButton(!TextUtils.isEmpty(config.user) ? config.user : activity.getString(android.R.string.ok), new SettingsDialogClickListener(activity, config));
                } else {
                    builder.setNeutralButton(!TextUtils.isEmpty(config.user) ? config.user : activity.getString(android.R.string.ok), new DialogClickListener(config, 1));
                }
                return builder.create();
            default:
                SafeDialog safeDialog = new SafeDialog(this, getActivity());
                TextUtil.prepareDialog(safeDialog);
                return safeDialog;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        switch (this.kind) {
            case 1:
                // Kind 1 builds its content through DialogState and wraps it in a card view.
                return BaseDialog.wrapInCard(((DialogState) this.state).create(this, bundle));
            default:
                return super.onCreateView(layoutInflater, viewGroup, bundle);
        }
    }

    @Override
    public final void onDestroy() {
        switch (this.kind) {
            case 1:
                DialogState dialogState = (DialogState) this.state;
                BaseDialog baseDialog = dialogState.dialog;
                if (baseDialog != null) {
                    // The same report is called from onPause, onStop and onDestroy, so whichever
                    // of them runs while the dialog exists reaches it.
                    BaseDialog.reportDismissOnce(baseDialog);
                    dialogState.dialog.getName();
                    dialogState.dialog.onDestroyed();
                }
                super.onDestroy();
                return;
            default:
                super.onDestroy();
                return;
        }
    }

    @Override
    public final void onPause() {
        switch (this.kind) {
            case 1:
                DialogState dialogState = (DialogState) this.state;
                BaseDialog baseDialog = dialogState.dialog;
                if (baseDialog != null) {
                    BaseDialog.reportDismissOnce(baseDialog);
                    dialogState.dialog.getName();
                    dialogState.dialog.onHidden();
                }
                super.onPause();
                return;
            default:
                super.onPause();
                return;
        }
    }

    @Override
    public final void onResume() {
        switch (this.kind) {
            case 0:
                super.onResume();
                Config config = (Config) this.state;
                Config currentAlert = Logger.currentAlert;
                boolean isCurrent = false;
                // Compares ids rather than instances, so a re-parsed copy of the current alert
                // still counts as current; any other alert, or no current alert, dismisses this
                // one on resume.
                if (currentAlert != null && currentAlert.id == config.id) {
                    isCurrent = true;
                }
                if (!isCurrent) {
                    dismiss();
                    return;
                }
                return;
            default:
                super.onResume();
                ((DialogState) this.state).markResumed();
                return;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        switch (this.kind) {
            case 1:
                DialogState dialogState = (DialogState) this.state;
                // Saves the start time under StartTime, then gives the outgoing bundle to the
                // dialog's restoreState before the superclass saves.
                bundle.putLong("StartTime", dialogState.startTime);
                BaseDialog baseDialog = dialogState.dialog;
                if (baseDialog != null) {
                    baseDialog.restoreState(bundle);
                }
                super.onSaveInstanceState(bundle);
                return;
            default:
                super.onSaveInstanceState(bundle);
                return;
        }
    }

    @Override
    public final void onStop() {
        switch (this.kind) {
            case 1:
                BaseDialog baseDialog = ((DialogState) this.state).dialog;
                if (baseDialog != null) {
                    BaseDialog.reportDismissOnce(baseDialog);
                }
                super.onStop();
                return;
            default:
                super.onStop();
                return;
        }
    }
}
