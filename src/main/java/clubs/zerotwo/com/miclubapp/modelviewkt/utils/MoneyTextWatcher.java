/*
 * Reformats the field on every edit: afterTextChanged reduces the typed text to digits split at
 * the first comma, rebuilds from them both the grouped display string and the plain number, writes
 * the display back with itself detached, then passes the field's text to the listener.
 * valSendCurrent is rewritten on each pass, so getValSendCurrent reflects the latest processed
 * edit.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows the amount typed in editText as money the way Utils.getPriceValue writes it ("1.234,5":
 * "." groups thousands, "," starts the decimals, at most two, only when showDecimals) and keeps
 * it as a plain number in valSendCurrent ("1234.5", "" when empty) for the listener to read.
 */
public class MoneyTextWatcher implements TextWatcher {

    public interface TextWatcherListener {
        void afterTextChanged(Editable editable);
    }

    private final EditText editText;
    private final boolean showDecimals;
    private final TextWatcherListener listener;
    private String valSendCurrent = "";

    public MoneyTextWatcher(EditText editText, boolean showDecimals, TextWatcherListener listener) {
        this.editText = editText;
        this.showDecimals = showDecimals;
        this.listener = listener;
    }

    public String getValSendCurrent() {
        return valSendCurrent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String typed = s != null ? s.toString() : "";
        // Without showDecimals the comma is not a split point and is stripped with the other
        // non-digits, so "12,5" becomes "125".
        int commaIndex = showDecimals ? typed.indexOf(',') : -1;
        // Leading zeros go after the non-digits, so "0.012" gives "12"; an all-zero entry with no
        // comma becomes empty and clears the field.
        String integerDigits = (commaIndex >= 0 ? typed.substring(0, commaIndex) : typed)
                .replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        String decimalDigits = null;
        if (commaIndex >= 0) {
            decimalDigits = typed.substring(commaIndex + 1).replaceAll("[^0-9]", "");
            // Only two decimals are kept: "01.234,567" shows "1.234,56" and sends "1234.56".
            if (decimalDigits.length() > 2) decimalDigits = decimalDigits.substring(0, 2);
        }

        String formatted = "";
        valSendCurrent = "";
        // A lone comma still counts: "," gives integerPart "0", display "0," and valSendCurrent
        // "0".
        if (!integerDigits.isEmpty() || decimalDigits != null) {
            String integerPart = integerDigits.isEmpty() ? "0" : integerDigits;
            // BigInteger keeps long digit runs from overflowing; "1234567" formats as "1.234.567".
            formatted = new DecimalFormat("#,##0", new DecimalFormatSymbols(new Locale("es", "ES")))
                    .format(new BigInteger(integerPart));
            valSendCurrent = integerPart;
            if (decimalDigits != null) {
                formatted += "," + decimalDigits;
                if (!decimalDigits.isEmpty()) valSendCurrent += "." + decimalDigits;
            }
        }

        // Detaching first keeps setText from re-entering this method; skipping unchanged text
        // leaves the cursor where the user put it.
        if (!formatted.equals(typed)) {
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
        if (listener != null) listener.afterTextChanged(editText.getText());
    }
}
