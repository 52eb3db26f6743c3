/*
 * Shows a single-button alert whose title and message come from the titre and message arguments,
 * and calls onConfirm on the target fragment when the button is pressed.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class ErrorDialogFragment extends DialogFragment {



    private DialogClickListener listener ;

    public ErrorDialogFragment(){
    }
    public interface DialogClickListener{
       public void onConfirm() ;
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try
        {
            // The listener is always the target fragment; if it does not implement
            // DialogClickListener, the cast fails in onCreate with a more explicit message.
            listener = (DialogClickListener) getTargetFragment();

        }catch(ClassCastException e){
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface") ;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        // button_msg holds a string resource id for the button label; a missing or 0 value falls
        // back to the platform yes label.
        int buttonMsg =  getArguments().getInt("button_msg") ;
        if(buttonMsg == 0 ) {
            buttonMsg = android.R.string.yes ;
            }
        else buttonMsg = getArguments().getInt("button_msg") ;

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("titre"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(buttonMsg, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       listener.onConfirm() ;

                    }
                })
                .create() ;
    }
}
