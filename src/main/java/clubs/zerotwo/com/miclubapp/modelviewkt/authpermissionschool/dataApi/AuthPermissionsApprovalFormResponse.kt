/*
 * Models the approval form response: a title, intro text, a representative field with its label,
 * value and edit flag, and the list of form fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The edit flag is a String, not a Boolean, and fields may be null.
 */
data class AuthPermissionsApprovalFormResponse (
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("PermiteEditarCampoRepresentante")
    val allowEditFieldRepresentative: String?,
    @SerializedName("TituloCampoRepresentante")
    val titleFieldRepresentative: String?,
    @SerializedName("ValorCampoRepresentante")
    val valueFieldRepresentative: String?,
    @SerializedName("TextoIntro")
    val introText: String?,
    @SerializedName("CamposFormulario")
    val fields: List<AuthPermissionsApprovalFormField>?
)
