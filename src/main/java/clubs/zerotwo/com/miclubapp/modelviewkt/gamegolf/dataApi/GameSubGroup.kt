/*
 * Keeps a subgroup's player slots, where null is an empty slot, so players can be placed by
 * position and the slot count resized to a player count.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameSubGroup(var players: MutableList<GamePlayer?> = mutableListOf()) {
    var idSubGroup: String = ""

    fun replacePlayer(gamePlayerNew: GamePlayer,position: Int):Boolean{

        // Returns false when the position is out of range.
        if(position >= 0 && position < players.size){
            for (player in players){
                if(player != null){
                    // Any slot holding the same id blocks the change, even the target slot, so
                    // re-placing the same player there also returns false.
                    if(player.id == gamePlayerNew.id ){
                        return false
                    }
                }
            }
            players[position] = gamePlayerNew
            return true
        }
        return false

    }

    fun checkRemovePlayerCounts(playersCount: Int){

        // For example, 2 slots and a count of 4 add two nulls, while 4 slots and a count of 1 drop
        // the last three.
        if (players.size != playersCount){
            if (playersCount > players.size){
                for(i in 0 until (playersCount - players.size)){
                    players.add(null)
                }
            } else {
                for(i in 0 until (players.size - playersCount)){
                    players.removeAt(players.size - 1)
                }
            }
        }
    }
}
