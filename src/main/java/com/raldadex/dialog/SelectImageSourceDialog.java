/*
 * Offers two image-source choices as tappable rows in a dialog and reports the tapped one to the
 * target fragment. onCreateDialog inflates the layout and registers this fragment as the click
 * handler on both rows. onClick maps the row id to onOption1Selected or onOption2Selected and then
 * closes the dialog.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.raldadex.R;

public class SelectImageSourceDialog extends DialogFragment implements View.OnClickListener{

    private LinearLayout option1Layout ;
    private LinearLayout option2Layout ;

    private DialogClickListener listener ;
    public SelectImageSourceDialog(){


    }

    public interface DialogClickListener{
        public void onOption1Selected() ;
        public void onOption2Selected() ;

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try
        {
             // The listener is always the target fragment; if it does not implement
             // DialogClickListener, the cast fails in onCreate.
             listener = (DialogClickListener) getTargetFragment();

        }catch(ClassCastException e){
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface") ;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()) ;
        // Get the layout inflater
        final View v = getActivity().getLayoutInflater().inflate(R.layout.layout_select_image_source,null);

        builder.setView(v) ;

        option1Layout = (LinearLayout) v.findViewById(R.id.option1_layout) ;
        option1Layout.setOnClickListener(this);
        option2Layout =(LinearLayout) v.findViewById(R.id.option2_layout) ;
        option2Layout.setOnClickListener(this);

        return builder.create();
    }

    @Override
    public void onClick(View v){

        // The listener is called before dismiss, while the dialog is still showing; clicks from
        // any other view are ignored and leave the dialog open.
        switch(v.getId()){
            case R.id.option1_layout :
                listener.onOption1Selected();
                dismiss() ;
                break;
            case R.id.option2_layout :
                listener.onOption2Selected();
                dismiss() ;
                break ;
            default :
                break ;
        }
    }


}
