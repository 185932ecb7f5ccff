/*
 * Registers a horse's entry into a barn on behalf of an employee. onCreate reads the selected
 * horse from the shared BarnEmployeeModuleContext and fills a header card with the horse's
 * details. Tapping the barn row fetches barns through BarnRepository and opens a single-choice
 * dialog, and the pick is stored in selectedBarn. The confirm button validates that a barn is
 * chosen, asks for confirmation, and only then calls registerEntry. A success dialog's OK calls
 * dismissAll on the module context and closes the screen. selectedBarn is the shared state that
 * the dialog writes and that updateData, validation and the confirm handler read.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.Barn
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class BarnEmployeeRegisterEntryActivity : KTClubesActivity() {

    // UI Components
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var headerForm: TextView

    // Header Views
    private lateinit var headerCardParent: CardView
    private lateinit var parentCardHorseImage: CardView
    private lateinit var mainHorseImage: ImageView
    private lateinit var firstLabel: TextView
    private lateinit var secondLabel: TextView
    private lateinit var bottomLeftLabel: TextView
    private lateinit var bottomRightLabel: TextView

    // Barn Selection
    private lateinit var barnHeader: TextView
    private lateinit var barnBtn: RelativeLayout
    private lateinit var barnBtnTitle: TextView
    private lateinit var barnIcon: ImageView

    // Comments
    private lateinit var commentsHeader: TextView
    private lateinit var commentsEdit: EditText

    // Register Button
    private lateinit var confirmButton: Button

    private var mMember: ClubMember? = null

    // Data
    private var moduleContext: BarnEmployeeModuleContext? = null
    private var configuration: BarnEmployeeConfiguration? = null
    /**
     * Comes from the module context; its fields fill the header and its id is required by the
     * confirm handler, so a null horse makes confirmation do nothing.
     */
    private var horseSelected: BarnHorse? = null
    /**
     * Stays null until the user picks from the dialog; while null the barn row shows a gray
     * placeholder and validation blocks confirmation.
     */
    private var selectedBarn: Barn? = null
    /**
     * Cleared before every fetch and refilled from the response, so repeated taps on the barn row
     * never accumulate duplicate entries.
     */
    private val barnList = mutableListOf<Barn>()

    // Repository
    private lateinit var repository: BarnRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_register_entry)
        super.onCreate(savedInstanceState)

        bindViews()
        setLoading(mServiceProgressView)
        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)
        // Get the service instance from MiClubService class
        val service = MiClubService.create(this)
        // The !! makes onCreate throw a NullPointerException if the application context is null.
        val clubContext = ClubApplication.getAndContext()!!
        repository = BarnRepository(service, clubContext)

        // Get data from the shared module context
        moduleContext = BarnEmployeeModuleContext.getInstance()
        // finish() only schedules closing, so the setup calls below still run; with horseSelected
        // null, setupHeaderData leaves the header untouched.
        if (moduleContext != null) {


            configuration = moduleContext?.configuration
            horseSelected = moduleContext?.selectedHorse

            // Update header text
            headerForm.text = getString(R.string.barn_assign_barn)

        } else {
            finish()
        }

        setupClubInfo(true, null)
        setupListeners()
        setupHeaderData()
        setupVisuals()
        updateData()
    }

    /**
     * Must run before anything reads the lateinit view fields, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private fun bindViews() {
        parentLayout = findViewById(R.id.parentLayout)
        mServiceProgressView = findViewById(R.id.mServiceProgressView)
        headerForm = findViewById(R.id.headerForm)

        // Header views
        headerCardParent = findViewById(R.id.headerCardParent)
        parentCardHorseImage = findViewById(R.id.parentCardHorseImage)
        mainHorseImage = findViewById(R.id.mainHorseImage)
        firstLabel = findViewById(R.id.firstLabel)
        secondLabel = findViewById(R.id.secondLabel)
        bottomLeftLabel = findViewById(R.id.bottomLeftLabel)
        bottomRightLabel = findViewById(R.id.bottomRightLabel)

        // Barn selection
        barnHeader = findViewById(R.id.barnTitle)
        barnBtn = findViewById(R.id.parentBarnRelative)
        barnBtnTitle = findViewById(R.id.barnText)
        barnIcon = findViewById(R.id.barnIcon)

        // Comments
        commentsHeader = findViewById(R.id.commentTitle)
        commentsEdit = findViewById(R.id.commentEdit)

        // Button
        confirmButton = findViewById(R.id.registerBtn)
    }

    private fun setupListeners() {
        // Every tap refetches the barn list, so the dialog always reflects the latest server data.
        barnBtn.setOnClickListener {
            getBarnList()
        }

        confirmButton.setOnClickListener {
            if (validateStaticForm()) {
                // Elvis returns end the click silently when an id is missing; validation
                // guarantees a barn object but not that its id is non-null.
                val idHorse = horseSelected?.id ?: return@setOnClickListener
                // The comment is optional and is sent as typed, including an empty string.
                val commentStr = commentsEdit.text.toString()
                val idBarn = selectedBarn?.id ?: return@setOnClickListener

                // Values are captured now, so editing the comment while the confirmation dialog is
                // open does not change what gets sent.
                showMessageTwoButton(
                    getString(R.string.barn_sure_register_entry_horse),
                    R.string.confirm_button,
                    R.string.cancel_button,
                    ConfirmEntryListener(idHorse, commentStr, idBarn)
                )
            }
        }
    }

    /**
     * Each of the four labels is hidden when its value is null or empty; otherwise it shows
     * "Label: value" with only the label part in bold.
     */
    private fun setupHeaderData() {
        horseSelected?.let { horse ->
            // Load horse image
            if (!horse.photo.isNullOrEmpty()) {
                Picasso.with(this)
                    .load(horse.photo)
                    .into(mainHorseImage)
            } else {
                mainHorseImage.setImageDrawable(getDrawable(R.drawable.thumbail_empty))
            }

            // Set first label: Name
            if (horse.name.isNullOrEmpty()) {
                firstLabel.visibility = View.GONE
            } else {
                firstLabel.visibility = View.VISIBLE
                val nameHorse = getString(R.string.barn_name)
                val worker = horse.name

                val finalString = SpannableStringBuilder()
                    .append(nameHorse)
                    .append(": ")
                    .append(worker)

                val boldSpan = StyleSpan(Typeface.BOLD)
                // The label was appended first, so indexOf returns 0; for a label "Name" the bold
                // span covers 0 to 4 and ": value" stays plain.
                val startIdx = finalString.indexOf(nameHorse)
                val endIdx = startIdx + nameHorse.length
                finalString.setSpan(boldSpan, startIdx, endIdx, 0)

                firstLabel.text = finalString
            }

            // Set second label: Responsible
            if (horse.responsiblePerson?.name.isNullOrEmpty()) {
                secondLabel.visibility = View.GONE
            } else {
                secondLabel.visibility = View.VISIBLE
                val labelpartner = getString(R.string.barn_partner_name)
                val partner = horse.responsiblePerson?.name

                val finalString = SpannableStringBuilder()
                    .append(labelpartner)
                    .append(": ")
                    .append(partner)

                val boldSpan = StyleSpan(Typeface.BOLD)
                val startIdx = finalString.indexOf(labelpartner)
                val endIdx = startIdx + labelpartner.length
                finalString.setSpan(boldSpan, startIdx, endIdx, 0)

                secondLabel.text = finalString
            }

            // Set bottom left: Age
            if (horse.age.isNullOrEmpty()) {
                bottomLeftLabel.visibility = View.GONE
            } else {
                bottomLeftLabel.visibility = View.VISIBLE
                val labelage = getString(R.string.barn_age)
                val value = horse.age

                val finalString = SpannableStringBuilder()
                    .append(labelage)
                    .append(": ")
                    .append(value)

                val boldSpan = StyleSpan(Typeface.BOLD)
                val startIdx = finalString.indexOf(labelage)
                val endIdx = startIdx + labelage.length
                finalString.setSpan(boldSpan, startIdx, endIdx, 0)

                bottomLeftLabel.text = finalString
            }

            // Set bottom right: Breed
            if (horse.breed?.name.isNullOrEmpty()) {
                bottomRightLabel.visibility = View.GONE
            } else {
                bottomRightLabel.visibility = View.VISIBLE
                val labelName = getString(R.string.barn_breed)
                val name = horse.breed?.name

                val finalString = SpannableStringBuilder()
                    .append(labelName)
                    .append(": ")
                    .append(name)

                val boldSpan = StyleSpan(Typeface.BOLD)
                val startIdx = finalString.indexOf(labelName)
                val endIdx = startIdx + labelName.length
                finalString.setSpan(boldSpan, startIdx, endIdx, 0)

                bottomRightLabel.text = finalString
            }
        }
    }

    /**
     * On success a null response leaves barnList empty, and showBarnList then returns without
     * opening a dialog; on failure the server message is shown instead.
     */
    private fun getBarnList() {
        showLoading(true)
        barnList.clear()
        repository.getBarnEmployeeBarnList(object : ResultCallBack<KTServerResponse<List<Barn>>> {
            override fun onResult(value: KTServerResponse<List<Barn>>) {
                showLoading(false)
                if (value.success) {
                    value.response?.let { list ->
                        barnList.addAll(list)
                    }
                    showBarnList()
                } else {
                    showDialogResponse(value.message)
                }
                // Runs after both success and failure, recoloring the controls and refreshing the
                // barn row text.
                setupVisuals()
            }
        })
    }

    /**
     * Clears any validation error first, since opening the picker means the user is acting on it.
     */
    private fun showBarnList() {
        barnBtnTitle.error = null
        if (barnList.isEmpty()) {
            return
        }

        // strings and shownBarns are built in parallel and skip barns with null or empty names, so
        // a dialog position maps directly to an index in shownBarns.
        val strings = mutableListOf<String>()
        val shownBarns = mutableListOf<Barn>()
        var selectedIndex = 0
        for (barn in barnList) {
            if ((barn.name?.length ?: 0) > 0) {
                strings.add(barn.name!!)
                shownBarns.add(barn)
            }
            // The check runs after the barn is added, so indexOf finds it; for barns [X without
            // name, B, C] with C selected, strings is [B, C] and selectedIndex is 1.
            if (selectedBarn != null && barn.id == selectedBarn?.id) {
                // A selected barn without a name is not in shownBarns; indexOf returns -1, and
                // coerceAtLeast turns that into 0.
                selectedIndex = shownBarns.indexOf(barn).coerceAtLeast(0)
            }
        }

        showListChoiceDialog(
            strings.toTypedArray(),
            selectedIndex,
            getString(R.string.barn_select_barn),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                    // posSelected is used as an index into the barns shown in the dialog.
                    if (shownBarns.isNotEmpty()) {
                        selectedBarn = shownBarns[posSelected]
                        updateData()
                    }
                }

                // Cancelling keeps whatever barn was selected before.
                override fun onCancel() {}
            }
        )
    }

    /**
     * Color.parseColor throws IllegalArgumentException if colorClub is not a parseable color
     * string.
     */
    private fun setupVisuals() {
        confirmButton.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorClub))

        barnIcon.setColorFilter(Color.parseColor(colorClub))

        updateData()
    }

    /**
     * A barn without a name shows the placeholder text but in black, because the color depends on
     * the object and not its name.
     */
    private fun updateData() {
        val text = selectedBarn?.name ?: getString(R.string.barn_select_barn)
        barnBtnTitle.text = text
        barnBtnTitle.setTextColor(
            if (selectedBarn == null) Color.GRAY else Color.BLACK
        )
    }

    /**
     * The error is set on the barn row and a dialog is also shown, so the message is visible even
     * if the row is off-screen.
     */
    private fun validateStaticForm(): Boolean {
        barnBtnTitle.error = null

        if (selectedBarn == null) {
            barnBtnTitle.error = getString(R.string.barn_number)
            val req = getString(R.string.barn_number)
            showDialogResponse(getString(R.string.must_select) + " " + req)
            return false
        }

        return true
    }

    /**
     * On success a non-empty server message replaces the default success text; on failure the
     * server message is shown and the screen stays open for a retry.
     */
    private fun registerEntry(idHorse: String, commentStr: String, idBarn: String) {
        showLoading(true)
        repository.setEmployeeRegisterEntryHorse(
            idHorse,
            commentStr,
            idBarn,
            object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        var msgShow = getString(R.string.barn_success_register_entry_horse)
                        if (!value.message.isNullOrEmpty()) {
                            msgShow = value.message ?: ""
                        }

                        showMessageImage(
                            msgShow,
                            getString(R.string.dialog_ok),
                            R.drawable.ic_be_success_entry,
                            EntryImageListener(), false
                        )
                    } else {
                        showDialogResponse(value.message)
                    }
                }
            })
    }

    /**
     * Holds the values captured when confirm was tapped, so the request uses exactly what the user
     * confirmed.
     */
    inner class ConfirmEntryListener(
        private val idHorse: String,
        private val commentStr: String,
        private val idBarn: String
    ) : AlertMessageDialogFragmentListener {
        override fun doButtonPositive() {
            registerEntry(idHorse, commentStr, idBarn)
        }

        override fun doButtonNegative() {
            // Do nothing
        }
    }

    /**
     * OK on the success dialog calls dismissAll on the shared module context before finishing this
     * activity.
     */
    inner class EntryImageListener :
        AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
        override fun doButtonPositive() {
            moduleContext?.dismissAll()
            finish()
        }

        override fun doButtonNegative() {}
    }
}
