/*
 * Shows a mixed list in a RecyclerView. Each GamePlayer becomes a player row, and any other object
 * becomes a header row with a search field, a search button and a create-player button.
 * getItemViewType derives the row kind from the item's runtime type, and both onCreateViewHolder
 * and onBindViewHolder use it to pick the layout and the cast. Player rows pass the club color and
 * player listener to GameGolfPlayerHolder. Header rows send search text and create-player taps to
 * OnClickItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

class GameGolfCreateGroupUsersAdapter(private var data: List<Any>,
                                      private var colorClub: String,
                                      private var listenerPlayers: GameGolfPlayerHolder.OnItemListener,
                                      private var listenerHeaders: GameGolfCreateGroupUsersAdapter.OnClickItemListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private object Const{
        const val IS_HEADER = 0
        const val IS_CELL = 1
    }
    /**
     * Any non-player item yields a header, so a list holding two non-player objects shows two
     * separate search headers.
     */
    override fun getItemViewType(position: Int): Int =
            when (data[position]) {
                is GamePlayer -> Const.IS_CELL
                else -> Const.IS_HEADER
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            Const.IS_HEADER -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_my_group_header_cell, parent, false)
                GameHeaderHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_player_cell, parent, false)
                GameGolfPlayerHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The header never reads its data item; binding only hands it the listener.
            Const.IS_HEADER-> (holder as GameHeaderHolder).bind(listenerHeaders)
            else-> (holder as GameGolfPlayerHolder).setData(colorClub, data[position] as GamePlayer, listenerPlayers)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class GameHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        var search : EditText
        var searchAction : ViewGroup
        var createPlayer : RelativeLayout

        init {
            search = view.findViewById(R.id.search)
            searchAction = view.findViewById(R.id.search_action)
            createPlayer = view.findViewById(R.id.create_player)
        }

        fun bind(listenerHeaders: OnClickItemListener) {
            val holder = this
            // Only the Done action runs a search, and other IME actions are ignored. Returning
            // false leaves the event unconsumed, so the keyboard's default handling for that
            // action still runs.
            search.setOnEditorActionListener { view, i, event ->
                when (i) {
                    EditorInfo.IME_ACTION_DONE -> {
                        holder.setSearch(listenerHeaders)
                    }
                }
                false
            }
            // Tapping the search button takes the same path as Done, so both send the text and
            // then clear the field.
            searchAction.setOnClickListener { view ->
                holder.setSearch(listenerHeaders)
            }
            createPlayer.setOnClickListener {
                listenerHeaders.showCreatePlayerDialog()
            }
        }

        // Passes the typed text to the listener and clears the field
        private fun setSearch(listenerHeaders: OnClickItemListener) {
            // The text must be read before the field is cleared on the next line, or
            // filterAndSearch would receive an empty string.
            listenerHeaders.filterAndSearch(this@GameHeaderHolder.search.text.toString())
            this@GameHeaderHolder.search.setText("")
        }
    }
    interface OnClickItemListener{
        fun showCreatePlayerDialog()
        /**
         * Receives the raw field contents, which can be empty if Done or the search button is used
         * with nothing typed.
         */
        fun filterAndSearch(text: String)
    }
}
