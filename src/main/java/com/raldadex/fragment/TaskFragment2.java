package com.raldadex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raldadex.R;
import com.raldadex.task.RequestCallTask;

public class TaskFragment2 extends DialogFragment {

    RequestCallTask task;

    /**
     * Must be called before onCreate, which starts the task only if one is already set.
     */
    public void setTask(RequestCallTask AsyncT) {
        this.task = AsyncT;
        task.setFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this instance across configuration changes.
        setRetainInstance(true);
        // Execute the background task.
        if (task != null) {
            task.execute();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getActivity().getResources().getString(R.string.check_email));
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Clearing the dismiss message stops the retained dialog from being dismissed when its
            // view is destroyed on rotation.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the dialog is dismissed, cancel the background task.
        if (task != null) {
            task.cancel(false);
        }

        if (getTargetFragment() != null) {
            // The target fragment sees every dismissal as request 0 with RESULT_CANCELED and null
            // data.
            getTargetFragment().onActivityResult(0, Activity.RESULT_CANCELED,null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the background task is already finished, close this dialog
        if (task == null) {
            // A task that finished while the dialog was paused has been cleared, so the dialog
            // closes when it returns.
            dismiss();
        }
    }

    public void clearTask() {
        // If we're resumed, dismiss ourselves.
        if (isResumed()) {
            // Otherwise onResume closes the dialog once task is null.
            dismiss();
        }

        // Set the task to null so it can be GC'd
        task = null;
    }

}
