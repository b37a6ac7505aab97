/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager.
 */
package com.syvolin.xyjjpro.Util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordUtils {

    public static void openKeybord(Context context, EditText editText) {
        // The input method shows only for the focused view, so focus is requested first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed on the field's window token, not on whether the field has focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
