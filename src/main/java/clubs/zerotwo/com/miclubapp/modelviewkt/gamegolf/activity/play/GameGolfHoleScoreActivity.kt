/*
 * Edits one hole's stroke score, and optionally putts, for every player card held by the shared
 * GameGolfManagerPlayGameContext instance. onCreate reads the hole, the card list and the selected
 * player from that singleton. It then builds two RecyclerView lists over the same card list and
 * wires a keypad whose ten digit keys stand for 0–9 or 10–19, depending on the tenBtn toggle. Each
 * key press goes to setScore, which writes into the matching hole entry of the selected card.
 * goToNextPlayer then moves the selection on: after the last score it opens the putts panel when
 * putts are allowed, and otherwise it returns RESULT_OK. setValueSelectedPlayer keeps the
 * selectedForEdit flags, the position fields and the adapters in step, and setNumbersData redraws
 * the key labels and par highlights whenever the board or the mode changes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPuttsHoleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfScoreHoleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfHoleScoreActivity : KTClubesActivity() {
    var recyclerList: RecyclerView? = null
    lateinit var recyclerPutts: RecyclerView

    /**
     * Holds the very list object returned by scoreCardListToEdit, so edits to its cards are seen
     * by the manager without copying. Its order sets the order in which goToNextPlayer visits
     * players.
     */
    private var scoreCardList: List<GameGolfScoreCard> = ArrayList()
    var groupList: List<GameGolfGroup>? = null

    /**
     * Its idHole is matched against each card's holesScore entries, and its PAR drives the keypad
     * highlight. It is set to null by cleanScoreSelected just before the activity finishes.
     */
    private var selectedHole: GameHole? = null
    /**
     * This is the cursor for stroke entry, while selectedPuttCard is the cursor for putt entry. A
     * tap on the score list moves both; a tap on the putts list moves only the putt cursor.
     */
    var selectedScoreCard: GameGolfScoreCard? = null
    var selectedPuttCard: GameGolfScoreCard? = null
    private var selectedPlayer: GamePlayer? = null

    var mScoreAdapter: GameGolfScoreHoleAdapter? = null
    var mPuttsAdapter: GameGolfPuttsHoleAdapter? = null

    var mGolfManager: GameGolfManagerPlayGameContext? = null

    lateinit var parentPuttsViewGroup: ViewGroup
    lateinit var parentOkPutts: ViewGroup
    lateinit var puttsParentKeyBoard: ViewGroup

    var clearBtn: ImageButton? = null
    var oneBtn: ViewGroup? = null
    var twoBtn: ViewGroup? = null
    var threeBtn: ViewGroup? = null
    var fourBtn: ViewGroup? = null
    var fiveBtn: ViewGroup? = null
    var sixBtn: ViewGroup? = null
    var sevenBtn: ViewGroup? = null
    var eightBtn: ViewGroup? = null
    var nineBtn: ViewGroup? = null
    var tenBtn: ViewGroup? = null
    var elevenBtn: ViewGroup? = null
    var twelveBtn: ViewGroup? = null

    /**
     * Routes setScore, goToNextPlayer and setValueSelectedPlayer to the putt side. It also
     * switches the label of the eleven key between "0" (putts) and "X" (strokes).
     */
    var isPuttMode = false
    private var allowPutts = false
    /**
     * Set only by the OK button of the putts panel; once true, a back press returns RESULT_OK
     * instead of finishing without a result.
     */
    var isRegisterOkInPutts = false
    /**
     * False means the keys carry 1–9 plus 0/X; true means they carry 11–19 plus 10.
     */
    var isSecondBoard = false
    /**
     * Remembers the last flag passed to setNumbersData, so toggleKeyBoard keeps the tenBtn
     * visibility unchanged.
     */
    private var mAllowSecondBoard = true
    /**
     * Row indices of the selected putt card and score card in scoreCardList;
     * setValueSelectedPlayer recomputes them from indexOf.
     */
    var mPositionPutts = 0
    var mPositionScore = 0

    // Variables para controlar el texto de los botones (Texto Grande y Texto Pequeño)
    var oneBtnText: TextView? = null
    var oneBtnTextSub: TextView? = null

    var twoBtnText: TextView? = null
    var twoBtnTextSub: TextView? = null

    var threeBtnText: TextView? = null
    var threeBtnTextSub: TextView? = null

    var fourBtnText: TextView? = null
    var fourBtnTextSub: TextView? = null

    var fiveBtnText: TextView? = null
    var fiveBtnTextSub: TextView? = null

    var sixBtnText: TextView? = null
    var sixBtnTextSub: TextView? = null

    var sevenBtnText: TextView? = null
    var sevenBtnTextSub: TextView? = null

    var eightBtnText: TextView? = null
    var eightBtnTextSub: TextView? = null

    var nineBtnText: TextView? = null
    var nineBtnTextSub: TextView? = null

    var tenBtnText: TextView? = null
    var elevenBtnText: TextView? = null
    var elevenBtnTextSub: TextView? = null
    var twelveBtnText: TextView? = null

    /**
     * Hex color strings passed to colorizeBackgroundItemsCards: green marks the par key and the OK
     * key, and the other color resets the par key when the other board is showing.
     */
    private val colorGreen = "#2FA01C"
    private val colorNormal = "#E6E9F3"

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_game_hole_score)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))

        recyclerList = findViewById(R.id.parentList)
        parentPuttsViewGroup = findViewById(R.id.parentPutts)
        recyclerPutts = findViewById(R.id.recyclerparentPutts)
        parentOkPutts = findViewById(R.id.parentOkPutts)
        puttsParentKeyBoard = findViewById(R.id.puttsParentKeyBoard)

        clearBtn = findViewById(R.id.clearButton)

        // Inicialización de botones y textos dobles
        oneBtn = findViewById(R.id.oneButton)
        oneBtnText = findViewById(R.id.oneButtonText1)
        oneBtnTextSub = findViewById(R.id.oneButtonText2)

        twoBtn = findViewById(R.id.twoButton)
        twoBtnText = findViewById(R.id.twoButtonText1)
        twoBtnTextSub = findViewById(R.id.twoButtonText2)

        threeBtn = findViewById(R.id.threeButton)
        threeBtnText = findViewById(R.id.threeButtonText1)
        threeBtnTextSub = findViewById(R.id.threeButtonText2)

        fourBtn = findViewById(R.id.fourButton)
        fourBtnText = findViewById(R.id.fourButtonText1)
        fourBtnTextSub = findViewById(R.id.fourButtonText2)

        fiveBtn = findViewById(R.id.fiveButton)
        fiveBtnText = findViewById(R.id.fiveButtonText1)
        fiveBtnTextSub = findViewById(R.id.fiveButtonText2)

        sixBtn = findViewById(R.id.sixButton)
        sixBtnText = findViewById(R.id.sixButtonText1)
        sixBtnTextSub = findViewById(R.id.sixButtonText2)

        sevenBtn = findViewById(R.id.sevenButton)
        sevenBtnText = findViewById(R.id.sevenButtonText1)
        sevenBtnTextSub = findViewById(R.id.sevenButtonText2)

        eightBtn = findViewById(R.id.eightButton)
        eightBtnText = findViewById(R.id.eightButtonText1)
        eightBtnTextSub = findViewById(R.id.eightButtonText2)

        nineBtn = findViewById(R.id.nineButton)
        nineBtnText = findViewById(R.id.nineButtonText1)
        nineBtnTextSub = findViewById(R.id.nineButtonText2)

        tenBtn = findViewById(R.id.tenButton)
        tenBtnText = findViewById(R.id.tenButtonText1) // Solo texto principal

        elevenBtn = findViewById(R.id.elevenButton)
        elevenBtnText = findViewById(R.id.elevenButtonText1)
        elevenBtnTextSub = findViewById(R.id.elevenButtonText2)

        twelveBtn = findViewById(R.id.twelveButton)
        twelveBtnText = findViewById(R.id.twelveButtonText1)

        // getInstance may give null; in that case the whole block is skipped and scoreCardList
        // stays empty. Inside the block, the !! on scoreCardListToEdit and gameGolfGame throws if
        // the manager lacks them.
        mGolfManager = GameGolfManagerPlayGameContext.getInstance()

        if (mGolfManager != null) {
            allowPutts = mGolfManager!!.allowPutts
            selectedHole = mGolfManager!!.selectedHole
            scoreCardList = mGolfManager!!.scoreCardListToEdit!!
            groupList = mGolfManager!!.gameGolfGame!!.groups
            selectedPlayer = mGolfManager!!.selectedPlayer

            // Both adapters take selectedHole!!, so they are only built when a hole exists.
            // Without one, the later mScoreAdapter?. and mPuttsAdapter?. calls do nothing.
            if (selectedHole != null) {
                // The title string template is filled with the hole id and its PAR as text.
                val topText = String.format(
                    getString(R.string.gamegolf_hole_ideal_title),
                    selectedHole!!.idHole,
                    selectedHole!!.PAR.toString()
                )
                title = topText
                setScoreListAdapter()
                setPuttsListAdapter()
            }

            if (selectedPlayer != null) {
                // Every card whose player id equals the preselected player becomes the cursor for
                // both scores and putts and is flagged selectedForEdit. If ids repeat, the last
                // match wins.
                for (card in scoreCardList) {
                    if (selectedPlayer!!.id == card.player?.id) {
                        selectedScoreCard = card
                        selectedPuttCard = card
                        setValueSelectedPlayer(card, mPositionScore)
                    }
                }
            }

            // The putts entry button is hidden when the manager does not allow putts, so the panel
            // can then only open through goToNextPlayer, which also checks allowPutts.
            puttsParentKeyBoard.visibility = if (allowPutts) View.VISIBLE else View.GONE
        }

        setupClubInfo(true, null)
        // Draws the first board and the par labels. This must run after selectedHole is set,
        // because setupSecondsTextPar reads it and does nothing when it is null.
        setNumbersData(true)

        twelveBtn?.let { colorizeBackgroundItemsCards(it, colorGreen) }

        // Opens the putts panel at the current score row. Without a selected score card it only
        // shows a toast, which keeps the carPutt!! in setVisibilityParentPutts from getting null.
        puttsParentKeyBoard.setOnClickListener {
            if (selectedScoreCard == null) showMessageToastLong(this, getString(R.string.gamegolf_select_player))
            else setVisibilityParentPutts(true, mPositionScore, selectedScoreCard)
        }
        // Records that putts were confirmed, then closes the panel and returns to score mode; from
        // then on a back press delivers RESULT_OK.
        parentOkPutts.setOnClickListener { isRegisterOkInPutts = true; setVisibilityParentPutts(false, mPositionScore, selectedScoreCard) }

        // Listeners de los botones apuntando a las mismas funciones de lógica
        clearBtn?.setOnClickListener { setScore(-1) }
        // Each digit key adds 10 on the second board; for example, the one key enters 11 when
        // isSecondBoard is true.
        oneBtn?.setOnClickListener { if (!isSecondBoard) setScore(1) else setScore(11) }
        twoBtn?.setOnClickListener { if (!isSecondBoard) setScore(2) else setScore(12) }
        threeBtn?.setOnClickListener { if (!isSecondBoard) setScore(3) else setScore(13) }
        fourBtn?.setOnClickListener { if (!isSecondBoard) setScore(4) else setScore(14) }
        fiveBtn?.setOnClickListener { if (!isSecondBoard) setScore(5) else setScore(15) }
        sixBtn?.setOnClickListener { if (!isSecondBoard) setScore(6) else setScore(16) }
        sevenBtn?.setOnClickListener { if (!isSecondBoard) setScore(7) else setScore(17) }
        eightBtn?.setOnClickListener { if (!isSecondBoard) setScore(8) else setScore(18) }
        nineBtn?.setOnClickListener { if (!isSecondBoard) setScore(9) else setScore(19) }
        // The eleven key enters 0 on the first board, which score mode stores as "X", and 10 on
        // the second board.
        elevenBtn?.setOnClickListener { if (!isSecondBoard) setScore(0) else setScore(10) }

        tenBtn?.setOnClickListener { toggleKeyBoard() }
        // With an empty card list the OK key does nothing.
        twelveBtn?.setOnClickListener { if (scoreCardList.isNotEmpty()) onBackOkReturn() }

        // Without a prior putts OK, back finishes without setResult, so the caller sees the
        // Android default RESULT_CANCELED even though edits already landed in the shared cards.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isRegisterOkInPutts) onBackOkReturn() else finish()
            }
        })
    }

    private fun toggleKeyBoard() {
        // Flips between the 1–9 and 11–19 boards and redraws labels and par highlights.
        isSecondBoard = !isSecondBoard
        setNumbersData(mAllowSecondBoard)
    }

    private fun onBackOkReturn() {
        // Clears the selection flags on the shared cards so the caller's list shows no highlighted
        // row, then hands back the launching intent with RESULT_OK.
        cleanScoreSelected()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setVisibilityParentPutts(showPuttsRegister: Boolean, positionPutt: Int, carPutt: GameGolfScoreCard?) {
        // isPuttMode is set before setValueSelectedPlayer runs, so the selection lands in
        // mPositionPutts and the putts list scrolls to positionPutt. carPutt must not be null when
        // showing.
        if (showPuttsRegister) {
            isPuttMode = true
            parentPuttsViewGroup.visibility = View.VISIBLE
            selectedPuttCard = carPutt
            mPositionPutts = positionPutt
            setValueSelectedPlayer(carPutt!!, mPositionPutts)
            mPuttsAdapter?.notifyDataSetChanged()
        } else {
            // Hiding leaves selectedPuttCard and the stored putt values as they are; only the mode
            // and the panel visibility change.
            isPuttMode = false
            parentPuttsViewGroup.visibility = View.GONE
        }
        // Redraws in both branches, because the eleven key label depends on isPuttMode.
        setNumbersData(true)
    }

    private fun setScoreListAdapter() {
        // A tap moves both cursors to the tapped card, so opening putts afterwards starts on the
        // same player. A null scroll target leaves the list where the user tapped.
        mScoreAdapter = GameGolfScoreHoleAdapter(scoreCardList, selectedHole!!, object : GameGolfScoreHoleAdapter.OnItemListener {
            override fun onPlayerSelected(module: GameGolfScoreCard, position: Int) {
                selectedScoreCard = module
                mPositionScore = position
                selectedPuttCard = module
                mPositionPutts = position
                setValueSelectedPlayer(selectedScoreCard!!, null)
            }
        })
        recyclerList?.layoutManager = LinearLayoutManager(this)
        recyclerList?.adapter = mScoreAdapter
    }

    private fun setPuttsListAdapter() {
        // A tap here moves only the putt cursor; the score cursor and mPositionScore stay where
        // they were.
        mPuttsAdapter = GameGolfPuttsHoleAdapter(scoreCardList, selectedHole!!, object : GameGolfPuttsHoleAdapter.OnItemListener {
            override fun onPlayerPuttSelected(module: GameGolfScoreCard, position: Int) {
                selectedPuttCard = module
                mPositionPutts = position
                setValueSelectedPlayer(selectedPuttCard!!, null)
            }
        })
        recyclerPutts.layoutManager = LinearLayoutManager(this)
        recyclerPutts.adapter = mPuttsAdapter
    }

    // Lógica para determinar el output exacto basado en el teclado ingresado
    private fun setScore(score: Int?) {
        // Any value other than -1 is stored as its decimal text in the entry of the current hole.
        // For example, score mode with 7 gives "7" and with 0 gives "X", while putt mode with 0
        // gives "0". Cards are matched by player id, so every card and hole entry that matches is
        // written.
        val isDelete = score == -1

        if (isPuttMode) {
            if (selectedPuttCard == null) {
                showMessageToastLong(this, getString(R.string.gamegolf_select_player))
                return
            }
            for (card in scoreCardList) {
                if (selectedPuttCard?.player!!.id == card.player!!.id) {
                    for (hole in card.holesScore) {
                        if (selectedHole!!.idHole.equals(hole.idHole)) {
                            hole.puttScore = if (isDelete) null else score.toString()
                        }
                    }
                }
            }
            // A delete still advances to the next player, but false keeps the second board
            // showing.
            goToNextPlayer(!isDelete)
        } else {
            if (selectedScoreCard == null) {
                showMessageToastLong(this, getString(R.string.gamegolf_select_player))
                return
            }
            for (card in scoreCardList) {
                if (selectedScoreCard?.player!!.id == card.player!!.id) {
                    for (hole in card.holesScore) {
                        if (selectedHole!!.idHole.equals(hole.idHole)) {
                            // Un 0 en el teclado de golpes se guarda como "X"
                            hole.score = if (isDelete) null else { if (score == 0) "X" else score.toString() }
                        }
                    }
                }
            }
            // Same advance as in putt mode, but on the score cursor and list.
            goToNextPlayer(!isDelete)
        }
    }

    /**
     * indexOf works by equality. A card missing from the list gives -1, so index + 1 is 0 and the
     * first card is chosen.
     */
    private fun goToNextPlayer(changeKeyBoardToSecond: Boolean) {
        if (isPuttMode) {
            val index = scoreCardList.indexOf(selectedPuttCard)
            // With 4 cards, index 2 moves to card 3. Index 3 gives 4, which exceeds lastIndex 3,
            // so putt mode ends with onBackOkReturn.
            if (index + 1 <= scoreCardList.lastIndex) {
                selectedPuttCard = scoreCardList[index + 1]
                setValueSelectedPlayer(selectedPuttCard!!, index + 1)
                mPuttsAdapter?.notifyDataSetChanged()
            } else {
                onBackOkReturn()
            }
        } else {
            val index = scoreCardList.indexOf(selectedScoreCard)
            if (index + 1 <= scoreCardList.lastIndex) {
                selectedScoreCard = scoreCardList[index + 1]
                setValueSelectedPlayer(selectedScoreCard!!, index + 1)
                mScoreAdapter?.notifyDataSetChanged()
            } else {
                // After the last stroke score, the putts panel opens at the first card when putts
                // are allowed; otherwise the activity returns RESULT_OK.
                if (allowPutts) {
                    mScoreAdapter?.notifyDataSetChanged()
                    setVisibilityParentPutts(true, 0, scoreCardList[0])
                } else {
                    onBackOkReturn()
                }
            }
        }

        // After a real entry on the second board, the keypad flips back to 1–9 for the next
        // player; this also runs after the last player's entry.
        if (isSecondBoard && changeKeyBoardToSecond) {
            toggleKeyBoard()
        }
    }

    /**
     * Flags only the cards whose player id matches and stores that card's index in the position of
     * the current mode. Both adapters read selectedForEdit, so only the list of the current mode
     * is refreshed and, if a target is given, scrolled.
     */
    private fun setValueSelectedPlayer(selectedCard: GameGolfScoreCard, scrollToPosition: Int?) {
        for (card in scoreCardList) {
            if (card.player!!.id == selectedCard.player!!.id) {
                card.selectedForEdit = true
                if (isPuttMode) mPositionPutts = scoreCardList.indexOf(card) else mPositionScore = scoreCardList.indexOf(card)
            } else {
                card.selectedForEdit = false
            }
        }

        if (isPuttMode) {
            mPuttsAdapter?.notifyDataSetChanged()
            if (scrollToPosition != null) recyclerPutts.scrollToPosition(scrollToPosition)
        } else {
            mScoreAdapter?.notifyDataSetChanged()
            if (scrollToPosition != null) recyclerList?.scrollToPosition(scrollToPosition)
        }
    }

    private fun cleanScoreSelected() {
        // Clearing selectedHole makes any later setupSecondsTextPar call a no-op; selectedPuttCard
        // is left as it is.
        selectedScoreCard = null
        selectedHole = null
        for (card in scoreCardList) { card.selectedForEdit = false }
    }

    // *** CONFIGURACIÓN DE COLORES Y TEXTOS BASADOS EN EL PAR ***
    private fun setupSecondsTextPar() {
        // PAR n and n+10 share one key, and that key turns green only on the board where it shows
        // PAR. The labels are set relative to PAR: Par on PAR, Birdie on −1, Eagle on −2, Bogey on
        // +1 and Double Bogey on +2. A neighbour on the other board carries its label there, so
        // PAR 9 on the second board marks the 10 key Bogey and the 11 key Double Bogey. With PAR 4
        // on the first board, four is Par, three Birdie, two Eagle, five Bogey and six Double
        // Bogey. Only the par key's background is set here. A PAR outside 0–19 matches no branch
        // and leaves the previous labels in place.
        if (selectedHole != null) {
            val PAR = selectedHole!!.PAR

            when (PAR) {
                1 -> {
                    oneBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(oneBtnTextSub, null, null, twoBtnTextSub, threeBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null) // Sin textos en la segunda
                }
                // On the first board, PAR 11 labels only the nine key as Eagle, since 9 = 11 − 2
                // is the only neighbour on that board.
                11 -> {
                    oneBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(oneBtnTextSub, elevenBtnTextSub, null, twoBtnTextSub, threeBtnTextSub)
                    } else setTextKeyBoard(null, null, nineBtnTextSub, null, null)
                }
                2 -> {
                    twoBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(twoBtnTextSub, oneBtnTextSub, null, threeBtnTextSub, fourBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                12 -> {
                    twoBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(twoBtnTextSub, oneBtnTextSub, elevenBtnTextSub, threeBtnTextSub, fourBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                3 -> {
                    threeBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(threeBtnTextSub, twoBtnTextSub, oneBtnTextSub, fourBtnTextSub, fiveBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                13 -> {
                    threeBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(threeBtnTextSub, twoBtnTextSub, oneBtnTextSub, fourBtnTextSub, fiveBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                4 -> {
                    fourBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(fourBtnTextSub, threeBtnTextSub, twoBtnTextSub, fiveBtnTextSub, sixBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                14 -> {
                    fourBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(fourBtnTextSub, threeBtnTextSub, twoBtnTextSub, fiveBtnTextSub, sixBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                5 -> {
                    fiveBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(fiveBtnTextSub, fourBtnTextSub, threeBtnTextSub, sixBtnTextSub, sevenBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                15 -> {
                    fiveBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(fiveBtnTextSub, fourBtnTextSub, threeBtnTextSub, sixBtnTextSub, sevenBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                6 -> {
                    sixBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(sixBtnTextSub, fiveBtnTextSub, fourBtnTextSub, sevenBtnTextSub, eightBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                16 -> {
                    sixBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(sixBtnTextSub, fiveBtnTextSub, fourBtnTextSub, sevenBtnTextSub, eightBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                7 -> {
                    sevenBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(sevenBtnTextSub, sixBtnTextSub, fiveBtnTextSub, eightBtnTextSub, nineBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                17 -> {
                    sevenBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(sevenBtnTextSub, sixBtnTextSub, fiveBtnTextSub, eightBtnTextSub, nineBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                // On the second board, PAR 8 puts Double Bogey on the eleven key, which then
                // stands for 10.
                8 -> {
                    eightBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(eightBtnTextSub, sevenBtnTextSub, sixBtnTextSub, nineBtnTextSub, null)
                    } else setTextKeyBoard(null, null, null, null, elevenBtnTextSub)
                }
                18 -> {
                    eightBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(eightBtnTextSub, sevenBtnTextSub, sixBtnTextSub, nineBtnTextSub, null)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                9 -> {
                    nineBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(nineBtnTextSub, eightBtnTextSub, sevenBtnTextSub, null, null)
                    } else setTextKeyBoard(null, null, null, elevenBtnTextSub, oneBtnTextSub)
                }
                19 -> {
                    nineBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(nineBtnTextSub, eightBtnTextSub, sevenBtnTextSub, null, null)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                // PAR 0 and PAR 10 both map to the eleven key, which enters 0 or 10 depending on
                // the board.
                0 -> { // Corresponde al botón once en el primer teclado
                    elevenBtn?.let { colorizeBackgroundItemsCards(it, if (!isSecondBoard) colorGreen else colorNormal) }
                    if (!isSecondBoard) {
                        setTextKeyBoard(elevenBtnTextSub, null, null, oneBtnTextSub, twoBtnTextSub)
                    } else setTextKeyBoard(null, null, null, null, null)
                }
                // On the first board, PAR 10 puts Birdie on the nine key and Eagle on the eight
                // key.
                10 -> {
                    elevenBtn?.let { colorizeBackgroundItemsCards(it, if (isSecondBoard) colorGreen else colorNormal) }
                    if (isSecondBoard) {
                        setTextKeyBoard(elevenBtnTextSub, null, null, oneBtnTextSub, twoBtnTextSub)
                    } else setTextKeyBoard(null, nineBtnTextSub, eightBtnTextSub, null, null)
                }
            }
        }
    }

    /**
     * The labels are wiped first, so text from an earlier PAR or board does not remain. A null
     * argument leaves that slot empty.
     */
    private fun setTextKeyBoard(tPar: TextView?, tParMinus1: TextView?, tParMinus2: TextView?, tParPlus1: TextView?, tParPlus2: TextView?) {
        cleanKeyBoardSubText()
        // Asignamos los textos legibles pre-definidos
        tPar?.text = "Par"
        tParMinus1?.text = "Birdie"
        tParMinus2?.text = "Eagle"
        tParPlus1?.text = "Bogey"
        tParPlus2?.text = "Double Bogey"
    }

    /**
     * The ten and twelve keys have no sub-label, so they are not reset.
     */
    private fun cleanKeyBoardSubText() {
        oneBtnTextSub?.text = ""
        twoBtnTextSub?.text = ""
        threeBtnTextSub?.text = ""
        fourBtnTextSub?.text = ""
        fiveBtnTextSub?.text = ""
        sixBtnTextSub?.text = ""
        sevenBtnTextSub?.text = ""
        eightBtnTextSub?.text = ""
        nineBtnTextSub?.text = ""
        elevenBtnTextSub?.text = ""
    }

    private fun setNumbersData(allowSecondBoard: Boolean) {
        // On the second board every digit key shows its value plus 10, for example "3" becomes
        // "13". The eleven key shows "X" for strokes or "0" for putts on the first board, and "10"
        // on the second.
        oneBtnText?.text = if (!isSecondBoard) "1" else "11"
        twoBtnText?.text = if (!isSecondBoard) "2" else "12"
        threeBtnText?.text = if (!isSecondBoard) "3" else "13"
        fourBtnText?.text = if (!isSecondBoard) "4" else "14"
        fiveBtnText?.text = if (!isSecondBoard) "5" else "15"
        sixBtnText?.text = if (!isSecondBoard) "6" else "16"
        sevenBtnText?.text = if (!isSecondBoard) "7" else "17"
        eightBtnText?.text = if (!isSecondBoard) "8" else "18"
        nineBtnText?.text = if (!isSecondBoard) "9" else "19"
        elevenBtnText?.text = if (!isSecondBoard) if (isPuttMode) "0" else "X" else "10"

        mAllowSecondBoard = allowSecondBoard
        // INVISIBLE rather than GONE keeps the toggle key's slot in the layout when the second
        // board is not allowed.
        tenBtn?.visibility = if (allowSecondBoard) View.VISIBLE else View.INVISIBLE
        twelveBtn?.visibility = View.VISIBLE

        // The toggle label shows the shift the next press applies: +10 from the first board and
        // −10 from the second.
        tenBtnText?.text = if (!isSecondBoard) "+10" else "-10"
        twelveBtnText?.text = "OK"

        // Order matters here: the par labels are written first and the visibility pass reads them
        // afterwards, so swapping these two calls would hide labels that were just set.
        setupSecondsTextPar()
        updateVisualsSecondTextKeyboard()
    }

    // Muestra u oculta el TextView de subtítulo si tiene texto asignado
    private fun updateVisualsSecondTextKeyboard() {
        // A sub-label with empty text is set to GONE, which removes its space rather than leaving
        // a blank line under the number.
        oneBtnTextSub?.visibility = if (oneBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        twoBtnTextSub?.visibility = if (twoBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        threeBtnTextSub?.visibility = if (threeBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        fourBtnTextSub?.visibility = if (fourBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        fiveBtnTextSub?.visibility = if (fiveBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        sixBtnTextSub?.visibility = if (sixBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        sevenBtnTextSub?.visibility = if (sevenBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        eightBtnTextSub?.visibility = if (eightBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        nineBtnTextSub?.visibility = if (nineBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        elevenBtnTextSub?.visibility = if (elevenBtnTextSub?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
