/*
 * Shows a detail screen for the horse currently selected in BarnPartnerModuleContext: a header
 * card with photo and bold-labelled fields, and a list of three fixed categories below it.
 * onCreate binds the views, reads the selected horse from the shared module context, then runs
 * setHeaderData, setListAdapter and setupListData in that order. Tapping a category goes through
 * openIntent: the first fetches the horse resume from BarnRepository and shows it as a URL or as
 * HTML in another activity, and the other two start their own list activities.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters.BPCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnDetailCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorseBreed
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerHorseResumeResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnPartnerModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class BarnPartnerHorseDetailActivity : KTClubesActivity() {

    private lateinit var secondLabel: TextView
    private lateinit var thirdLabel: TextView
    private lateinit var firstLabel: TextView
    private lateinit var headerCategories: TextView
    private lateinit var bottomRightLabel: TextView
    private lateinit var bottomLeftLabel: TextView
    private lateinit var parentLayout: ViewGroup
    private lateinit var headerCardParent: CardView
    private lateinit var parentCardHorseImage: CardView
    private lateinit var mainHorseImage: ImageView
    private lateinit var recyclerCategories: RecyclerView
    private lateinit var noContentMessage: TextView

    /**
     * Built in onCreate from a MiClubService instance; getHorseResumeDetail needs it already
     * assigned.
     */
    private lateinit var repository: BarnRepository
    private var moduleContext: BarnPartnerModuleContext? = null
    private var configuration: BarnPartnerConfiguration? = null
    /**
     * Copied from the module context in onCreate; when it stays null, setHeaderData hides the
     * content and getHorseResumeDetail does nothing.
     */
    private var horseSelected: BarnHorse? = null

    /**
     * Backing list handed to the adapter in setListAdapter and filled afterwards by setupListData.
     */
    private val categoriesList: MutableList<BarnDetailCategory> = mutableListOf()
    private var adapterCategories: RecyclerFilterAdapter<BarnDetailCategory, BPCategoriesHolder>? = null

    private var mMember: ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so the layout is already in place while
        // the base class runs its own onCreate.
        setContentView(R.layout.activity_barn_partner_horse_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        headerCardParent = findViewById(R.id.headerCardParent)
        parentCardHorseImage = findViewById(R.id.parentCardHorseImage)
        mainHorseImage = findViewById(R.id.mainHorseImage)
        firstLabel = findViewById(R.id.firstLabel)
        secondLabel = findViewById(R.id.secondLabel)
        thirdLabel = findViewById(R.id.thirdLabel)
        bottomLeftLabel = findViewById(R.id.bottomLeftLabel)
        bottomRightLabel = findViewById(R.id.bottomRightLabel)
        headerCategories = findViewById(R.id.headerCategories)
        noContentMessage = findViewById(R.id.noDataFoundText)

        recyclerCategories = findViewById(R.id.recyclerCategories)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mContext?.let {
            mMember = it.getMemberInfo(null)
        }

        val service = MiClubService.create(this)
        repository = BarnRepository(service, ClubApplication.getAndContext())
        moduleContext = BarnPartnerModuleContext.getInstance()
        // A missing module context leaves the horse null, so the screen falls back to the
        // no-content message and setHeaderData later hides everything again.
        if (moduleContext != null) {
            showContent(true)
            configuration = moduleContext?.configuration
            horseSelected = moduleContext?.selectedHorse
            headerCategories.text = getString(R.string.barn_categories_header)
        } else {
            showContent(false)
        }

        setHeaderData()
        setListAdapter()
        setupListData()
    }

    /**
     * Toggles between the header, category heading and list on one side and the no-content message
     * on the other, so exactly one of the two is visible.
     */
    private fun showContent(set: Boolean) {
        headerCardParent.visibility = if (set) View.VISIBLE else View.GONE
        headerCategories.visibility = if (set) View.VISIBLE else View.GONE
        recyclerCategories.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Has no effect when there is no selected horse or its id is null. A non-empty url takes
     * precedence over body. A successful response with both empty shows nothing, and a failed one
     * shows its message only if it has one.
     */
    private fun getHorseResumeDetail() {
        horseSelected?.id?.let {
            showLoading(true)
            repository.getPartnerHorseResumeDetail(it, object: ResultCallBack<KTServerResponse<BarnPartnerHorseResumeResponse>> {
                override fun onResult(value: KTServerResponse<BarnPartnerHorseResumeResponse>) {
                    // Loading is hidden before the result is examined, so it also ends on failure.
                    showLoading(false)
                    if (value.success) {
                        value.response?.apply {
                            if (!TextUtils.isEmpty(this.url)) {
                                showWebUrl(url!!)
                            } else if (!TextUtils.isEmpty(this.body)) {
                                showBody(body!!)
                            }
                        }
                    } else {
                        value.message?.let { showDialogResponse(it) }
                    }
                }
            })
        }
    }

    private fun setListAdapter() {
        // The holder receives the club colour and a listener that sends taps to openIntent. A null
        // model would throw at the !! when a row is bound.
        adapterCategories = object: RecyclerFilterAdapter<BarnDetailCategory, BPCategoriesHolder>(categoriesList, R.layout.item_barn_partner_horse_category_detail_cell, BPCategoriesHolder::class.java) {
            override fun populateViewHolder(viewHolder: BPCategoriesHolder?, model: BarnDetailCategory?, position: Int) {
                viewHolder?.setData(getColorClub(), model!!, object : BPCategoriesHolder.OnBPCategoriesHolderListener {
                    override fun onItemSelected(module: BarnDetailCategory) {
                        openIntent(module)
                    }
                })
            }
        }
        recyclerCategories.adapter = adapterCategories
    }

    private fun setHeaderData() {
        val horse = horseSelected
        if (horse == null) {
            showContent(false)
            return
        }

        // A photo URL is loaded with Picasso. Otherwise the empty thumbnail drawable is shown.
        if (!TextUtils.isEmpty(horse.photo)) {
            Picasso.with(this).load(horse.photo).into(mainHorseImage)
        } else {
            mainHorseImage.setImageDrawable(getDrawable(R.drawable.thumbail_empty))
        }

        // Each field builds "title: value" and bolds only the title. For a title "Name" and a
        // value "Rayo" the text is "Name: Rayo", indexOf returns 0, and the span covers 0 to 4.
        // Fields with empty values hide their label instead.
        if (!TextUtils.isEmpty(horse.name)) {
            firstLabel.visibility = View.VISIBLE
            val title = resources.getString(R.string.barn_name)
            val description = horse.name
            val textStr = SpannableStringBuilder()
            textStr.append(title).append(": ").append(description)

            val boldSpan = StyleSpan(Typeface.BOLD)
            val startSpan = textStr.indexOf(title)
            val endSpam = startSpan + title.length
            // Flag 0 is passed as the span flags argument.
            textStr.setSpan(boldSpan, startSpan, endSpam, 0)

            firstLabel.text = textStr
        } else {
            firstLabel.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(horse.age)) {
            secondLabel.visibility = View.VISIBLE
            val title = getString(R.string.barn_age)
            val description = horse.age
            val textStr = SpannableStringBuilder()
            textStr.append(title).append(": ").append(description)

            val boldSpan = StyleSpan(Typeface.BOLD)
            val startSpan = textStr.indexOf(title)
            val endSpam = startSpan + title.length
            textStr.setSpan(boldSpan, startSpan, endSpam, 0)

            secondLabel.text = textStr
        } else {
            secondLabel.visibility = View.GONE
        }

        val breed: BarnHorseBreed? = horse.breed
        // The safe call makes a missing breed count as empty, so the label is hidden.
        if (!TextUtils.isEmpty(breed?.name)) {
            thirdLabel.visibility = View.VISIBLE
            val title = getString(R.string.barn_breed)
            val description = breed?.name
            val textStr = SpannableStringBuilder()
            textStr.append(title).append(": ").append(description)

            val boldSpan = StyleSpan(Typeface.BOLD)
            val startSpan = textStr.indexOf(title)
            val endSpam = startSpan + title.length
            textStr.setSpan(boldSpan, startSpan, endSpam, 0)
            thirdLabel.text = textStr
        } else {
            thirdLabel.visibility = View.GONE
        }

        // Only the first entry of lastActivities is shown, and its title and description are
        // joined with no separator. A null title becomes "", which gives an empty bold span from 0
        // to 0.
        if (horse.lastActivities == null || horse.lastActivities?.isEmpty() == true) {
            bottomLeftLabel.visibility = View.GONE
        } else {
            bottomLeftLabel.visibility = View.VISIBLE
            val lastActivity = horse.lastActivities?.get(0)
            val title = lastActivity?.title ?: ""
            val description = lastActivity?.description ?: ""
            val textStr = SpannableStringBuilder()
            textStr.append(title).append(description)

            val boldSpan = StyleSpan(Typeface.BOLD)
            val startSpan = textStr.indexOf(title)
            val endSpam = startSpan + title.length
            textStr.setSpan(boldSpan, startSpan, endSpam, 0)
            bottomLeftLabel.text = textStr
        }

        val barn = horse.barn
        // A missing barn is treated the same as an empty barn name and hides the label.
        if (!TextUtils.isEmpty(barn?.name)) {
            bottomRightLabel.visibility = View.VISIBLE
            val title = getString(R.string.barn_number)
            val data = barn?.name
            val textStr = SpannableStringBuilder()
            textStr.append(title).append(": ").append(data)

            val boldSpan = StyleSpan(Typeface.BOLD)
            val startSpan = textStr.indexOf(title)
            val endSpam = startSpan + title.length
            textStr.setSpan(boldSpan, startSpan, endSpam, 0)
            bottomRightLabel.text = textStr
        } else {
            bottomRightLabel.visibility = View.GONE
        }
    }

    /**
     * Adds three fixed categories whose ids "1", "2" and "3" are the keys openIntent matches on.
     * The work is synchronous, so loading is turned on and off within this one call.
     */
    private fun setupListData() {
        showLoading(true)
        val titleCv = getString(R.string.barn_cv)
        categoriesList.add(BarnDetailCategory("1", titleCv, R.drawable.ic_barn_cv, null))

        val titleServices = getString(R.string.barn_services)
        categoriesList.add(BarnDetailCategory("2", titleServices, R.drawable.ic_barn_services_consumed, null))

        val titleCalendar = getString(R.string.barn_day_activities)
        categoriesList.add(BarnDetailCategory("3", titleCalendar, R.drawable.ic_barn_day_activities, null))
        showLoading(false)
        // The list is filled after setListAdapter built the adapter, so the adapter is notified
        // here. The safe call skips this step if the adapter was never built.
        adapterCategories?.notifyDataSetChanged()
    }

    // Category ids match the entries built in setupListData
    fun openIntent(module: BarnDetailCategory) {
        // The checks are separate ifs rather than else branches. Ids other than "1", "2" and "3"
        // do nothing.
        if (module.id == "1") {
            getHorseResumeDetail()
        }
        if (module.id == "2") {
            // No extras are put on this intent or on the next one.
            val intent = Intent(this, BarnPartnerServicesActivity::class.java)
            startActivity(intent)
        }
        if (module.id == "3") {
            val intent = Intent(this, BarnPartnerDayActivitiesListActivity::class.java)
            startActivity(intent)
        }
    }

    private fun showWebUrl(urlStr: String) {
        // Empty strings are ignored. getHorseResumeDetail already checks for emptiness before
        // calling this.
        if (TextUtils.isEmpty(urlStr)) {
            return
        }
        showUrl(urlStr)
    }

    private fun showBody(bodyHtml: String) {
        if (TextUtils.isEmpty(bodyHtml)) {
            return
        }
        val bundle = Bundle()
        // The HTML body reaches BarnPartnerHorseResumeDetailActivity under the "REQUEST_DETAIL"
        // extra key, so both sides have to use the same key.
        bundle.putString("REQUEST_DETAIL", bodyHtml)
        val intent = Intent(this, BarnPartnerHorseResumeDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
