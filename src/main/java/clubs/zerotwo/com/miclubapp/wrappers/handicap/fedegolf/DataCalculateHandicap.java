package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

/**
 * The club, course and tee the member last computed a handicap with, kept in the preferences.
 */
public class DataCalculateHandicap {

    public String idClub;
    public String idField;
    public String idBrand;

    public DataCalculateHandicap(String idClub, String idField, String idBrand) {
        this.idClub = idClub;
        this.idField = idField;
        this.idBrand = idBrand;
    }
}
