/*
 * Shows one help page in a dialog, chosen by the INDEX argument, with icons drawn inline in the
 * help text, and tells a listener when the user leaves it. onCreate picks the listener.
 * onCreateDialog inflates the layout, reads the index and fills the text through setupHelpText and
 * showHelpForIndex, which call one of three span builders. Each builder loads a string resource,
 * finds a marker character in it and lays a tinted, centered image span over that character. The
 * leave button logs and then calls onHelpDismissed.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.raldadex.R;
import com.raldadex.routines.CenteredImageSpan;
import com.raldadex.routines.MyLog;

public class HelpDialogFragment extends DialogFragment{

    private DialogClickListener listener;
    /**
     * Help page to show; it is read from the arguments in onCreateDialog before the text is set
     * up.
     */
    private int index ;
    public interface DialogClickListener {
        public void onHelpDismissed();
    }

    private  static final String logTag = HelpDialogFragment.class.getSimpleName() ;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Type 0 uses the target fragment and 1 the host activity; any other value leaves listener
        // null, so the leave button would then throw NullPointerException.
        try {
            // 0: target fragment, 1: host activity
            switch (getArguments().getInt("type")){
                case 0:
                    listener = (DialogClickListener) getTargetFragment();
                    break;
                case 1:
                    listener = (DialogClickListener) getActivity();
                    break;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()) ;
        // Get the layout inflater
        final View v = getActivity().getLayoutInflater().inflate(R.layout.layout_help,null);
        // A missing INDEX defaults to page 0.
        index = getArguments().getInt("INDEX",0) ;
        builder.setView(v)
                // Add action buttons
                .setPositiveButton(R.string.leave_help_msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        MyLog.log(logTag, " imageSpan is null ?"+ (imageSpan == null));
                        listener.onHelpDismissed();
                    }
                });
        // Runs before create, so the text is filled before the dialog is first shown.
        setupHelpText(v);
        return builder.create();
    }

    private void setupHelpText(View v){

       TextView helpText = (TextView) v.findViewById(R.id.help_text);
        showHelpForIndex(index, helpText);

    }

    /**
     * Span over the first marker of the current page, replaced each time a page builder runs;
     * secondImageSpan is set only for page 1.
     */
    private CenteredImageSpan imageSpan=null ;
    private CenteredImageSpan secondImageSpan ;
    private void showHelpForIndex(int index,TextView helpText){


        // Indexes outside 0 to 2 leave the text view as inflated from the layout.
        switch(index){
            case 0 :
                // add plus icon at the middle.
                setupSpanForIndex0(helpText) ;
                break ;
            case 1 :
                setupSpanForIndex1(helpText) ;
                break ;
            case 2 :
                setupSpanForIndex2(helpText) ;
                break;
            default :
                break;
        }




    }

    private void setupSpanForIndex0(TextView helpText){
        String text = getResources().getString(R.string.help_advise_step1_text) ;
        // The resource string must contain '@'; otherwise indexOf returns -1 and setSpan rejects
        // the negative start with an exception. Only the first '@' is covered, and the icon
        // replaces that one character on screen while the string keeps it.
        int indexPlus = text.indexOf("@");
        SpannableString spannableString =new SpannableString(text);
        imageSpan = new CenteredImageSpan(getActivity(),R.drawable.ic_add_black_24dp) ;
       // The tint is applied to the span's drawable before the span is attached, so the plus icon
       // shows in the accent color.
       DrawableCompat.setTint(imageSpan.getDrawable() , ContextCompat.getColor(getActivity(),R.color.colorAccent) ) ;
        spannableString.setSpan(imageSpan,indexPlus,indexPlus+1, 0) ;
        helpText.setText(spannableString);
    }

    private void setupSpanForIndex1(TextView helpText){
        String text = getResources().getString(R.string.help_advise_step2_text) ;
        int indexSearch = text.indexOf("@");

        SpannableString spannableString =new SpannableString(text);

        // add search icon

        imageSpan = new CenteredImageSpan(getActivity(),R.drawable.ic_search) ;

        // add guide icon
        secondImageSpan = new CenteredImageSpan(getActivity(),R.drawable.ic_explore_black_24dp) ;
        DrawableCompat.setTint(imageSpan.getDrawable() , ContextCompat.getColor(getActivity(),com.arlib.floatingsearchview.R.color.black) ) ;
        DrawableCompat.setTint(secondImageSpan.getDrawable() , ContextCompat.getColor(getActivity(),R.color.colorAccent)) ;
        spannableString.setSpan(imageSpan,indexSearch,indexSearch+1, 0) ;
        // The explore icon covers the first '!' of the text; like '@', that marker must be
        // present, or setSpan fails on the -1 index.
        spannableString.setSpan(secondImageSpan,text.indexOf("!"),text.indexOf("!")+1, 0) ;
        helpText.setText(spannableString);
        }

    private void setupSpanForIndex2(TextView helpText){

        String text = getResources().getString(R.string.help_advise_step3_text) ;
        int indexPlus = text.indexOf("@");
        SpannableString spannableString =new SpannableString(text);
        imageSpan = new CenteredImageSpan(getActivity(),R.drawable.ic_attach_money_black_24dp) ;
        // Same pattern as page 0, with the money icon tinted pink over the first '@'.
        DrawableCompat.setTint(imageSpan.getDrawable() , ContextCompat.getColor(getActivity(),R.color.pink_400) ) ;
        spannableString.setSpan(imageSpan,indexPlus,indexPlus+1, 0) ;
        helpText.setText(spannableString);



    }










}
