package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import clubs.zerotwo.com.miclubapp.fragments.main.ClubExchangesFragment;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The exchanges module's configuration: how the club is chosen (by country and city, or by a
 * search), which fields are asked, the texts of its buttons and its ads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangesConfig {

    @JsonProperty("PermitePais")
    public String allowCountry;
    @JsonProperty("PermiteCiudad")
    public String allowCity;
    @JsonProperty("PermiteComentarios")
    public String allowComments;
    @JsonProperty("BuscadorClubes")
    public String searchableClub;
    @JsonProperty("LabelBotonPais")
    public String labelButtonCountry;
    @JsonProperty("LabelBotonCiudad")
    public String labelButtonCity;
    @JsonProperty("LabelBotonClub")
    public String labelButtonClub;
    @JsonProperty("LabelDescripcionClub")
    public String labelDescriptionClubBtn;
    @JsonProperty("TextoBuscadorClubes")
    public String headerSearchClub;
    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;

    public boolean isAllowCountry() {
        return Utils.checkShowServiceField(allowCountry);
    }

    public boolean isAllowCity() {
        return Utils.checkShowServiceField(allowCity);
    }

    public boolean showComments() {
        return Utils.checkShowServiceField(allowComments);
    }

    /**
     * A club search when BuscadorClubes is set, else the choice by country and city.
     */
    public ClubExchangesFragment.ExchangeSelectionType getTypeSearchSelection() {
        return Utils.checkShowServiceField(searchableClub)
                ? ClubExchangesFragment.ExchangeSelectionType.SEARCHABLE_CLUB
                : ClubExchangesFragment.ExchangeSelectionType.CITY_AND_COUNTRY;
    }
}
