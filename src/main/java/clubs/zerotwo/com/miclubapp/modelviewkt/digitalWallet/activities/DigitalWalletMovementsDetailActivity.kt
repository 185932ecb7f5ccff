/*
 * Shows the detail of one wallet movement, taken from the shared DigitalWalletModuleContext
 * singleton rather than from the launching intent. onCreate binds the views, reads the module
 * configuration and the selected movement from that context, and then calls setupData. setupData
 * clears the detail container and rebuilds it as a column of bold-title and value text rows, each
 * produced by createView. The title text and the decimal display both come from the configuration,
 * and a missing movement closes the screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletMovement
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class DigitalWalletMovementsDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var parentCard: CardView
    private lateinit var parentDetail: LinearLayout
    private lateinit var mainTitle: TextView
    private lateinit var leftImage: ImageView
    private var mMember: ClubMember? = null
    private lateinit var repository: DigitalWalletRepository
    private var configuration: DigitalWalletConfiguration? = null
    private var allowDecimal: Boolean = false

    private var moduleContext: DigitalWalletModuleContext? = null
    private var movementDetail: DigitalWalletMovement? = null

    /**
     * The layout is set before super.onCreate, and the views are bound before setupData runs.
     * setupData relies on parentDetail, mainTitle and leftImage already being assigned and on
     * configuration and movementDetail already being read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_movements_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        parentCard = findViewById(R.id.parentCard)
        parentDetail = findViewById(R.id.parentItems)
        mainTitle = findViewById(R.id.mainTitle)
        leftImage = findViewById(R.id.leftImage)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        setParentViews(parentLayout)

        mMember = mContext?.getMemberInfo(null)

        repository = DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // This screen only reads the singleton. The selected movement and the configuration must
        // already be stored there when the activity starts, or setupData finishes it at once.
        moduleContext = DigitalWalletModuleContext.getInstance()
        configuration = moduleContext?.configuration
        movementDetail = moduleContext?.movementSelected

        //set title
        if(!TextUtils.isEmpty(configuration?.textViewMovements)){
            title = configuration?.textViewMovements
        }

        setupClubInfo(true, null)

        // Read once here and reused for every price this screen formats, so the value row follows
        // the module's showDecimal setting.
        allowDecimal = Utils.checkShowServiceField(configuration?.showDecimal)

        setupData()
    }

    /**
     * Rebuilds the card from scratch. removeAllViews first means a repeated call replaces the rows
     * instead of appending duplicates.
     */
    private fun setupData(){

        parentDetail.removeAllViews()

        // The screen needs a selected movement in the shared module context; without one it closes
        // here rather than showing an empty card.
        val movement = movementDetail ?: run { finish(); return }

        // The icon starts INVISIBLE rather than GONE, so for any type other than credito or debito
        // the image keeps its space and the title does not shift. The type comparison ignores
        // case, and a null type becomes "" and matches neither.
        leftImage.visibility = View.INVISIBLE
        val type = movement.movementType ?: ""
        if(type.equals("credito", true)){
            leftImage.visibility = View.VISIBLE
            leftImage.setImageDrawable(resources.getDrawable(R.drawable.dw_income))
        }else if(type.equals("debito", true)){
            leftImage.visibility = View.VISIBLE
            leftImage.setImageDrawable(resources.getDrawable(R.drawable.dw_egress))
        }

        mainTitle.text = movement.description

        // The amount row always comes first, then the date row, and the server's additional rows
        // after them. A null date shows an empty value line under its title.
        val value = "$"+ Utils.getPriceValue(movement.value, allowDecimal)
        val titleValue = getString(R.string.dw_value)
        val viewValue = createView(titleValue, value)
        parentDetail.addView(viewValue)

        val date = movement.date ?: ""
        val titleDate = getString(R.string.date)
        val viewDate = createView(titleDate, date)
        parentDetail.addView(viewDate)

        // Additional info is optional. An entry is shown only when both its title and its value
        // are non-empty, so half-filled entries are skipped silently.
        movement.additionalInfo?.let {
            if(it.isNotEmpty()) {
                it.forEach { info ->
                    if(!TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.value)){
                        val titleValue = info.title ?: ""
                        val desValue = info.value ?: ""
                        val pair = createView(titleValue, desValue)
                        parentDetail.addView(pair)
                    }
                }
            }
        }

    }

    /**
     * Builds one row as a TextView with a 20 px bottom margin and 18sp text. The title goes on the
     * first line in bold and the value on the second line in normal weight.
     */
    private fun createView(titleStr: String, valueStr: String): View{

        val view = TextView(this)
        val params = LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 20)
        view.layoutParams = params
        view.textSize = 18f

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(titleStr)
                .append("\n")
                .append(valueStr)
        val ssb: CharSequence = spannableStringBuilder

        // The title is appended first, so indexOf finds it at 0. For example, "Valor" and "$1.000"
        // give "Valor\n$1.000" with bold over 0..5. An empty title gives 0..0, so nothing is
        // bolded. The span is set on the builder after it is assigned to ssb, which is the same
        // object, so the bold shows.
        val start = ssb.indexOf(titleStr)
        val end = start + titleStr.length
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)

        view.text = ssb

        return view
    }
}
