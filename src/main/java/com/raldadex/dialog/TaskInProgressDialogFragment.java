/*
 * Shows a ProgressDialog whose message comes from the dialog_text argument and reports
 * cancellation to a listener chosen in onCreate.
 */
package com.raldadex.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class TaskInProgressDialogFragment extends DialogFragment {

    private  TaskInProgressDialogClickListener listener ;
    Bundle dialogArgs ;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try {
            // 0: target fragment, 1: host activity
            switch (getArguments().getInt("type",0)){
                case 0:
                    listener = (TaskInProgressDialogClickListener) getTargetFragment();
                    break;
                case 1:
                    listener = (TaskInProgressDialogClickListener) getActivity();
                    break;

            }

        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        dialogArgs= getArguments() ;

        // An absent dialog_text shows an empty message.
        String dialogText = dialogArgs.getString("dialog_text","") ;

        ProgressDialog progressDialog = new ProgressDialog(getActivity()) ;
        progressDialog.setMessage(dialogText);

        // get the boolean to set the dialog cancelable or not
        // if boolean passed is true, we will dismiss the dialog if someone click anywhere
        progressDialog.setCanceledOnTouchOutside(dialogArgs.getBoolean("IS_CANCELABLE",true));

        // Touch-outside cancelling defaults to true when IS_CANCELABLE is absent; the back key is
        // governed separately by the fragment's cancelable flag.
        return progressDialog ;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // Runs when the dialog is cancelled, by an outside touch or the back key, not when it is
        // dismissed in code.
        super.onCancel(dialogInterface);

        // ok, notify the listener

        listener.onDialogCancelled() ;

    }
    public interface TaskInProgressDialogClickListener{
        public void onDialogCancelled() ;

    }
}
