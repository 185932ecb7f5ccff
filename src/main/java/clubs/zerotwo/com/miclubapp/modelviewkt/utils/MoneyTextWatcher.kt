package clubs.zerotwo.com.miclubapp.modelviewkt.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Shows the amount typed in editText as money the way Utils.getPriceValue writes it ("1.234,5":
 * "." groups thousands, "," starts the decimals, at most two, only when showDecimals) and keeps
 * it as a plain number in valSendCurrent ("1234.5", "" when empty) for the listener to read.
 */
class MoneyTextWatcher(private val editText: EditText,
                       private val showDecimals: Boolean,
                       private val listener: TextWatcherListener?) : TextWatcher {

    interface TextWatcherListener {
        fun afterTextChanged(editable: Editable?)
    }

    var valSendCurrent: String = ""
        private set

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val typed = s?.toString() ?: ""
        val commaIndex = if (showDecimals) typed.indexOf(',') else -1
        val integerDigits = (if (commaIndex >= 0) typed.substring(0, commaIndex) else typed)
                .filter { it.isDigit() }.trimStart('0')
        val decimalDigits = if (commaIndex >= 0) typed.substring(commaIndex + 1).filter { it.isDigit() }.take(2) else null

        var formatted = ""
        valSendCurrent = ""
        if (integerDigits.isNotEmpty() || decimalDigits != null) {
            val integerPart = integerDigits.ifEmpty { "0" }
            formatted = DecimalFormat("#,##0", DecimalFormatSymbols(Locale("es", "ES")))
                    .format(integerPart.toBigInteger())
            valSendCurrent = integerPart
            if (decimalDigits != null) {
                formatted += ",$decimalDigits"
                if (decimalDigits.isNotEmpty()) valSendCurrent += ".$decimalDigits"
            }
        }

        if (formatted != typed) {
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
        listener?.afterTextChanged(editText.text)
    }
}
