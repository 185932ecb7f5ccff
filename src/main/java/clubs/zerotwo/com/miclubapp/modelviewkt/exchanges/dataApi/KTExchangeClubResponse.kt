/*
 * Holds one exchange club entry read by Gson from JSON whose Spanish keys are mapped onto English
 * property names by @SerializedName. It carries the place identity (country, city, club list and
 * club name), day limits, form fields, day options and a description. Every property is nullable,
 * so a key missing from the JSON arrives as null and readers such as the search holder must check
 * for it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.dataApi

import com.google.gson.annotations.SerializedName

data class KTExchangeClubResponse(@SerializedName("IDPais") val idCountry: String?,
                                  @SerializedName("NombrePais") val countryName: String?,
                                  @SerializedName("IDCiudad") val idCity: String?,
                                  @SerializedName("Ciudad") val city: String?,
                                  @SerializedName("IDListaClubes") val idClubList: String?,
                                  @SerializedName("NombreClub") val clubName: String?,
                                  @SerializedName("DiaMinimo") val minDay: Int?,
                                  @SerializedName("DiaMaximo") val maxDay: Int?,
                                  @SerializedName("SecuenciaDia") val daySequence: Int?,
                                  @SerializedName("CampoFormulario") val formFields: List<KTExchangeFormField>?,
                                  @SerializedName("OpcionesDias") val daysOptions: List<String>?,
                                  @SerializedName("Descripcion") val descriptionStr: String?
)
