package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

/**
 * The kinds of field of the Kotlin forms; toString gives the server's word, as in ClubFieldType.
 */
enum class KTFieldType(private val value: String) {
    TITLE("titulo"),
    TEXT("text"),
    TEXTAREA("textarea"),
    NUMBER("number"),
    EMAIL("email"),
    DATE("date"),
    TIME("time"),
    SELECT("select"),
    RADIO("radio"),
    CHECKBOX("checkbox"),
    IMAGE("imagen"),
    IMAGEFILE("imagenarchivo"),
    SIGNED_PAD("firma"),
    TERMS_CONDITIONS("terminos");

    override fun toString(): String = value
}
