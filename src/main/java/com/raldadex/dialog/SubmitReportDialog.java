/*
 * Collects a problem report about a service provider from three checkboxes and a free-text field,
 * and passes it to a listener. onCreate chooses the listener from the type argument.
 * onCreateDialog inflates the form and keeps its views in fields. The send button reads those
 * views only at click time, into a new ServiceProviderReport. Cancel calls onReportCancelled and
 * sends nothing.
 */
package com.raldadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReport;
import com.raldadex.R;

public class SubmitReportDialog extends DialogFragment {

    private  CheckBox gpsCheckBox ;
    private CheckBox nameCheckBox ;
    private CheckBox servicesCheckBox ;
    private EditText otherEditText ;

    private static final String logTag = SubmitReportDialog.class.getSimpleName() ;
    private SubmitReportClickListener listener ;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Type 0 uses the target fragment and 1 the host activity; any other value leaves listener
        // null, so either button would then throw NullPointerException.
        try {
            // 0: target fragment, 1: host activity
            switch (getArguments().getInt("type")){
                case 0:
                    listener = (SubmitReportClickListener) getTargetFragment();

                    break;
                case 1:
                    listener = (SubmitReportClickListener) getActivity();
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
        final View v = getActivity().getLayoutInflater().inflate(R.layout.layout_report,null);

        // The views are kept in fields because the button callbacks read their state when clicked,
        // not when the dialog is built.
        gpsCheckBox = (CheckBox) v.findViewById(R.id.gps_fault_checkbox) ;
        nameCheckBox = (CheckBox) v.findViewById(R.id.name_fault_checkbox) ;
        servicesCheckBox = (CheckBox) v.findViewById(R.id.services_fault_checkbox) ;
        otherEditText = (EditText) v.findViewById(R.id.fault_activity_edittext) ;


        builder.setView(v) ;

        builder.setTitle(getResources().getString(R.string.dialog_title_report)) ;
        builder.setPositiveButton(getResources().getString(R.string.send), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

               // Each click builds a fresh report: the three flags copy the checkbox states, and
               // other takes the text as typed, which may be empty.
               ServiceProviderReport report = new ServiceProviderReport() ;
               report.setGps(gpsCheckBox.isChecked());
               report.setName(nameCheckBox.isChecked());
               report.setServices(servicesCheckBox.isChecked());
               report.setOther(otherEditText.getText().toString());
               listener.onReportSubmitted(report);

            }
        }).setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener(){
            public void onClick( final android.content.DialogInterface dialog, final int which){
                listener.onReportCancelled();

            }
        }) ;

        return builder.create() ;
    }

    /**
     * Implemented by the fragment or activity chosen in onCreate.
     */
    public interface SubmitReportClickListener{
        public void onReportSubmitted(final ServiceProviderReport report);
        public void onReportCancelled();

    }
}
