/*
 * Wizard step that holds the free-text comment of the review. Each text change copies the whole
 * field into getAvisUtilisateur().setCommentaire, untrimmed and possibly empty. onResume puts the
 * stored comment back into the field, so the text persists while moving between steps. The comment
 * is optional, so isMet always completes.
 */
package com.raldadex.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raldadex.R;
import com.raldadex.activity.PublishReviewActivity2;
import com.raldadex.generics.RequirementMet;
import com.raldadex.routines.SnackbarCustom;

import org.codepond.wizardroid.WizardStep;

public class PublishReviewComment extends WizardStep implements View.OnClickListener, RequirementMet {

    private static final String TAG = PublishReviewComment.class.getSimpleName();
    private EditText commentEditText;
    private PublishReviewActivity2 activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned in onCreate, so the activity is set before the watcher or loadComment
        // dereferences it.
        activity = (PublishReviewActivity2) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_publish_review_comment, container, false);

        commentEditText = (EditText) view.findViewById(R.id.commentEditText);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the name step, empty text is stored as "" and not as null.
                activity.getAvisUtilisateur().setCommentaire(commentEditText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }


    private void loadComment() {
        commentEditText.setText(activity.getAvisUtilisateur().getCommentaire());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the text fires the watcher, which writes the same value back into the review
        // object.
        loadComment();

        if (SnackbarCustom.getSnackbar() != null) {
            SnackbarCustom.getSnackbar().dismiss();
        }
    }

    @Override
    public boolean isMet() {
        // Always completes, even with an empty comment.
        notifyCompleted();
        return true;
    }

    @Override
    public void onClick(View v) {}
}
