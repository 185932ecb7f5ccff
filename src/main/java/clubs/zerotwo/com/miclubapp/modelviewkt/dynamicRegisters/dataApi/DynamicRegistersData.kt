package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import com.google.gson.annotations.SerializedName

/**
 * Labels of the dynamic registers module.
 */
data class DynamicRegistersConfiguration(
    @SerializedName("LabelTituloCategorias") val labelCategoriesTitle: String?,
    @SerializedName("LabelBotonNuevoRegistro") val labelNewRegisterBtn: String?,
    @SerializedName("LabelBotonConfirmarRegistro") val labelConfirmRegisterBtn: String?
)

/**
 * A kind of register (form type) the member can fill.
 */
data class DynamicRegistersModule(
    @SerializedName("IDTipoFormulario") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Icono") val icon: String?
)

/**
 * A register the member made of one kind.
 */
data class DynamicRegistersRecord(
    @SerializedName("IDRegistroDinamico") val id: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Fecha") val date: String?
)

/**
 * The form of a kind of register: its questions.
 */
data class DynamicRegistersForm(
    @SerializedName("IDTipoFormulario") val id: String?,
    @SerializedName("Campos") val fields: List<DynamicRegistersField>?
) {
    fun convertToKTFields(): MutableList<KTField> = fields?.map { it.convertToKTField() }?.toMutableList() ?: ArrayList()
}

/**
 * A register the member made, with its questions answered, for editing.
 */
data class DynamicRegistersRecordDetail(
    @SerializedName("IDRegistroDinamico") val id: String?,
    @SerializedName("Campos") val fields: List<DynamicRegistersField>?
) {
    fun convertToKTFields(): MutableList<KTField> = fields?.map { it.convertToKTField() }?.toMutableList() ?: ArrayList()
}

/**
 * Whether the member must fill a register before using the app, and the text that says so.
 */
data class DynamicRegisterMandatory(
    @SerializedName("RegistroObligatorio") val mandatoryRegister: String?,
    @SerializedName("LabelRegistroObligatorio") val labelMandatoryRegister: String?
)
