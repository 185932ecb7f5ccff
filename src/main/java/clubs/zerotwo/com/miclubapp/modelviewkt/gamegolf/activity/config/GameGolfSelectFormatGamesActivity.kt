/*
 * Shows the server's golf formats grouped under category headers and opens the configuration
 * screen that matches the picked format's type. findFormats flattens the categories into one mixed
 * list of header strings and formats. FormatsAdapter binds that list with a single layout, telling
 * the two kinds apart by type. selectFormat stores the pick in the shared create-game context
 * before launching, and a RESULT_OK from that screen closes this one with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfRobinFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSelectPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfStablefordFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSubGroupsFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPairPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatGameCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The formats the server offers, by category. Picking one opens the configuration screen of its
 * type; when that screen confirms, the configured format is in curretFormatGameSelected of the game
 * context and this screen returns RESULT_OK.
 */
class GameGolfSelectFormatGamesActivity : KTClubesActivity() {

    /**
     * Request code for the format screens, checked in onActivityResult.
     */
    private val CONFIG_FORMAT = 661

    /**
     * Mixed rows: one String per category header, followed by that category's GameGolfFormatGame
     * entries, in server order.
     */
    private val items: MutableList<Any> = ArrayList()
    private var formatsList: RecyclerView? = null
    private var repository: MiClubGamegolfRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_select_format_games)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        formatsList = findViewById(R.id.formatsList)
        setupClubInfo(true, null)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        formatsList?.adapter = FormatsAdapter()
        findFormats()
    }

    private fun findFormats() {
        showLoading(true)
        repository?.findFormatGames(object : ResultCallBack<KTServerResponse<List<GameGolfFormatGameCategory>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfFormatGameCategory>>) {
                showLoading(false)
                if (value.success) {
                    items.clear()
                    // Example: categories (A: f1, f2) and (name null, formats null) give "A", f1,
                    // f2, "". A null name still adds an empty header row, while null formats add
                    // nothing. A null response leaves the list empty; on failure the old rows
                    // stay.
                    value.response?.forEach { category ->
                        items.add(category.name ?: "")
                        category.formats?.let { items.addAll(it) }
                    }
                    formatsList?.adapter?.notifyDataSetChanged()
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    internal fun selectFormat(format: GameGolfFormatGame) {
        // Stored, wrapped in GameFormatGame, before the type is checked.
        GameGolfManagerCreateGameContext.getInstance().curretFormatGameSelected = GameFormatGame(format)
        // Types are compared ignoring case, and a null type matches none of them. "individual" and
        // "grupal" share one screen. With no match, screen is null and nothing opens.
        val screen = when {
            format.type.equals("individual", true) || format.type.equals("grupal", true) -> GameGolfSelectPlayersFormatGameActivity::class.java
            format.type.equals("individual_versus", true) -> GameGolfVsPlayersFormatGameActivity::class.java
            format.type.equals("sub_grupal", true) -> GameGolfSubGroupsFormatGameActivity::class.java
            format.type.equals("pair_versus", true) -> GameGolfVsPairPlayersFormatGameActivity::class.java
            format.type.equals("robin", true) -> GameGolfRobinFormatGameActivity::class.java
            format.type.equals("stableford", true) -> GameGolfStablefordFormatGameActivity::class.java
            else -> null
        }
        if (screen != null) {
            val intent = Intent(this, screen)
            // Both extras go to whichever format screen opens: creation from results switched off,
            // and the confirm button labelled with gamegolf_select.
            intent.putExtra("useCreationFromResults", false)
            intent.putExtra("confirmButton", getString(R.string.gamegolf_select))
            startActivityForResult(intent, CONFIG_FORMAT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CONFIG_FORMAT && resultCode == RESULT_OK) {
            // Replies with the intent this screen was started with, not the format screen's data.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private inner class FormatsAdapter : RecyclerView.Adapter<FormatHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormatHolder {
            return FormatHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gamegolf_format_cell, parent, false))
        }

        /**
         * One layout serves both kinds, so each bind resets the typeface, the description
         * visibility and the click listener. A recycled format row reused as a header must lose
         * its click, and a recycled header reused as a format must become normal and clickable
         * again.
         */
        override fun onBindViewHolder(holder: FormatHolder, position: Int) {
            val item = items[position]
            if (item is GameGolfFormatGame) {
                holder.title.text = item.name
                holder.title.setTypeface(null, Typeface.NORMAL)
                holder.description.text = item.description
                // An empty or null description hides the line.
                holder.description.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.itemView.setOnClickListener { selectFormat(item) }
            } else {
                // Headers are the Strings added in findFormats.
                holder.title.text = item.toString()
                holder.title.setTypeface(null, Typeface.BOLD)
                holder.description.visibility = View.GONE
                holder.itemView.setOnClickListener(null)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    private class FormatHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }
}
