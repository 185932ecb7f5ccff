/*
 * Translates a reservation form field into a KTField by matching its type string, ignoring case,
 * against known names.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

fun EmployeeReservationFormField.toVisualKTField(order: String): KTField {
    // Every KTField below gets the result of checkShowServiceField on the raw mandatory value, not
    // the raw value itself.
    val mandatory = checkShowServiceField(this.mandatory)
    if (this.type.equals("texto", ignoreCase = true)) {
        return KTField(this.id, this.name, KTFieldType.TEXT.toString(), mandatory, this.value, order, paramSendPost)
    } else if (this.type.equals("textarea", ignoreCase = true)) {
        return KTField(this.id, this.name, KTFieldType.TEXTAREA.toString(), mandatory, this.value, order, paramSendPost)
    } else if (this.type.equals("select", ignoreCase = true) || this.type.equals("lista", ignoreCase = true)) {
        // Option lists arrive comma-separated and are rejoined with pipes, so "A,B,C" becomes
        // "A|B|C"; a null value stays null.
        return KTField(this.id, this.name, KTFieldType.SELECT.toString(), mandatory, this.value?.replace(",", "|"), order, paramSendPost)
    } else if (this.type.equals("radio", ignoreCase = true)) {
        return KTField(this.id, this.name, KTFieldType.RADIO.toString(), mandatory, this.value?.replace(",", "|"), order, paramSendPost)
    } else if (this.type.equals("checkbox", ignoreCase = true)) {
        return KTField(this.id, this.name, KTFieldType.CHECKBOX.toString(), mandatory, this.value?.replace(",", "|"), order, paramSendPost)
    } else if (this.type.equals("check", ignoreCase = true)) {
        // A check field ignores its own value and becomes a radio with the fixed choices Si and
        // No.
        return KTField(this.id, this.name, KTFieldType.RADIO.toString(), mandatory, "Si|No", order, paramSendPost)
    } else if (this.type.equals("terminos", ignoreCase = true)) {
        // Terms fields take the description instead of the value as their content.
        return KTField(this.id, this.name, KTFieldType.TERMS_CONDITIONS.toString(), mandatory, this.description, order, paramSendPost)
    }
    // Any unmatched type string passes through unchanged as the KTField type, with the raw value.
    return KTField(this.id, this.name, this.type, mandatory, this.value, order, paramSendPost)
}
