package in.kaka.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows what is typed into the EditText through a mask such as "### #### ####": the typed
 * characters fill the '#' places and the mask's other characters are put between them. Input
 * beyond the mask is dropped.
 */
public class InputWatcher implements TextWatcher {

    private final String format;
    private final EditText editText;
    private boolean formatting;

    public InputWatcher(String format, EditText editText) {
        this.format = format;
        this.editText = editText;
    }

    public String getFormat() {
        return format;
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
        String text = s.toString();
        String masked = applyMask(TextFormatter.format(text, format));
        if (!masked.equals(text)) {
            formatting = true;
            s.replace(0, s.length(), masked);
            formatting = false;
            editText.setSelection(s.length());
        }
    }

    /**
     * A display character is added only when a typed character follows it.
     */
    private String applyMask(String raw) {
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length() && next < raw.length(); i++) {
            char c = format.charAt(i);
            if (c == TextFormatter.PLACEHOLDER) {
                masked.append(raw.charAt(next++));
            } else {
                masked.append(c);
            }
        }
        return masked.toString();
    }
}
