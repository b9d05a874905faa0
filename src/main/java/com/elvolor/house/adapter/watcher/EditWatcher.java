/*
 * Reformats the text after every edit. afterTextChanged strips spaces, inserts a space before
 * every fourth character after the first, and writes the result back only when it differs. The
 * formatting flag makes the nested callback that setText fires return at once, so the watcher does
 * not recurse.
 */
package com.elvolor.house.adapter.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a card number in fours while it is typed, e.g. "6222021234" shows as "6222 0212 34".
 */
public class EditWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * True only while this watcher is writing its own result back into the field.
     */
    private boolean formatting = false;

    public EditWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // For example, indexes 4 and 8 of a ten-character string get a space before them,
            // while index 0 never does.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String grouped = sb.toString();
        // Text that is already grouped is left alone, so an edit that changes nothing in the
        // grouping does not move the cursor.
        if (!grouped.equals(s.toString())) {
            formatting = true;
            editText.setText(grouped);
            // After any regrouping the cursor goes to the end, even when the edit was made in the
            // middle.
            editText.setSelection(grouped.length());
            formatting = false;
        }
    }
}
