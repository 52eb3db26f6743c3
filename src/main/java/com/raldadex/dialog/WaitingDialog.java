package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldadex.R;
import com.raldadex.routines.MyLog;

/**
 * Shows a message and a progress bar. It can also start an AsyncTask when the fragment is created.
 */
public class WaitingDialog extends DialogFragment {



    private TextView messageView ;
    private ProgressBar progressBar ;
    AsyncTask task ;
    Bundle args ;
    private static final String logTag = WaitingDialog.class.getSimpleName() ;

    public WaitingDialog(){

    }
    /**
     * Must be called before onCreate runs, or the task is never started here.
     */
    public void setTask(final AsyncTask asyncTask){
        task = asyncTask ;

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.d(logTag,"avant lancement de la mise à jour");
        // A given AsyncTask can execute only once. If onCreate runs again with the same task,
        // execute throws IllegalStateException.
        // The task takes Void parameters: an Object[] of nulls would fail its cast to Void[].
        if(task != null ) {
            task.execute(new Void[0]);

        }

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()) ;

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater() ;
        View view = inflater.inflate(R.layout.layout_waiting_dialog,null) ;
        messageView = (TextView) view.findViewById(R.id.message_dialog_text) ;
        progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal_dialog) ;

        args = getArguments() ;
        String message = getResources().getString(R.string.message_upadate) ;



        // "WAITING_TEXT" overrides the default message. Without arguments the default stays.
        if(args != null ) {

            message = args.getString("WAITING_TEXT",message) ;


        }


        // Pass the data in args to the view
        messageView.setText(message);
        // setCancelable true so user can close the dialog if dismiss not called ;
        setCancelable(true) ;


        builder.setView(view) ;

        return builder.create() ;
    }
    public void dismissSafely(){
        // dismiss only while resumed, then drop the task
      MyLog.log(logTag,"dismiss");
      // Calling dismiss after state is saved throws. While not resumed the dialog stays up, but
      // the task reference is still cleared.
      if(isResumed()) {
          MyLog.log(logTag, "dismiss2");
          dismiss();
      }
        task = null;

    }




}
