package com.raldadex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.raldadex.R;
import com.raldadex.task.MyTask;

public class TaskFragment extends DialogFragment {

    ProgressBar progressBar;
    MyTask task;

    /**
     * Must be called before onCreate, which starts the task only if one is already set.
     */
    public void setTask(MyTask AsyncT){
        this.task = AsyncT;
        task.setFragment(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this instance across configuration changes.
        setRetainInstance(true);
        // Execute the background task.
        if(task != null){
            task.execute();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getActivity().getResources().getString(R.string.publish_review_process));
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
            // data, whether or not the task finished.
            getTargetFragment().onActivityResult(0, Activity.RESULT_CANCELED,null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the background task is already finished, close this dialog
        if (task == null) {
            // clearTask sets task to null. A task that finished while the dialog was paused
            // therefore closes the dialog here.
            dismiss();
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void clearTask() {
        // If we're resumed, dismiss ourselves.
        if (isResumed()) {
            // dismiss() is only called while resumed. Otherwise onResume closes the dialog once
            // task is null.
            dismiss();
        }

        // Set the task to null so it can be GC'd
        task = null;
    }
}
