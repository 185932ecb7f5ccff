package clubs.zerotwo.com.miclubapp.wrappers.events;

/**
 * The kinds of form field the server sends in a field's type; toString gives the server's word,
 * which callers compare ignoring case.
 */
public enum ClubFieldType {
    TITLE("titulo"),
    TEXT("text"),
    TEXTAREA("textarea"),
    NUMBER("number"),
    EMAIL("email"),
    DATE("date"),
    TIME("time"),
    SELECT("select"),
    OUTERSELECT("outerselect"),
    POPUP_SELECT("popupselect"),
    POP_UP_SELECT_SEARCH("popupselectsearch"),
    RADIO("radio"),
    RADIO_GROUP("radiogroup"),
    CHECKBOX("checkbox"),
    RATING("rating"),
    IMAGE("imagen"),
    IMAGEFILE("imagenarchivo"),
    IMAGE_MASK_PHOTO("imagenmascara"),
    IMAGEINFO("imageninfo"),
    SELECT_UNIQUE_IMAGE("seleccionunicaimagen"),
    SELECT_MULTIPLE_IMAGE("seleccionmultipleimagen"),
    SIGNED_PAD("firma"),
    TERMS_CONDITIONS("terminos"),
    MEMBERUNIQUESELECTION("seleccionunicasocio"),
    CLEAN_ANSWERS("limpiarrespuestas"),
    UNDERLINEDLINK("enlace");

    private final String value;

    ClubFieldType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
