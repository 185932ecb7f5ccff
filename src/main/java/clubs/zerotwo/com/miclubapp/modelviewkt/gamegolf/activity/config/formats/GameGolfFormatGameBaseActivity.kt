/*
 * Shared screen for configuring one golf game format. onCreate takes the shared game context and
 * reads its selected format. It shows the format's name and description and wires the confirm
 * button. Only then does it let the subclass add option rows through setupOptions. The add helpers
 * append views to optionsParent in call order, and each view is bound to a callback that writes
 * straight into the format object, so the format is edited in place while the user types or ticks.
 * On confirm the subclass's validateFormat runs and may also fill or prune the format, and only
 * then is the format written back and the screen closed.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer

/**
 * What the format configuration screens share: the format being configured (curretFormatGameSelected
 * of the game context, or of the edition context when "useCreationFromResults" is set), its name
 * and description, the option rows each screen adds, and the confirm button (text from
 * "confirmButton") that returns RESULT_OK once the screen's options are valid.
 */
abstract class GameGolfFormatGameBaseActivity : KTClubesActivity() {

    /**
     * Holds either context instance; the selected format is read from it and written back to it,
     * and gamePlayers takes the game's players from it.
     */
    protected var manager: GameGolfManagerCreateGameContext? = null
    /**
     * The same object the context holds, so option callbacks change the context's format directly;
     * when the context has none, no option rows are added.
     */
    protected var format: GameFormatGame? = null
    /**
     * Set in onCreate before setupOptions runs; every add helper appends to it, so rows appear in
     * the order the subclass calls them.
     */
    protected lateinit var optionsParent: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before the lookups below, which find their views in it.
        setContentView(R.layout.activity_gamegolf_format_game)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        optionsParent = findViewById(R.id.options)
        setupClubInfo(true, null)

        manager = if (intent.getBooleanExtra("useCreationFromResults", false)) {
            GameGolfManagerEditCreateFormatGameContext.getInstance()
        } else {
            GameGolfManagerCreateGameContext.getInstance()
        }
        format = manager?.curretFormatGameSelected
        findViewById<TextView>(R.id.title).text = format?.baseFormatGameSelected?.name
        findViewById<TextView>(R.id.description).text = format?.baseFormatGameSelected?.description
        val confirm = findViewById<Button>(R.id.confirm)
        // Without the extra the button keeps the text from the layout.
        intent.getStringExtra("confirmButton")?.let { confirm.text = it }
        confirm.setOnClickListener {
            // validateFormat may change format before it is written back (the round robin fills
            // its rounds, the subgroups screen drops empty subgroups), so the stored format
            // includes those changes.
            val error = validateFormat()
            if (error != null) {
                showMessageOneButton(error, R.string.dialog_ok)
            } else {
                manager?.curretFormatGameSelected = format
                // The launching intent is handed back as the result data.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // Called last, after the title and confirm button are set up; with a null format no option
        // rows are added.
        format?.let { setupOptions(it) }
    }

    /**
     * Adds the option rows of the screen for the format.
     */
    protected abstract fun setupOptions(format: GameFormatGame)

    /**
     * Null when the options are complete, else the message telling what is missing.
     */
    protected abstract fun validateFormat(): String?

    /**
     * The players of all the groups of the game, the ones a format can use.
     */
    protected fun gamePlayers(): List<GamePlayer> = manager?.gameGolfGame?.getPlayersInAllGroups() ?: emptyList()

    protected fun addSwitch(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        val check = CheckBox(this)
        check.text = title
        check.isChecked = checked
        // Each tick is reported at once through onChange; the box keeps no other copy of the
        // value.
        check.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
        optionsParent.addView(check)
    }

    protected fun addNumber(title: String, value: Int, onChange: (Int) -> Unit) {
        val label = TextView(this)
        label.text = title
        optionsParent.addView(label)
        val edit = EditText(this)
        // Signed numbers are accepted, so a minus sign can be typed.
        edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        edit.setText(value.toString())
        edit.setOnFocusChangeListener { _, _ -> onChange(edit.text.toString().toIntOrNull() ?: 0) }
        edit.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Every edit reports at once: text that does not parse, such as an empty field or
                // a lone "-", reports 0, while "15" reports 15.
                onChange(s?.toString()?.toIntOrNull() ?: 0)
            }
        })
        optionsParent.addView(edit)
    }

    /**
     * A row that shows the players picked and opens a list of the game players to pick them;
     * onPicked gets the players in list order.
     */
    protected fun addPlayersPicker(title: String, picked: List<GamePlayer?>?, onPicked: (MutableList<GamePlayer?>) -> Unit): TextView {
        val label = TextView(this)
        label.text = title
        optionsParent.addView(label)
        // A tappable row holding the picked names; it is returned so a screen can keep a handle on
        // it.
        val row = TextView(this)
        row.setPadding(0, 16, 0, 32)
        row.text = describe(picked)
        // Tracks the last confirmed pick so that reopening the dialog shows it ticked; a cancelled
        // dialog leaves it unchanged.
        var current = picked
        row.setOnClickListener {
            val players = gamePlayers()
            // Ticks are matched by player id, so picked players given as different objects still
            // show as checked.
            val checked = BooleanArray(players.size) { index -> current?.any { it?.id == players[index].id } == true }
            // Ticks only write into checked; nothing is reported until OK, and the next open
            // rebuilds checked from current.
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMultiChoiceItems(players.map { it.name }.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    val result = mutableListOf<GamePlayer?>()
                    // The result follows the order of the game's players, not the order of the
                    // taps; picking nothing gives an empty list.
                    players.forEachIndexed { index, player -> if (checked[index]) result.add(player) }
                    row.text = describe(result)
                    current = result
                    onPicked(result)
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
        }
        optionsParent.addView(row)
        return row
    }

    protected fun describe(players: List<GamePlayer?>?): String {
        // Null entries are skipped, so [null, a player named Ana] shows "Ana"; a null, empty or
        // all-null list shows the pick players text.
        val names = players?.filterNotNull()?.joinToString(", ") { it.name }
        return if (names.isNullOrEmpty()) getString(R.string.golfsp_pick_players) else names
    }

    protected fun addText(text: String): View {
        val label = TextView(this)
        label.text = text
        // The label fills the width of the options column.
        optionsParent.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return label
    }
}
