/*
 * Holds only constants, one for each value a service's first-step setting can take. Each one is
 * the exact word the server sends, so changing a constant's spelling means it no longer equals the
 * server's value.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

/**
 * The words of a service's "PrimerServicio": which reservation flow the service follows.
 */
public class ClubResServiceNavigation {
    public static final String ELEMENTS = "Elementos";
    public static final String DATE = "Fecha";
    public static final String DATE_ELEMENTS = "FechaElementos";
    public static final String DATE_ELEMENTS_TYPE_SERVICE = "FechaElementosTipoServicio";
    public static final String DATE_ELEMENTS_INFORMATIVE = "FechaElementosInformativo";
    public static final String RANDOM_ELEMENT = "ElementoAleatorio";
    public static final String ASSISTAN_ELEMENT = "Auxiliar";
    public static final String MODE_ELEMENT = "Modalidad";
    public static final String DOUBLE_ELEMENT = "ElementoDoble";
    public static final String MULTIPLE_RESERVATION = "ReservaMultiple";
    public static final String RAFFLE_RESERVATION = "SorteoTurnos";
    public static final String EXTERNAL_LINK = "LinkExterno";
}
