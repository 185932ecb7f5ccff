/*
 * Activity that lets a club member change a digital wallet PIN entered across five input boxes for
 * the current PIN and five for the new one. onCreate looks up the views, builds the repository,
 * reads the shared module configuration, tints the inputs and wires the continue button and
 * focus-moving text watchers. On a click, both groups are validated with checkFields and
 * concatenated into two strings. After the member confirms, changePIN sends them through
 * DigitalWalletRepository. A successful response shows an image dialog whose button clears every
 * field and finishes the activity. editTextList is shared state: indices 0 to 4 hold the
 * current-PIN boxes and 5 to 9 the new-PIN boxes, and both the watchers and cleanData rely on that
 * order.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkFields
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Screen controller; it depends on base-class helpers such as setLoading, showLoading,
 * showDialogResponse and colorClub from KTClubesActivity.
 */
class DigitalWalletChangePinActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mainTitleText: TextView
    private lateinit var headerOldPinText: TextView
    private lateinit var headerNewPinText:TextView

    private lateinit var cardOldT1: CardView
    private lateinit var cardOldT2: CardView
    private lateinit var cardOldT3: CardView
    private lateinit var cardOldT4: CardView
    private lateinit var cardOldT5: CardView
    private lateinit var oldT1: EditText
    private lateinit var oldT2: EditText
    private lateinit var oldT3: EditText
    private lateinit var oldT4: EditText
    private lateinit var oldT5: EditText

    private lateinit var cardNewT1: CardView
    private lateinit var cardNewT2: CardView
    private lateinit var cardNewT3: CardView
    private lateinit var cardNewT4: CardView
    private lateinit var cardNewT5: CardView
    private lateinit var newT1: EditText
    private lateinit var newT2: EditText
    private lateinit var newT3: EditText
    private lateinit var newT4: EditText
    private lateinit var newT5: EditText

    private lateinit var continueBtn: CardView
    private lateinit var continueTextBtn: TextView

    // Global data member
    private var mMember: ClubMember? = null

    //Repository
    private lateinit var repository: DigitalWalletRepository

    //Configuration
    private var moduleContext : DigitalWalletModuleContext? = null
    private var configuration : DigitalWalletConfiguration? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_digital_wallet_change_pin)
        super.onCreate(savedInstanceState)

        //Find Views
        parentLayout = findViewById(R.id.parentLayout)
        mainTitleText = findViewById(R.id.mainTitleText)
        headerOldPinText = findViewById(R.id.headerOldPinText)
        headerNewPinText = findViewById(R.id.headerNewPinText)

        cardOldT1 = findViewById(R.id.cardOldT1)
        oldT1 = findViewById(R.id.old_t1)
        cardOldT2 = findViewById(R.id.cardOldT2)
        oldT2 = findViewById(R.id.old_t2)
        cardOldT3 = findViewById(R.id.cardOldT3)
        oldT3 = findViewById(R.id.old_t3)
        cardOldT4 = findViewById(R.id.cardOldT4)
        oldT4 = findViewById(R.id.old_t4)
        cardOldT5 = findViewById(R.id.cardOldT5)
        oldT5 = findViewById(R.id.old_t5)

        cardNewT1 = findViewById(R.id.cardNewT1)
        newT1 = findViewById(R.id.new_t1)
        cardNewT2 = findViewById(R.id.cardNewT2)
        newT2 = findViewById(R.id.new_t2)
        cardNewT3 = findViewById(R.id.cardNewT3)
        newT3 = findViewById(R.id.new_t3)
        cardNewT4 = findViewById(R.id.cardNewT4)
        newT4 = findViewById(R.id.new_t4)
        cardNewT5 = findViewById(R.id.cardNewT5)
        newT5 = findViewById(R.id.new_t5)

        continueBtn = findViewById(R.id.continueBtn)
        continueTextBtn = findViewById(R.id.continueBtnText)

        val mLoadingView = findViewById<ProgressBar>(R.id.mServiceProgressView)

        // setup loading view Global
        setLoading(mLoadingView)
        //setup Parent view
        setParentViews(parentLayout)

        // get data object from MemberInfo
        mMember = mContext?.getMemberInfo(null)
        //Init Repository
        val context : Context = ClubApplication.getAndContext()
        // The service is created from the activity, while the repository also receives the
        // application-wide context from ClubApplication.
        repository = DigitalWalletRepository(MiClubService.create(this),context)

        //Init configuration
        moduleContext = DigitalWalletModuleContext.getInstance()
        // configuration stays null when the module context has none, and every read below goes
        // through safe calls.
        configuration = moduleContext?.configuration

        //Title
        if (!TextUtils.isEmpty(configuration?.textModifyPin))
            // TextUtils.isEmpty treats null as empty, so a missing configuration or blank
            // textModifyPin keeps the existing title.
            setTitle(configuration?.textModifyPin)


        setupClubInfo(true,null) //Club Info

        //Init Visuals
        setupBasicVisuals()

        // The keyboard is hidden before validation, and both groups must pass before anything is
        // sent; a failure in either group shows the same generic invalid-PIN message.
        continueBtn.setOnClickListener {
            closeKeyBoard()
            if(validateDataOldCode() && validateDataNewCode()){
                // The leading empty string makes the whole expression string concatenation of the
                // Editables, joined in box order, so boxes holding 1, 2, 3, 4 and 5 give "12345".
                val oldpinFirst = "" + oldT1.text + oldT2.text + oldT3.text + oldT4.text + oldT5.text
                val newpinSecond = "" + newT1.text + newT2.text + newT3.text + newT4.text + newT5.text
                // Both PIN strings are captured here, so the request uses the values present at
                // the click even if the boxes change while the dialog is open.
                showMessageTwoButton(getString(R.string.dw_sure_change_pin), R.string.dialog_ok_button,
                        R.string.dialog_cancel_button, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // The service call happens only on the positive button; the
                                // negative button just dismisses.
                                changePIN(oldpinFirst, newpinSecond)
                            }

                            override fun doButtonNegative() {
                            }
                        })
            }else{
                showDialogResponse(getString(R.string.dw_must_enter_valid_pin))
            }
        }

        //Init Array list of edit test
        editTextList.add(0, oldT1)
        // Insertion order defines the indices that setLogicDataInputText refers to. editTextList
        // is a property initializer, so it already exists when onCreate runs even though it is
        // declared further down.
        editTextList.add(1, oldT2)
        editTextList.add(2, oldT3)
        editTextList.add(3, oldT4)
        editTextList.add(4, oldT5)

        editTextList.add(5, newT1)
        editTextList.add(6, newT2)
        editTextList.add(7, newT3)
        editTextList.add(8, newT4)
        editTextList.add(9, newT5)

        //get focus and setup next and before Editext.
        setLogicDataInputText(oldT1, 1, null)
        // Each call passes the list index to focus after input and the index to focus when the box
        // is emptied. For oldT2, typing moves focus to index 2 (oldT3) and clearing moves it to
        // index 0 (oldT1). oldT5 has no next and newT1 has no previous, so focus never crosses
        // automatically between the two groups.
        setLogicDataInputText(oldT2, 2, 0)
        setLogicDataInputText(oldT3, 3, 1)
        setLogicDataInputText(oldT4, 4, 2)
        setLogicDataInputText(oldT5, null, 3)

        setLogicDataInputText(newT1, 6, null)
        setLogicDataInputText(newT2, 7, 5)
        setLogicDataInputText(newT3, 8, 6)
        setLogicDataInputText(newT4, 9, 7)
        setLogicDataInputText(newT5, null, 8)

    }

    /**
     * @see checkFields()
     */
    private fun validateDataOldCode(): Boolean{
        // Checks only the five current-PIN boxes, in display order.
        return checkFields(this, listOf(oldT1, oldT2, oldT3, oldT4, oldT5))
    }

    /**
     * @see checkFields()
     */
    private fun validateDataNewCode(): Boolean{
        // Same check applied to the five new-PIN boxes.
        return checkFields(this, listOf(newT1, newT2, newT3, newT4, newT5))
    }



    /**
     * Sets the fixed texts and tints the button and all ten boxes with colorClub. Color.parseColor
     * throws IllegalArgumentException for an unparsable colour string, and that exception would
     * propagate out of onCreate.
     */
    private fun setupBasicVisuals(){
        mainTitleText.text = getString(R.string.dw_change_pin)
        headerOldPinText.text = getString(R.string.dw_enter_current_pin)
        headerNewPinText.text = getString(R.string.dw_enter_new_pin)

        //Visual Container
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        continueTextBtn.text = getText(R.string.dw_modify)

        //Visual Inputs
        cardOldT1.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardOldT2.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardOldT3.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardOldT4.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardOldT5.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        cardNewT1.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardNewT2.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardNewT3.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardNewT4.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cardNewT5.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
    }

    /**
     * Related like TextWatcher Class to get status of input typing.
     */
    private fun setLogicDataInputText(editText: EditText, next: Int?, above: Int?) {
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Move focus forward on input and back when the field is cleared
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text counts as input and moves focus forward; an empty result,
                // such as after a delete, moves it back. Programmatic setText calls also trigger
                // this.
                if (!s.isNullOrEmpty()) {
                    next?.let { editTextList[it].requestFocus() }
                } else {
                    above?.let { editTextList[it].requestFocus() }
                }
            }
        })
    }

    /**
     * Call Service created in [repository]
     */
    internal fun changePIN(oldPIN: String?, newPIN: String?) {
        showLoading(true)
        // Null arguments are sent as empty strings. The loading indicator shown above is hidden as
        // the first step of the callback, before the result is examined.
        repository.changePin(oldPIN ?: "", newPIN ?: "", object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                // On success, the server message is shown when present and non-empty; otherwise
                // the local success text is used.
                if (value.success) {
                    val msg = getString(R.string.dw_success_change_pin)
                    showMessageImage(
                        if (!TextUtils.isEmpty(value.message) && value.message!!.isNotEmpty())
                            value.message!!
                        else msg, getString(R.string.confirm_button),
                        R.drawable.ic_change_pin_dialog,
                        object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                            override fun doButtonPositive() {
                                // Fields are cleared before the activity finishes, so the PIN
                                // digits do not stay in the views.
                                cleanData()
                                finish()
                            }

                            override fun doButtonNegative() {
                            }
                        }, false
                    )
                } else {
                    // A failure that carries no message shows no dialog, and the user simply stays
                    // on the screen.
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Init List Array
     */
    val editTextList = arrayListOf<EditText>()

    /**
     * Clean Text in all views.
     */
    internal fun cleanData() {
        // Each setText("") fires that box's watcher, so clearing any box with a previous index
        // requests focus on the preceding box. Going through all ten in order therefore leaves
        // focus on newT4.
        for (v in editTextList) {
            v.clearFocus()
            v.setText("")
        }
    }

    /**
     * Hide Keyboard
     */
    internal fun closeKeyBoard() {
        // The window token comes from the currently focused view; if nothing has focus, nothing is
        // hidden. Any exception thrown while hiding is caught and ignored.
        try {
            val view = currentFocus
            if (view != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (er: Exception) { }
    }
}
