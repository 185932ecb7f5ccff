/*
 * Lets a player picked in one screen travel to another as a Parcelable. The Parcel constructor
 * reads the fields back in the same order that writeToParcel writes them. toPlayer turns the
 * result back into a GamePlayer.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import android.os.Parcel
import android.os.Parcelable

/**
 * The part of a GamePlayer that travels between screens (the player picked in the players
 * search).
 */
class GamePlayerParcelable(
    val id: String?,
    val name: String,
    val handicap: Int,
    val favorite: String?,
    val gender: String?
) : Parcelable {

    /**
     * The reads must match writeToParcel field by field (string, string, int, string, string). A
     * null name is read back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The arguments this class does not carry go in as null and two false values.
     */
    fun toPlayer(): GamePlayer {
        return GamePlayer(id, name, favorite, null, handicap, false, false, gender)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(handicap)
        parcel.writeString(favorite)
        parcel.writeString(gender)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GamePlayerParcelable> {
        override fun createFromParcel(parcel: Parcel): GamePlayerParcelable = GamePlayerParcelable(parcel)
        override fun newArray(size: Int): Array<GamePlayerParcelable?> = arrayOfNulls(size)
    }
}
