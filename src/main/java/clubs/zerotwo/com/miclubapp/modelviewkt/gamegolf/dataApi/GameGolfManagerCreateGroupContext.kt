/*
 * Shared state for building or editing a golf group. Callers get the single instance through
 * getInstance and reset it with initContext. They then add or remove players and read getGroupJson
 * to send the selection.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

class GameGolfManagerCreateGroupContext protected constructor()  {

    var title: String? = null
        private set
    var groups: List<GameGolfGroup>
    var usersGroup: MutableList<GamePlayer>?
    var currentGroupSelected: GameGolfMyGroup?
    var isInEditMode: Boolean = false


    /**
     * Clears the existing player list in place and leaves title and groups untouched.
     */
    fun initContext(editionMode:Boolean = false, currentGroup: GameGolfMyGroup? = null) {
        this.usersGroup?.clear()

        this.isInEditMode = editionMode
        this.currentGroupSelected = currentGroup

    }

    fun addPlayerGroupList(module: GamePlayer) {
        if (this.usersGroup == null){
            this.usersGroup = ArrayList()
        }

        this.usersGroup?.add(module)
    }

    /**
     * Returns true whenever a list exists, even if the player was not in it. It returns false only
     * before any player was added.
     */
    fun removePlayerGroupList(module: GamePlayer):Boolean {
        if (this.usersGroup != null){
            this.usersGroup?.remove(module)
            return true
        }
        return false
    }

    /**
     * Joins each player's JSON with commas inside brackets, so two players give "[a,b]". A missing
     * or empty list gives "[]".
     */
    fun getGroupJson() : String {
        var json: String = ""
        this.usersGroup?.let {
            for (index in it.indices) {
                if (json.isNotEmpty()) { json+=","}
                json += it[index].formatJsonForMyCreateGroup()
            }
        }
        return "["+json+"]"
    }

    init {
        this.groups = ArrayList()
        this.usersGroup = null
        this.currentGroupSelected = null
    }

    companion object {

        private var instance: GameGolfManagerCreateGroupContext? = null
            @JvmName("instanceOrNew") get() {
                if (field == null) {
                    field = GameGolfManagerCreateGroupContext()
                }
                return field
            }

        /**
         * The instance getter creates the object on first access, so this assertion cannot see
         * null.
         */
        fun getInstance(): GameGolfManagerCreateGroupContext {
            return instance!!
        }
    }

}
