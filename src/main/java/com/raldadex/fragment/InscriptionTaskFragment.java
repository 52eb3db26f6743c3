/*
 * Retained dialog fragment that shows a non-cancelable "please wait" dialog while an
 * InscriptionTask runs, and ties the task to the dialog's lifetime. setTask must be called before
 * the fragment is created, because onCreate starts the task. The task gets a reference back
 * through setFragment, and releaseTask clears the task and closes the dialog. Dismissing the
 * dialog cancels the task and notifies the target fragment.
 */
package com.raldadex.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raldadex.R;
import com.raldadex.task.InscriptionTask;

public class InscriptionTaskFragment extends DialogFragment {
    InscriptionTask task;

    public void setTask(InscriptionTask task){
        this.task = task;
        this.task.setFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its task across configuration changes, and onCreate does not
        // run again, so the task is executed only once.
        setRetainInstance(true);
        if (task != null){
            task.execute();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed, and the task
        // cancelled, when its view is destroyed during a configuration change.
        if (getDialog()!=null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (task != null){
            // With false, work already running is not interrupted.
            task.cancel(false);
        }

        if (getTargetFragment() != null){
            // Tells the target fragment that the dialog has closed; both codes are 0 and no data
            // is sent.
            getTargetFragment().onActivityResult(0,0,null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null task at resume means releaseTask ran while the fragment was paused, so the dialog
        // that could not be closed then is closed now.
        if (task == null){
            dismiss();
        }
    }

    public void releaseTask(){
        // Dismisses only while resumed. Otherwise the dialog stays up until onResume sees the null
        // task.
        if (isResumed()){
            dismiss();
        }
        task = null;
    }
}
