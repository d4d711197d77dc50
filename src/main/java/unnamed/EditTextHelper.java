package unnamed;

import android.widget.EditText;

public abstract class EditTextHelper {
    /**
     * Once loading has succeeded (state 1), sets the attached field's text again so its filters
     * see it, keeping the selection.
     */
    public static void refresh(EditText editText, int loadState) {
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            editText.setText(editText.getText());
            editText.setSelection(start, end);
        }
    }
}
