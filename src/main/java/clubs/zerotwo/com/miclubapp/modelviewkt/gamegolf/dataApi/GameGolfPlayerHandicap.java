package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi;

import com.google.gson.annotations.SerializedName;

/**
 * The handicap the server computed for a player of a game on its course and tee box
 * (gethandicapjuegosgolf).
 */
public class GameGolfPlayerHandicap {

    @SerializedName("IDJugador")
    private String idPlayer;

    @SerializedName("Handicap")
    private String handicap;

    public String getIdPlayer() {
        return idPlayer;
    }

    public String getHandicap() {
        return handicap;
    }
}
