/*
 * Shows the details of the token history entry held as selected in the shared token golf module
 * context, and lets the user share that entry's QR link as plain text. onCreate binds the views,
 * loads the member and the module configuration, takes the currency symbol and decimal flag from
 * it, and reads the selected entry. Only after all that does it call setupData, which builds two
 * bold-labelled text blocks and loads the QR image. The share button passes the entry's qr string
 * to sendToShare, which opens a system chooser.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfMyTokenHistory
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.repositories.TokensGolfRepository
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class TokensGolfMyTokensHistoryDetailActivity : KTClubesActivity() {
    private lateinit var repository: TokensGolfRepository
    private var mMember: ClubMember? = null
    private var config: TokensGolfConfiguration? = null
    private lateinit var parentLayout: ViewGroup
    private lateinit var firstLabel: TextView
    private lateinit var titleExtraItems: TextView
    /**
     * Read once in onCreate from the module context; when null, setupData shows nothing and the
     * share button does nothing.
     */
    private var selectedTokenHistory: TokensGolfMyTokenHistory? = null
    private lateinit var qrImage: ImageView
    private var moduleContext: TokensGolfModuleContext? = null
    /**
     * Set in onCreate from the configuration before setupData puts it in front of the value line.
     */
    private var formatMoneySymbol = "$"
    /**
     * Passed to getPriceValue so the configuration decides how the amount is formatted.
     */
    private var allowDecimal: Boolean = false
    private lateinit var send: RelativeLayout
    private lateinit var sendIconBtn: ImageView
    private lateinit var sendTextBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tokens_golf_my_tokens_history_detail)

        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        firstLabel = findViewById(R.id.firstLabel)
        titleExtraItems = findViewById(R.id.titleExtraItems)
        qrImage = findViewById(R.id.qrImage)
        send = findViewById(R.id.send)
        sendIconBtn = findViewById(R.id.sendIconBtn)
        sendTextBtn = findViewById(R.id.sendTextBtn)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        repository = TokensGolfRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = TokensGolfModuleContext.getInstance()
        config = moduleContext?.configuration
        formatMoneySymbol = Utils.getStringText("$", config?.currencySymbol)
        allowDecimal = Utils.checkShowServiceField(config?.showDecimal)
        selectedTokenHistory = moduleContext?.selectedTokenHistory

        send.setOnClickListener {
            // The null-or-empty check is what makes the !! on the next line hold.
            if (!selectedTokenHistory?.qr.isNullOrEmpty()) {
                sendToShare(selectedTokenHistory?.qr!!)
            }
        }

        qrImage.setOnClickListener {  }

        setupData()
    }

    private fun setupData() {
        // With no selected entry, both labels and the QR image keep what the layout gives them.
        val item = selectedTokenHistory ?: return
        val firstLabelStr = SpannableStringBuilder()

        if (!item.consumerName.isNullOrEmpty()) {
            val sRed = getString(R.string.barn_partner)
            val s = item.consumerName.toString()
            firstLabelStr.append(sRed).append(": ").append(s)
            // indexOf searches the whole builder and returns the first match, so the bold span
            // lands on the earliest occurrence of the label text.
            firstLabelStr.setSpan(StyleSpan(Typeface.BOLD), firstLabelStr.indexOf(sRed), firstLabelStr.indexOf(sRed) + sRed.length, 0)
        }
        if (!item.actionNumber.isNullOrEmpty()) {
            val sRed = getString(R.string.number_action)
            val s = item.actionNumber
            // The newline is added even when no partner line came before, so this block can start
            // with an empty line.
            firstLabelStr.append("\n").append(sRed).append(": ").append(s)
            firstLabelStr.setSpan(StyleSpan(Typeface.BOLD), firstLabelStr.indexOf(sRed), firstLabelStr.indexOf(sRed) + sRed.length, 0)
        }
        if (!item.email.isNullOrEmpty()) {
            val sRed = getString(R.string.email)
            val s = item.email
            firstLabelStr.append("\n").append(sRed).append(": ").append(s)
            firstLabelStr.setSpan(StyleSpan(Typeface.BOLD), firstLabelStr.indexOf(sRed), firstLabelStr.indexOf(sRed) + sRed.length, 0)
        }

        firstLabel.text = firstLabelStr

        val firstLabelStr1 = SpannableStringBuilder()
        if (!item.value.isNullOrEmpty()) {
            val sRed = getString(R.string.tg_value)
            // The text is the currency symbol followed directly by the formatted amount, with no
            // space between them.
            val s = "$formatMoneySymbol${getPriceValue(item.value, allowDecimal)}"
            firstLabelStr1.append(sRed).append(": ").append(s)
            firstLabelStr1.setSpan(StyleSpan(Typeface.BOLD), firstLabelStr1.indexOf(sRed), firstLabelStr1.indexOf(sRed) + sRed.length, 0)
        }
        item.additionalFields?.let {
            if (it.isNotEmpty()) {
                // This lambda's item is one additional field and hides the outer history item.
                it.forEach { item ->
                    val sRed = item.key ?: ""
                    val s = item.value ?: ""
                    // The + 1 skips the newline appended next. With a builder length of 10, the
                    // newline sits at index 10, and a key "Hoyo" is made bold from 11 to 15.
                    val keyStart = firstLabelStr1.length + 1
                    firstLabelStr1.append("\n").append(sRed).append(": ").append(s)
                    // Keys and values that are null become empty text. The bold span covers the
                    // key just appended on this line.
                    firstLabelStr1.setSpan(StyleSpan(Typeface.BOLD), keyStart, keyStart + sRed.length, 0)
                }
            }
        }
        titleExtraItems.text = firstLabelStr1

        // The image is loaded only for a non-empty qr, and the load runs asynchronously into
        // qrImage.
        if (!TextUtils.isEmpty(item.qr)) {
            Picasso.with(applicationContext).load(item.qr).into(qrImage)
        }
    }

    /**
     * Sends urlFile as the plain-text body of an ACTION_SEND intent, shown through a chooser
     * titled with share_via. The link itself is shared, not the image file.
     */
    fun sendToShare(urlFile: String) {
        try {

            val sendIntent: Intent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, urlFile)
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)))
        } catch (ex: Exception) {
            showDialogResponse(getString(R.string.events_reservation_error_png_url))
        }
    }
}
