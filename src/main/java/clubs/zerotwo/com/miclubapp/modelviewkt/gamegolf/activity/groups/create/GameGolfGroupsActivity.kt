/*
 * Shows the user's groups in a list that is reloaded from the server after each change, and edits
 * them in a dialog. The selected players of the dialog live in the shared group context, which
 * each editor initialises, and that context's JSON is what saveGroup sends to create or edit. The
 * user's own player is fetched once in onCreate and is needed only to leave a group. Calls that
 * show the loading view hide it again in their onResult.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfCreateGroupUsersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGroupContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfNewPlayerDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * The user's groups of players (game golf module "my groups"): the list from the server, a new
 * group or the edition of one (name and players, searched or created as external players), and
 * leaving a group.
 */
class GameGolfGroupsActivity : KTClubesActivity() {

    private var groupsList: RecyclerView? = null
    private var noContentMessage: TextView? = null
    /**
     * Backing list of GroupsAdapter, refilled by getGroups.
     */
    private val groups: MutableList<GameGolfMyGroup> = ArrayList()
    private var repository: MiClubGamegolfRepository? = null
    /**
     * Set when getPlayer answers; until then leaveGroup returns without doing anything.
     */
    private var selfPlayer: GameGolfPlayer? = null
    /**
     * Shared instance that holds the players picked in the open editor dialog.
     */
    private val groupContext = GameGolfManagerCreateGroupContext.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_my_groups)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        groupsList = findViewById(R.id.groupsList)
        noContentMessage = findViewById(R.id.noContentMessage)
        setupClubInfo(true, null)
        // Created before the calls below, which all go through it.
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        // The adapter is attached empty and filled when getGroups answers.
        groupsList?.adapter = GroupsAdapter()
        findViewById<View>(R.id.create_group).setOnClickListener { editGroup(null) }
        // The response is stored whether or not the call succeeded.
        repository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                selfPlayer = value.response
            }
        })
        // Runs alongside getPlayer; neither call waits for the other.
        getGroups()
    }

    private fun getGroups() {
        showLoading(true)
        repository?.getGroupsUser(object : ResultCallBack<KTServerResponse<List<GameGolfMyGroup>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfMyGroup>>) {
                showLoading(false)
                // The list is cleared even on failure, so an error leaves the screen empty with
                // the no-content message shown.
                groups.clear()
                if (value.success) {
                    value.response?.let { groups.addAll(it) }
                } else {
                    value.message?.let { showMessageToastLong(it) }
                }
                groupsList?.adapter?.notifyDataSetChanged()
                noContentMessage?.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private fun leaveGroup(group: GameGolfMyGroup) {
        // Without the group id or the user's player id the method returns before asking for
        // confirmation.
        val idGroup = group.id ?: return
        val idPlayer = selfPlayer?.id ?: return
        showMessageTwoButton(getString(R.string.golfsp_leave_group_confirm), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                showLoading(true)
                repository?.leaveGroup(idGroup, idPlayer, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        // On success the whole list is reloaded rather than the row being removed
                        // locally.
                        if (value.success) getGroups() else showDialogResponse(value.message)
                    }
                })
            }

            override fun doButtonNegative() {}
        })
    }

    /**
     * Opens the group editor: the name and the players, the group's marked. A null group creates
     * one.
     */
    private fun editGroup(group: GameGolfMyGroup?) {
        // The context is told whether this is an edit and given the group before the members are
        // added to it.
        groupContext.initContext(group != null, group)
        // The first entry is the search header text and the rest are GamePlayer items, which is
        // why the list is of Any; new players are inserted right after that header.
        val shown = mutableListOf<Any>(getString(R.string.golfsp_search_players))
        group?.players?.forEach { member ->
            val player = member.ToPlayer()
            player.selected = true
            groupContext.addPlayerGroupList(player)
            shown.add(player)
        }

        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val name = EditText(this)
        name.hint = getString(R.string.golfsp_group_name)
        name.setText(group?.name ?: "")
        content.addView(name)
        val recycler = RecyclerView(this)
        recycler.layoutManager = LinearLayoutManager(this)
        content.addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Declared before it is built so that the listeners passed to its constructor can refresh
        // it when they run later.
        lateinit var adapter: GameGolfCreateGroupUsersAdapter
        adapter = GameGolfCreateGroupUsersAdapter(shown, colorClub ?: "#000000", object : GameGolfPlayerHolder.OnItemListener {
            override fun onItemSelected(module: GamePlayer) {
                if (module.selected) {
                    module.selected = false
                    // The context's entry is found by id, since it may be a different object from
                    // the tapped one.
                    groupContext.usersGroup?.firstOrNull { it.id == module.id }?.let { groupContext.removePlayerGroupList(it) }
                } else {
                    module.selected = true
                    groupContext.addPlayerGroupList(module)
                }
                adapter.notifyDataSetChanged()
            }

            override fun onFavoriteItemSelected(module: GamePlayer) {
                val id = module.id ?: return
                // The opposite of the current favourite state is sent; the local value flips
                // between "S" and "N" only after the server reports success, and a failure leaves
                // it unchanged without a message.
                repository?.setFavorite(id, !module.favorite.checkShowServiceField(), object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        if (value.success) {
                            module.favorite = if (module.favorite.checkShowServiceField()) "N" else "S"
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        }, object : GameGolfCreateGroupUsersAdapter.OnClickItemListener {
            override fun showCreatePlayerDialog() {
                GameGolfNewPlayerDialogFragment.newInstance(colorClub ?: "#000000", object : GameGolfNewPlayerDialogFragment.AlerttNewPlayerDialogFragmentListener {
                    override fun createPlayer(name: String, cc: String?, email: String?, handicap: String, cellphone: String, gender: String) {
                        showLoading(true)
                        // A handicap that does not parse as an integer is sent as 0; for example
                        // "12.5" becomes 0.
                        repository?.createPlayer(name, cc, email, handicap.toIntOrNull() ?: 0, cellphone, gender, object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
                            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                                showLoading(false)
                                val created = value.response
                                if (value.success && created != null) {
                                    val player = created.ToPlayer()
                                    player.selected = true
                                    groupContext.addPlayerGroupList(player)
                                    // The created player is selected, added to the context and
                                    // placed at index 1, just below the search header.
                                    shown.add(1, player)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    showDialogResponse(value.message)
                                }
                            }
                        })
                    }
                }).show(fragmentManager, "NewPlayer")
            }

            override fun filterAndSearch(text: String) {
                showLoading(true)
                repository?.findPlayers(text, object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
                    override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                        showLoading(false)
                        // Earlier search results are dropped unless selected, and the header
                        // survives because it is not a GamePlayer. Example: [header, A selected,
                        // B] with server results [A, C] becomes [header, A, C].
                        shown.retainAll { it !is GamePlayer || it.selected }
                        value.response?.forEach { server ->
                            if (shown.none { it is GamePlayer && it.id == server.id }) shown.add(server.ToPlayer())
                        }
                        adapter.notifyDataSetChanged()
                    }
                })
            }
        })
        recycler.adapter = adapter

        AlertDialog.Builder(this)
            .setTitle(if (group == null) R.string.golfsp_create_group else R.string.golfsp_edit_group)
            .setView(content)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> saveGroup(group, name.text.toString()) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun saveGroup(group: GameGolfMyGroup?, name: String) {
        // Nothing is sent without a non-blank name and at least one selected player in the
        // context; a null list counts as empty.
        if (name.isBlank() || groupContext.usersGroup.isNullOrEmpty()) {
            showMessageOneButton(getString(R.string.golfsp_group_name_players), R.string.dialog_ok)
            return
        }
        val callback = object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) getGroups() else showDialogResponse(value.message)
            }
        }
        showLoading(true)
        val idGroup = group?.id
        // With an id the group is edited, otherwise created; both paths share the callback that
        // reloads the list on success.
        if (idGroup != null) {
            repository?.editMyGroup(idGroup, name, groupContext.getGroupJson(), callback)
        } else {
            repository?.createMyGroup(name, groupContext.getGroupJson(), callback)
        }
    }

    /**
     * Reads the activity's groups list directly, so getGroups notifies it after changing that
     * list.
     */
    private inner class GroupsAdapter : RecyclerView.Adapter<GroupHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
            return GroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_my_group_cell, parent, false))
        }

        override fun onBindViewHolder(holder: GroupHolder, position: Int) {
            val group = groups[position]
            holder.name.text = group.name
            // Null player names show as empty text between the commas; a null player list clears
            // the text.
            holder.players.text = group.players?.joinToString(", ") { it.name ?: "" }
            // Listeners are set on every bind so a recycled holder acts on the group it now shows.
            holder.parentLayout.setOnClickListener { editGroup(group) }
            holder.leave.setOnClickListener { leaveGroup(group) }
        }

        override fun getItemCount(): Int = groups.size
    }

    /**
     * Looks up the four views of the cell once per holder.
     */
    private class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val name: TextView = view.findViewById(R.id.name)
        val players: TextView = view.findViewById(R.id.players)
        val leave: ImageView = view.findViewById(R.id.leave)
    }
}
