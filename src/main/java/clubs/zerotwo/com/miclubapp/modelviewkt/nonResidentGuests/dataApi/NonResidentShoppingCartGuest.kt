/*
 * Models one guest in the non-resident cart and turns it into JSON text for the server. Each
 * instance gets a local identifier at construction, holds the guest's data and form fields, and
 * keeps a price once setValueShoppingCartGuest receives a value response. The two serializers
 * build the same object by string templates, escaping each text value first, and differ only in
 * whether the local identifier is included.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.getValuesForm

/**
 * A guest entry in the non-resident shopping cart.
 */
class NonResidentShoppingCartGuest {

    /**
     * Leaves all guest data null and the fields list empty; only the local identifier is set.
     */
    constructor() {
        this.identifierLocal = getUniqueGuestShoppingId()
    }

    constructor(
        name: String?,
        idNumber: String?,
        dateExit: String?,
        dateEntry: String?,
        area: NonResidentGuestArea?,
        relationship: NonResidentGuestRelationship?,
        city: String?,
        fields: MutableList<KTField>?
    ) {
        this.identifierLocal = getUniqueGuestShoppingId()
        this.name = name
        this.idNumber = idNumber
        this.dateExit = dateExit
        this.dateEntry = dateEntry
        this.area = area
        this.relationship = relationship
        this.city = city

        // A null list adds nothing
        this.fields.addAll(fields ?: mutableListOf())
    }

    /**
     * Both constructors assign this, so the serializers can read it without hitting an
     * uninitialized lateinit.
     */
    lateinit var identifierLocal: String
    var name: String? = null
    var idNumber: String? = null
    var dateExit: String? = null
    var dateEntry: String? = null
    var area: NonResidentGuestArea? = null
    var relationship: NonResidentGuestRelationship? = null
    var city: String? = null
    var fields: MutableList<KTField> = mutableListOf()

    // Cart value as a number
    var valueShoppingCartGuest: Double = 0.0

    // Value as string (includes currency symbol)
    var valueStr: String? = null

    fun setValueShoppingCartGuest(
        valueResponse: NonResidentGuestShoppingCartValueResponse,
        formatMoneySymbol: String,
        allowDecimal: Boolean
    ) {
        // The symbol is prepended to whatever getPriceValue returns, so a symbol of "$" and a
        // result of "1.500" give "$1.500".
        val formattedPrice = formatMoneySymbol + getPriceValue(valueResponse.value, allowDecimal)
        // A null value stores 0.0 as the numeric total, while the display string is still built
        // from that null by getPriceValue.
        this.valueShoppingCartGuest = valueResponse.value?.toDouble() ?: 0.0
        this.valueStr = formattedPrice
    }

    fun getValuesForServer(): String {
        // Missing values become empty JSON strings, and area and relationship contribute only
        // their id.
        val nonNullName = jsonEscape(name ?: "")
        val nonNullIdNumber = jsonEscape(idNumber ?: "")
        val nonNullArea = jsonEscape(area?.id ?: "")
        val nonNullRelationship = jsonEscape(relationship?.id ?: "")
        val nonNullDateEntry = jsonEscape(dateEntry ?: "")
        val nonNullDateExit = jsonEscape(dateExit ?: "")
        val nonNullCity = jsonEscape(city ?: "")

        // CamposFormulario is inserted without quotes, so getValuesForm must return JSON text
        // itself; a name such as He said "hi" is emitted as He said \"hi\". identifierLocal needs
        // no escaping because it holds only G, hyphens and base-36 digits.
        return """{"IDLocalInvitado":"$identifierLocal","NombreInvitado":"$nonNullName","NumeroDocumento":"$nonNullIdNumber","FechaIngreso":"$nonNullDateEntry","FechaSalida":"$nonNullDateExit","IDAreaDestino":"$nonNullArea","IDParentesco":"$nonNullRelationship","CiudadOrigen":"$nonNullCity","CamposFormulario":${getValuesForm(fields, "IDCampo")}}"""
    }

    /**
     * Same JSON as getValuesForServer without IDLocalInvitado; keep both templates in step when a
     * field is added.
     */
    fun getValuesForServerWithoutID(): String {
        val nonNullName = jsonEscape(name ?: "")
        val nonNullIdNumber = jsonEscape(idNumber ?: "")
        val nonNullArea = jsonEscape(area?.id ?: "")
        val nonNullRelationship = jsonEscape(relationship?.id ?: "")
        val nonNullDateEntry = jsonEscape(dateEntry ?: "")
        val nonNullDateExit = jsonEscape(dateExit ?: "")
        val nonNullCity = jsonEscape(city ?: "")

        return """{"NombreInvitado":"$nonNullName","NumeroDocumento":"$nonNullIdNumber","FechaIngreso":"$nonNullDateEntry","FechaSalida":"$nonNullDateExit","IDAreaDestino":"$nonNullArea","IDParentesco":"$nonNullRelationship","CiudadOrigen":"$nonNullCity","CamposFormulario":${getValuesForm(fields, "IDCampo")}}"""
    }

    // Escapes backslashes and quotes so values stay inside their JSON strings
    private fun jsonEscape(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Builds "G-", the last five digits of the clock in base 36, then a random 0 to 999 in base
     * 36: a clock ending 12345 and a random 500 give "G-9ix-dw".
     */
    private fun getUniqueGuestShoppingId(): String {
        val timePart = (System.currentTimeMillis() % 100000).toString(36)
        val randomPart = (Math.random() * 1000).toInt().toString(36)
        return "G-$timePart-$randomPart"
    }
}
