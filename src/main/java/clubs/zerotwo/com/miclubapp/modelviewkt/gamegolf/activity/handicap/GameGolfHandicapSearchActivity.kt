/*
 * Searches players by name or, with the checkbox ticked, by code, and lists them. For the player
 * tapped, it shows the name, the index and a list of games, then lets the user compute a handicap
 * by picking a club, a field and a brand in turn. Every server call goes through the repository
 * with a callback that hides the loading indicator and updates the views. The tapped player's code
 * is kept in selectedCode and fed to the chain selectClub, selectField, selectBrand, calculate,
 * where each step hands its earlier picks to the next. The calculate button does nothing until a
 * player with a code has been shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapBrand
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Handicaps of other players (game golf module "handicaps"): players of the Fedegolf record
 * searched by name or code; for the one picked, the index, the games it comes from, and the
 * handicap computed for a club, course and tee.
 */
class GameGolfHandicapSearchActivity : KTClubesActivity() {

    private lateinit var search: EditText
    private lateinit var searchByCode: CheckBox
    private lateinit var usersList: RecyclerView
    private lateinit var detailParent: View
    private lateinit var detailName: TextView
    private lateinit var detailIndex: TextView
    private lateinit var detailGames: TextView
    private lateinit var handicapResult: TextView

    /**
     * Rows shown by UsersAdapter; this same list is cleared and refilled on each search response,
     * even when the search fails.
     */
    private val users: MutableList<GameGolfHandicapUser> = ArrayList()
    private var repository: MiClubGamegolfRepository? = null
    /**
     * Code of the player last shown by showUser; it stays set after a new search, so the calculate
     * button keeps using that player until another one is tapped.
     */
    private var selectedCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_handicap_search)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        search = findViewById(R.id.search)
        searchByCode = findViewById(R.id.search_by_code)
        usersList = findViewById(R.id.usersList)
        detailParent = findViewById(R.id.detail_parent)
        detailName = findViewById(R.id.detail_name)
        detailIndex = findViewById(R.id.detail_index)
        detailGames = findViewById(R.id.detail_games)
        handicapResult = findViewById(R.id.handicap_result)
        setupClubInfo(true, null)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        // The list and the detail block are shown one at a time, swapped by searchUsers and
        // showUser; the detail starts hidden.
        detailParent.visibility = View.GONE
        usersList.adapter = UsersAdapter()
        // Both the done and the search keys of the keyboard start a search; returning false leaves
        // the event unconsumed, so the editor's default handling still runs.
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) searchUsers()
            false
        }
        findViewById<View>(R.id.search_action).setOnClickListener { searchUsers() }
        findViewById<View>(R.id.calculate).setOnClickListener { selectClub() }
        // Loaded after the views are bound, because its callback writes into search and
        // searchByCode.
        getConfiguration()
    }

    private fun getConfiguration() {
        repository?.getFedegolfModuleConfig(object : ResultCallBack<KTServerResponse<List<GameGolfModuleConfiguration>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfModuleConfiguration>>) {
                // Only the first configuration entry is used; a null or empty response keeps the
                // layout's own hint and checkbox text.
                val config = value.response?.firstOrNull() ?: return
                search.hint = Utils.getStringText(getString(R.string.golfsp_search_handicap), config.labelHandicapNameText)
                searchByCode.text = Utils.getStringText(getString(R.string.golfsp_search_by_code), config.labelHandicapCode)
            }
        })
    }

    private fun searchUsers() {
        val text = search.text.toString().trim()
        // Blank or whitespace-only input sends no request.
        if (text.isEmpty()) return
        showLoading(true)
        // The checkbox state is sent with the text, so the same text is searched either as a name
        // or as a code.
        repository?.getHandicapPlayersByNameOrCode(text, searchByCode.isChecked, object : ResultCallBack<KTServerResponse<List<GameGolfHandicapUser>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfHandicapUser>>) {
                showLoading(false)
                // Cleared before the outcome is checked, so a failed search shows an empty list
                // plus the server message as a toast.
                users.clear()
                if (value.success) {
                    value.response?.let { users.addAll(it) }
                } else {
                    value.message?.let { showMessageToastLong(it) }
                }
                // Any detail on screen is hidden and the list is shown again, even when nothing
                // was found.
                detailParent.visibility = View.GONE
                usersList.visibility = View.VISIBLE
                usersList.adapter?.notifyDataSetChanged()
            }
        })
    }

    internal fun showUser(user: GameGolfHandicapUser) {
        // A player without a code cannot be looked up, so tapping it does nothing and the current
        // view stays as it is.
        val code = user.getUserCode() ?: return
        selectedCode = code
        usersList.visibility = View.GONE
        detailParent.visibility = View.VISIBLE
        // Null name parts are dropped before joining; for example, name "P" with a null last name
        // gives "P" with no trailing space.
        detailName.text = listOfNotNull(user.name, user.lastName).joinToString(" ")
        // The index from the search row is shown at once and may be replaced when the detail
        // arrives.
        detailIndex.text = user.index?.toString() ?: ""
        // Result and games of the previously shown player are cleared so they never sit beside the
        // new name.
        handicapResult.text = ""
        detailGames.text = ""
        showLoading(true)
        // The detail and games requests run one after the other: getGames is started only from
        // this callback, whatever the detail response holds.
        repository?.getHandicapGameDetail(code, "20", object : ResultCallBack<KTServerResponse<List<GameGolfHandicapDetail>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfHandicapDetail>>) {
                showLoading(false)
                // Only the first detail entry is read, and only a non-null index overwrites the
                // one copied from the search row.
                value.response?.firstOrNull()?.let { detail ->
                    detail.index?.let { detailIndex.text = it }
                }
                getGames(code)
            }
        })
    }

    private fun getGames(code: String) {
        showLoading(true)
        repository?.getHandicapGames(code, object : ResultCallBack<KTServerResponse<List<GameGolfHandicapGame>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfHandicapGame>>) {
                showLoading(false)
                // Each game is one line: its non-null date, club, field and brand joined by " - ",
                // then ": ", the score and the differential in brackets. For example, no date,
                // club "C", field "F", brand "B", score 85 and differential 12.3 give "C - F - B:
                // 85 (12.3)". A null list shows the server message instead, or nothing.
                detailGames.text = value.response?.joinToString("\n") { game ->
                    listOfNotNull(game.date, game.club, game.field, game.brand).joinToString(" - ") +
                            ": " + (game.score ?: "") + (game.differential?.let { " ($it)" } ?: "")
                } ?: (value.message ?: "")
            }
        })
    }

    private fun selectClub() {
        // Requires a player shown by showUser; before that, the button is ignored.
        val code = selectedCode ?: return
        showLoading(true)
        repository?.getHandicapClubs(code, object : ResultCallBack<KTServerResponse<List<GameGolfHandicapClub>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfHandicapClub>>) {
                showLoading(false)
                val clubs = value.response
                // A missing or empty list ends the chain here, with the server message in a
                // dialog; fields and brands below behave the same way.
                if (clubs.isNullOrEmpty()) {
                    showDialogResponse(value.message)
                    return
                }
                // Options keep the server's order, so the chosen position indexes clubs directly;
                // a null name appears as an empty option.
                choose(clubs.map { it.name ?: "" }, getString(R.string.activity_handicap_club_hint)) { selectField(code, clubs[it]) }
            }
        })
    }

    private fun selectField(code: String, club: GameGolfHandicapClub) {
        showLoading(true)
        // Fields are requested for the chosen club's id, and brands for both ids, so each list
        // depends on the earlier picks.
        repository?.getHandicapFields(code, club.id, object : ResultCallBack<KTServerResponse<List<GameGolfHandicapField>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfHandicapField>>) {
                showLoading(false)
                val fields = value.response
                if (fields.isNullOrEmpty()) {
                    showDialogResponse(value.message)
                    return
                }
                choose(fields.map { it.name ?: "" }, getString(R.string.activity_handicap_field_hint)) { selectBrand(code, club, fields[it]) }
            }
        })
    }

    private fun selectBrand(code: String, club: GameGolfHandicapClub, field: GameGolfHandicapField) {
        showLoading(true)
        repository?.getHandicapBrands(code, club.id, field.id, object : ResultCallBack<KTServerResponse<List<GameGolfHandicapBrand>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfHandicapBrand>>) {
                showLoading(false)
                val brands = value.response
                if (brands.isNullOrEmpty()) {
                    showDialogResponse(value.message)
                    return
                }
                // The last pick starts the calculation with all three selections.
                choose(brands.map { it.name ?: "" }, getString(R.string.activity_handicap_brand_hint)) { calculate(code, club, field, brands[it]) }
            }
        })
    }

    private fun calculate(code: String, club: GameGolfHandicapClub, field: GameGolfHandicapField, brand: GameGolfHandicapBrand) {
        showLoading(true)
        repository?.getHandicap(code, club.id, field.id, brand.id, object : ResultCallBack<KTServerResponse<Int>> {
            override fun onResult(value: KTServerResponse<Int>) {
                showLoading(false)
                // A successful response with a null value is handled like a failure.
                if (value.success && value.response != null) {
                    // The result text names the club, field and brand together with the handicap
                    // value; null names show as empty text.
                    handicapResult.text = getString(R.string.golfsp_handicap_result, club.name ?: "", field.name ?: "", brand.name ?: "", value.response.toString())
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    /**
     * Shows a single-choice list with nothing preselected (-1) and calls onChosen with the picked
     * index. A negative position is ignored and cancelling does nothing, so the chain simply
     * stops.
     */
    private fun choose(options: List<String>, title: String, onChosen: (Int) -> Unit) {
        showListChoiceDialog(options.toTypedArray(), -1, title, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                if (posSelected >= 0) onChosen(posSelected)
            }

            override fun onCancel() {}
        })
    }

    /**
     * Binds users by position from the activity's users list, which searchUsers refills before
     * notifying.
     */
    private inner class UsersAdapter : RecyclerView.Adapter<UserHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            return UserHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_handicap_user_cell, parent, false))
        }

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            val user = users[position]
            holder.name.text = listOfNotNull(user.name, user.lastName).joinToString(" ")
            // Non-null code, club name and "Index n" are joined by " - "; for example, code "123",
            // no club and index 5.4 give "123 - Index 5.4".
            holder.detail.text = listOfNotNull(user.getUserCode(), user.clubName, user.index?.let { "Index $it" }).joinToString(" - ")
            // Set on every bind, because a recycled holder would otherwise still open the user it
            // showed before.
            holder.itemView.setOnClickListener { showUser(user) }
        }

        override fun getItemCount(): Int = users.size
    }

    private class UserHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val detail: TextView = view.findViewById(R.id.detail)
    }
}
