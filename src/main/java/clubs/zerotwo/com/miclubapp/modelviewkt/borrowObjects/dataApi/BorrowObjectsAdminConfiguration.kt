/*
 * Holds admin-side borrow screen settings that Gson fills from the Spanish JSON keys named in each
 * @SerializedName, mostly display labels plus a list of form fields; convertToKTFields turns those
 * fields into the shared KTField form type.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField

import com.google.gson.annotations.SerializedName

data class BorrowObjectsAdminConfiguration (
    @SerializedName("LabelTitulo") val labelTitle: String?,
    @SerializedName("LabelBotonIngresarPrestamo") val labelCreateBorrowBtn: String?,
    @SerializedName("LabelBotonRegistrarDevolucion") val labelRegisterReturnBtn: String?,
    @SerializedName("LabelProductosPrestados") val labelTab1: String?,
    @SerializedName("LabelProductosEntregados") val labelTab2: String?,
    @SerializedName("LabelTituloBuscador") val labelSearchHeader: String?,
    @SerializedName("LabelBuscador") val labelSearchHint: String?,
    @SerializedName("LabelTituloCantidad") val labelQuantityHeader: String?,
    @SerializedName("LabelTituloLugarEntrega") val labelPlaceDeliveryHeader: String?,
    @SerializedName("LabelBuscadorObjetos") val labelSearchProductHint: String?,
    @SerializedName("CamposFormulario") val fields: List<BorrowObjectsField>?
) {

    /**
     * Returns a new list with one KTField per field, in the same order, built by each field's
     * convertToKTField; a null fields list yields an empty list rather than null.
     */
    fun convertToKTFields(): List<KTField> {
        val ktFields: MutableList<KTField> = ArrayList()
        if (fields != null) {
            for (field in fields) {
                ktFields.add(field.convertToKTField())
            }
        }
        return ktFields
    }
}
