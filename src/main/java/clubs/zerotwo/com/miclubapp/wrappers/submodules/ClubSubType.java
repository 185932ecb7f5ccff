package clubs.zerotwo.com.miclubapp.wrappers.submodules;

/**
 * The kinds of submodule the server sends in TipoSubModulo; toString gives the server's word.
 */
public enum ClubSubType {
    NEWS("Noticias"),
    EVENT("Eventos"),
    GALLERY("Galeria"),
    FILE("Archivo"),
    FILE2("Archivo2"),
    FILE3("Archivo3"),
    RESERVATION("Reserva"),
    CATEGORY_RESERVATION("CategoriaReserva"),
    MODULE("Modulo");

    private final String value;

    ClubSubType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
