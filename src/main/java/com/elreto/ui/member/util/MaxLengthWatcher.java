/*
 * Caps the length of an EditText by cutting its text back to maxLen while typing. After a cut it
 * puts the cursor back where it was, or at the new end if that is past it. For example, maxLen 5
 * and a paste giving "abcdefg" with the cursor at 7 leaves "abcde" with the cursor at 5.
 */
package com.elreto.ui.member.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {
    private int maxLen=0;
    private EditText editText = null;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();

        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0,maxLen);
            // setText fires onTextChanged again, but the text now has exactly maxLen characters,
            // so the second call does nothing.
            editText.setText(newStr);
            editable = editText.getText();

            int newLen = editable.length();
            if (selEndIndex > newLen)
            {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
