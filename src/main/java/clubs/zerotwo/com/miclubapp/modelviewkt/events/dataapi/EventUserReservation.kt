package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType

/**
 * Contiene toda la información relacionada con el turno seleccionado por un socio; su información
 * es utilizada posteriormente para generar la reserva (lista de selecciones del usuario, número de
 * invitados, información, etc).
 */
data class EventUserReservation(@JvmField val idTurn: String) {

    @JvmField
    var elementsSelected: MutableList<EventResElement>? = null
    var countSubElements = 0
    @JvmField
    var listGuestSubElementsCount = ArrayList<EventGuest?>()

    fun getIdTurn(): String = idTurn

    fun getElementsSelected(): MutableList<EventResElement>? = elementsSelected

    fun getListGuestSubElementsCount(): ArrayList<EventGuest?> = listGuestSubElementsCount

    constructor(idTurn: String, elementsSelected: MutableList<EventResElement>,
                countSubElements: Int) : this(idTurn){
        this.elementsSelected = elementsSelected
        this.countSubElements = countSubElements
        // Pre-fill one null slot per sub-element so guests can be set by position; if only the
        // primary constructor runs, the list stays empty and addGuest throws.
        for (i in 0 until countSubElements){
            listGuestSubElementsCount.add(i, null)
        }
    }

    fun addGuest(guest: EventGuest, posElement: Int){
        listGuestSubElementsCount[posElement] = guest
    }

    fun removeGuest(guest: EventGuest, posElement: Int){
        listGuestSubElementsCount[posElement] = null
    }

    fun clearAllGuests(){
        // Empties the slots but keeps their count, so positions stay valid for addGuest.
        for (i in 0 until countSubElements){
            listGuestSubElementsCount[i] = null
        }
    }

    val countFillGuests: Int get() {
        var count: Int = 0
        listGuestSubElementsCount.forEach {
            if (it != null){
                count++
            }
        }
        return count
    }

    /**
     * Retorna la información de cada invitado en formato json.
     * @return información de los invitados.
     */
    fun getGuestJsonFormat(): String {
        var jsonFields = ""

        listGuestSubElementsCount.forEach {
            if (it != null){
                // A comma goes only between non-null guests, so empty slots leave no gaps; no
                // guests yields "[]".
                if (jsonFields.isNotEmpty()){
                    jsonFields += ","
                }
                jsonFields += it.convertToJson()
            }
        }
        jsonFields = "[$jsonFields]"
        return jsonFields
    }

    /**
     *  Retorna la información de cada una de las selecciones elegidas por el usuario en formato json.
     *  @return información de las selecciones.
     */
    fun getElementsJsonFormat(): String {
        var jsonFields: String = ""

        // Requires elementsSelected to be set, as the secondary constructor does; otherwise this
        // throws.
        elementsSelected!!.forEach {
            if (jsonFields.isNotEmpty())
                jsonFields += ","
            jsonFields += it.convertToJson()
        }
        jsonFields = "[$jsonFields]"
        return jsonFields
    }

    /**
     *  Retorna la información de cada una de las selecciones elegidas por el usuario en formato json para
     *  para calucular el precio de reserva en la app.
     *  @return información de las selecciones.
     */
    val elementsJsonFormatForCalculate: String get() {
        var jsonFields: String = ""

        elementsSelected!!.forEach {
            if (jsonFields.isNotEmpty())
                jsonFields += ","
            jsonFields += it.convertToJsonForCalculate()
        }
        jsonFields = "[$jsonFields]"
        return jsonFields
    }

    // region MULTIPART UTILS


    fun filterFieldsForMultipart(): MutableList<KTField> {
        val list = mutableListOf<KTField>()
        listGuestSubElementsCount.forEach { guest ->
            if (guest?.formData?.fields?.isNotEmpty() == true) {
                guest.formData?.fields?.forEach {
                    // Field types are matched against the enum names ignoring case.
                    if (it.type.equals(KTFieldType.IMAGEFILE.toString(), true) ||
                            it.type.equals(KTFieldType.IMAGE.toString(), true) ||
                            it.type.equals(KTFieldType.SIGNED_PAD.toString(), true)){
                        val paramaterPost = it.parameterPost
                        val localId = guest.localId ?: "N/A"
                        // Suffix the parameter with the guest's localId so each guest's files post
                        // under distinct names, e.g. "firma" for guest 3 becomes "firma-3";
                        // without a localId it becomes "firma-N/A".
                        it.paramSendPost = "$paramaterPost-$localId"
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    // endregion
}
