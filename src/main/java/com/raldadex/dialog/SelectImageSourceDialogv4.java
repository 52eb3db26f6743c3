/*
 * Plays the same role as the two-option image-source dialog, but on the support library, with a
 * third row and a choice of listener. onCreate picks the listener from the type argument.
 * onCreateDialog registers this fragment as the click handler on the three rows of its layout.
 * onClick forwards the tapped row to the matching callback and then dismisses.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;

import com.raldadex.R;

public class SelectImageSourceDialogv4 extends DialogFragment implements View.OnClickListener{

    private DialogClickListener listener;

    public interface DialogClickListener{
        public void onOption1Selected() ;
        public void onOption2Selected() ;
        public  void onOption3Selected() ;

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Type 1 uses the host activity. Type 0, any other value, and a missing type argument,
        // which reads as 0, all use the target fragment.
        try
        {
            // 0: target fragment, 1: host activity
            switch (getArguments().getInt("type")){

                case 0:
                    listener = (DialogClickListener) getTargetFragment();

                    break;
                case 1:
                    listener = (DialogClickListener) getActivity();
                    break;
                default :
                    listener = (DialogClickListener) getTargetFragment();
                    break;
            }

        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()) ;
        // Get the layout inflater
        final View v = getActivity().getLayoutInflater().inflate(R.layout.layout_select_image_source_more,null);

        // The rows are looked up on the inflated view and not kept in fields; each gets this
        // fragment as its click handler.
        builder.setView(v) ;

        ((LinearLayout) v.findViewById(R.id.option1_layout)).setOnClickListener(this);
        ((LinearLayout) v.findViewById(R.id.option2_layout)).setOnClickListener(this);
        ((LinearLayout) v.findViewById(R.id.option3_layout)).setOnClickListener(this);
        return builder.create();
    }

    @Override
    public void onClick(View v){

        // Each row calls its own callback and then dismisses; a click from any other view does
        // nothing.
        switch(v.getId()){
            case R.id.option1_layout :
                listener.onOption1Selected();
                dismiss() ;
                break;
            case R.id.option2_layout :
                listener.onOption2Selected();
                dismiss() ;
                break ;
            case R.id.option3_layout:
                listener.onOption3Selected();
                dismiss();
                 break ;
            default :
                break ;
        }
    }


}
