/*
 * Shows one equipment item to a partner. onCreate reads the selected category and equipment from
 * the shared partner module context, draws a header from that list item at once, then asks the
 * repository for the full detail. When the callback arrives, the detail replaces the header and
 * fills a container with cards built by createExtraView: one for additional information and one
 * for characteristics. setupVisuals and updateData both go through updateHeaderCell and clear the
 * container first, so each redraw starts with no cards. A failed request clears the stored detail
 * and can show the server message in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.activities.partner

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceAdditionalInformation
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenanceEquipmentResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi.EquipmentInventoryMaintenancePartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.repositories.EquipmentInventoryMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

/**
 * Muestra el detalle completo de un equipo
 */

class EquipmentInventoryMaintenancePartnerEquipmentDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var mainTitleItem: TextView
    private lateinit var subTitleItem: TextView
    private lateinit var imageItem: ImageView
    /**
     * Container that receives the detail cards. It is emptied on every redraw.
     */
    private lateinit var parentLinearDetail: LinearLayout


    private var mMember: ClubMember? = null
    /**
     * Shared holder of the partner module's current selection, read once in onCreate.
     */
    private var moduleContext: EquipmentInventoryMaintenancePartnerModuleContext? = null
    private var categorySelected: EquipmentInventoryMaintenanceCategory? = null
    private var selectedEquipment: EquipmentInventoryMaintenanceEquipmentResponse? = null
    /**
     * Stays null until a successful response with a body arrives, and is reset to null when a
     * request fails.
     */
    private var detailData: EquipmentInventoryMaintenanceEquipmentDetailResponse? = null

    // repositorio
    private lateinit var repository: EquipmentInventoryMaintenanceRepository

//________________________________________________________________________________________________________________
// Metodos de ciclo de vida...
//________________________________________________________________________________________________________________

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_inventory_maintenance_partner_detail)

        super.onCreate(savedInstanceState)

        this.parentLayout = this.findViewById(R.id.parentLayout)
        this.mainTitleItem = this.findViewById(R.id.mainTitleItem)
        this.subTitleItem = this.findViewById(R.id.subTitleItem)
        this.imageItem = this.findViewById(R.id.imageItem)
        this.parentLinearDetail = this.findViewById(R.id.parentInfoDetail)

        val loadingView = this.findViewById<ProgressBar>(R.id.mServiceProgressView)
        this.setLoading(loadingView)
        this.setParentViews(parentLayout)

        mMember = getMContext()?.getMemberInfo(null)

        repository = EquipmentInventoryMaintenanceRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )

        // If the context holds no category or no equipment, the title stays unchanged and
        // getDataDetail returns without making a request.
        moduleContext = EquipmentInventoryMaintenancePartnerModuleContext.getInstance()
        this.categorySelected = this.moduleContext?.selectedCategory
        this.selectedEquipment = this.moduleContext?.selectedEquipment

        this.categorySelected?.let {
            this.setTitle(it.name)
        }

        this.setupClubInfo(true, null)
        // setupVisuals runs before getDataDetail so the list-item header is visible while the
        // detail loads. The callback redraws it later.
        this.setupVisuals()
        this.getDataDetail()

    }



//________________________________________________________________________________________________________________
// Aqui van mis metodos privados...
//________________________________________________________________________________________________________________


    private fun setupVisuals() {
        val it = this.selectedEquipment
        // Uses the summary fields from the list selection. If there is no selection, the header is
        // blank and shows the placeholder image.
        updateHeaderCell(it?.name, it?.location, it?.model, it?.state, it?.stateColor, it?.image)
        // Clearing here means no earlier cards are visible before the detail arrives.
        this.parentLinearDetail.removeAllViews()

    }

    /**
     * Builds the subtitle as up to three "key: value" lines for location, model and status, making
     * each key bold. For example, with only a location "Gym", the subtitle is the location key
     * followed by ": Gym", and the bold span covers just the key text.
     */
    private fun updateHeaderCell(title: String?, location: String?, model: String?, status: String?, statusColor: String?, photo: String?) {
        this.mainTitleItem.text = title

        val stringBuilder = SpannableStringBuilder()


        if (!location.isNullOrEmpty()) {
            val key = getString(R.string.eim_location)
            stringBuilder.append(key).append(": ").append(location)
            // indexOf searches the whole builder and returns the first match of the key text, so
            // the bold span goes on the earliest occurrence.
            val start = stringBuilder.indexOf(key)
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + key.length,
                0
            )
        }

        // Construcción del mensaje usando Spannable
        if (!model.isNullOrEmpty()) {
            val key = getString(R.string.eim_model)
            stringBuilder.append("\n").append(key).append(": ").append(model)
            val start = stringBuilder.indexOf(key)
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + key.length,
                0
            )
        }

        // Only the status line can also get a colour span, and only when statusColor is non-empty.
        if (!status.isNullOrEmpty()) {

            val key = getString(R.string.eim_status)
            stringBuilder.append("\n").append(key).append(": ").append(status)
            val start = stringBuilder.indexOf(key)
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + key.length,
                0
            )
            if (!statusColor.isNullOrEmpty()) {
                // The colour span covers the status value just appended at the end of the subtitle.
                val startStatus = stringBuilder.length - status.length

                val stringColor = statusColor
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for text it cannot parse.
                val color = Color.parseColor(stringColor)
                val spannableColor = ForegroundColorSpan(color)

                // Example: a 30-character subtitle ending in "Active" gives startStatus 24, so the
                // colour span runs from 24 to 30.
                stringBuilder.setSpan(spannableColor, startStatus, startStatus + status.length, 0)
            }

        }

        // When location, model and status are all empty, the subtitle is blank.
        this.subTitleItem.text = stringBuilder

        if (!photo.isNullOrEmpty()) {
            // Picasso loads the URL asynchronously into imageItem. Without a photo, the empty
            // thumbnail resource is shown instead.
            Picasso.with(this).load(photo).into(this.imageItem)
        } else {
            this.imageItem.setImageResource(R.drawable.thumbail_empty)
        }
    }

    /**
     * Builds one white card holding a vertical list: an optional bold title, an optional
     * description, then one row for each extra entry. An entry is shown only if both its title and
     * its value are non-empty.
     */
    private fun createExtraView(titleStr: String?, descriptionStr: String?, listExtras: List<EquipmentInventoryMaintenanceAdditionalInformation>?): ViewGroup {
        val context = this
        val cardView = CardView(context)
        // Configura el CardView
        val cardLayoutParams = LinearLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The margins, radius, elevation and padding set here are raw pixel values, so their
        // visual size depends on screen density.
        cardLayoutParams.setMargins(16, 16, 16, 16)

        cardView.layoutParams = cardLayoutParams
        cardView.radius = 20f
        cardView.cardElevation = 5f
        cardView.setCardBackgroundColor(getColor(R.color.white))


        // Crea el diseño interno
        val llLayout = LinearLayout(context)
        // Configura el diseño interno
        val textLayoutParams = LinearLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            1f
        )

        llLayout.layoutParams = textLayoutParams
        llLayout.orientation = LinearLayout.VERTICAL
        llLayout.setPadding(20, 20, 20, 20)

        // Agrega el diseño interno al CardView
        cardView.addView(llLayout)

        // Agrega el título y la descripción al diseño interno
        if (!titleStr.isNullOrEmpty()) {
            val titleTextView = TextView(context)
            titleTextView.layoutParams = LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            titleTextView.text = titleStr
            titleTextView.setTypeface(null, Typeface.BOLD)
            llLayout.addView(titleTextView)

        }


        if (!descriptionStr.isNullOrEmpty()) {
            val descriptionTextView = TextView(context)
            descriptionTextView.layoutParams = LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            descriptionTextView.text = descriptionStr
            llLayout.addView(descriptionTextView)
        }

        if (!listExtras.isNullOrEmpty()) {
            listExtras.forEach { item ->
                if (!item.title.isNullOrEmpty() && !item.value.isNullOrEmpty()) {
                    val subTextView = TextView(context)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    subTextView.layoutParams = params
                    val stringBuilder = SpannableStringBuilder()
                    // Each row starts with a newline, which leaves a blank line above it. For
                    // title "Brand" and value "Acme", the row text is a newline followed by
                    // "Brand: Acme", and the bold span runs from 1 to 6.
                    stringBuilder.append("\n").append(item.title).append(": ")
                        .append(item.value)
                    val start = stringBuilder.indexOf(item.title)
                    stringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + item.title.length,
                        0
                    )

                    subTextView.text = stringBuilder
                    llLayout.addView(subTextView)
                }
            }

        }

        return cardView
    }


    /**
     * Redraws everything from detailData: first the header, then the information card and the
     * features card, each only when its data is non-empty. When detailData is null, the title is
     * cleared, the subtitle is empty and the placeholder image appears.
     */
    private fun updateData() {

        val it = this.detailData
        updateHeaderCell(it?.name, it?.location, it?.model, it?.state, it?.stateColor, it?.image)
        // Clearing first stops repeated calls from stacking duplicate cards.
        this.parentLinearDetail.removeAllViews()
        // Informacion general
        if (!this.detailData?.additionalInformation.isNullOrEmpty()) {
            val title = getString(R.string.eim_equipment_information)
            // Additional information is passed as the extras list, while characteristics below are
            // passed as the description text.
            val view = createExtraView(title, null, this.detailData?.additionalInformation)
            this.parentLinearDetail.addView(view)
        }
        // Caracteristicas
        if (!this.detailData?.characteristics.isNullOrEmpty()) {
            val title = getString(R.string.eim_features)
            val view = createExtraView(title, this.detailData?.characteristics, null)
            this.parentLinearDetail.addView(view)
        }
    }

    private fun getDataDetail() {

        // Both ids are required. If either is missing, no loading indicator is shown and no
        // request is made.
        val catId = this.categorySelected?.idCategory ?: return
        val equipmentId = this.selectedEquipment?.idEquipment ?: return

        this.showLoading(true)
        this.repository.getPartnerEquipmentDetail(
            catId,
            equipmentId,
            object : ResultCallBack<KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>> {
                // The loading indicator is turned off before the branch, so it is hidden after
                // both success and failure.
                override fun onResult(value: KTServerResponse<EquipmentInventoryMaintenanceEquipmentDetailResponse>) { this@EquipmentInventoryMaintenancePartnerEquipmentDetailActivity.showLoading(false)
                    // A success flag with a null response changes nothing, and the list-item
                    // header stays in place.
                    if (value.success) { value.response?.let { response -> this@EquipmentInventoryMaintenancePartnerEquipmentDetailActivity.detailData = response
                        this@EquipmentInventoryMaintenancePartnerEquipmentDetailActivity.updateData()
                    }
                    } else { this@EquipmentInventoryMaintenancePartnerEquipmentDetailActivity.detailData = null
                        this@EquipmentInventoryMaintenancePartnerEquipmentDetailActivity.updateData()
                        val message = value.message
                        // The dialog appears only when the server sent a message.
                        if (message != null) { this@EquipmentInventoryMaintenancePartnerEquipmentDetailActivity.showDialogResponse(message)}
                    }
                }
            }
        )
    }






}
