package com.raldadex.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Formats a phone number field as the user types, in the style of the given country (ISO region
 * code, for example "CM"), with libphonenumber's as-you-type formatter.
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    private final EditText editText;
    private final AsYouTypeFormatter formatter;
    // set while this watcher rewrites the text, so its own change is not formatted again
    private boolean selfChange = false;

    public PhoneNumberTextWatcher(EditText editText, String countryCode) {
        this.editText = editText;
        this.formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode == null ? "" : countryCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (selfChange)
            return;

        String formatted = reformat(s);
        if (formatted != null && !formatted.equals(s.toString())) {
            selfChange = true;
            s.replace(0, s.length(), formatted, 0, formatted.length());
            editText.setSelection(s.length());
            selfChange = false;
        }
    }

    /**
     * The digits (and +) of s run through the formatter; null when there are none.
     */
    private String reformat(CharSequence s) {
        String internationalFormatted = null;
        formatter.clear();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c) || c == '+') {
                internationalFormatted = formatter.inputDigit(c);
            }
        }
        return internationalFormatted;
    }
}
