/*
 * Lists the barn's horses for an employee, filtered by the text in filterText, and lets the
 * employee delete the horses the server marks as deletable. onCreate wires the search button, the
 * clear icon and the keyboard's search or done action to getHorses, which asks BarnRepository with
 * no flow and refills the horses list that HorsesAdapter reads. A delete from a row goes through a
 * confirmation dialog, then setEmployeeDeleteHorse. On success the list is fetched again with the
 * current filter, so the deleted horse disappears only once the server has confirmed it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.squareup.picasso.Picasso

/**
 * The barn's horses for an employee, searched by name; a horse the server allows it can be
 * deleted.
 */
class BarnEmployeeHorseListActivity : KTClubesActivity() {

    private lateinit var filterText: EditText
    private lateinit var recyclerHorses: RecyclerView
    private lateinit var textNotFound: TextView
    private lateinit var repository: BarnRepository
    /**
     * getHorses rewrites this list and HorsesAdapter reads it by position.
     */
    private val horses: MutableList<BarnHorse> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_horse_list)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        filterText = findViewById(R.id.filterText)
        recyclerHorses = findViewById(R.id.recyclerHorses)
        textNotFound = findViewById(R.id.text_not_found)
        parentViews = recyclerHorses
        setupClubInfo(true, null)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Utils.getStringText chooses between the local search label and the configured
        // labelSearchHorses; the configuration may be null here.
        findViewById<TextView>(R.id.headerSearch).text = Utils.getStringText(getString(R.string.golfsp_search_horse), BarnEmployeeModuleContext.getInstance().configuration?.labelSearchHorses)
        findViewById<TextView>(R.id.searchBtnText).text = getString(R.string.search)
        // If colorClub can't be parsed as a color, parseColor throws and the empty catch leaves
        // the button with its layout tint.
        try {
            findViewById<View>(R.id.searchBtn).backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.searchBtn).setOnClickListener { getHorses() }
        findViewById<View>(R.id.closeIcon).setOnClickListener {
            // Clearing the text doesn't start a search by itself, so getHorses is called to reload
            // the unfiltered list.
            filterText.setText("")
            getHorses()
        }
        filterText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) getHorses()
            // Returning false leaves the action unconsumed, so the keyboard's default handling for
            // it still runs after the search starts.
            false
        }
        recyclerHorses.adapter = HorsesAdapter()
        getHorses()
    }

    private fun getHorses() {
        showLoading(true)
        // The null argument is the flow; BarnEmployeeSearchHorseActivity passes its flow in this
        // place, while this list asks without one.
        repository.getListHorses(filterText.text.toString(), null, object : ResultCallBack<KTServerResponse<List<BarnHorse>>> {
            override fun onResult(value: KTServerResponse<List<BarnHorse>>) {
                showLoading(false)
                // Cleared before the success check, so a failed call shows an empty list rather
                // than the previous results.
                horses.clear()
                if (value.success) {
                    value.response?.let { horses.addAll(it) }
                } else {
                    showDialogResponse(value.message)
                }
                recyclerHorses.adapter?.notifyDataSetChanged()
                // The not-found text shows whenever the list is empty, whether there were no
                // matches or the call failed.
                textNotFound.visibility = if (horses.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    internal fun deleteHorse(horse: BarnHorse) {
        // A horse without an id can't be deleted, so the tap is ignored and no dialog opens.
        val id = horse.id ?: return
        showMessageTwoButton(getString(R.string.golfsp_delete_horse_confirm), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                showLoading(true)
                repository.setEmployeeDeleteHorse(id, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        // Success refetches with the text now in filterText, which may differ from
                        // the last search if the field was edited since.
                        if (value.success) getHorses() else showDialogResponse(value.message)
                    }
                })
            }

            override fun doButtonNegative() {}
        })
    }

    private inner class HorsesAdapter : RecyclerView.Adapter<HorseHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorseHolder {
            return HorseHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_barn_employee_horse_cell, parent, false))
        }

        override fun onBindViewHolder(holder: HorseHolder, position: Int) {
            val horse = horses[position]
            // isNullOrEmpty sends both a missing and an empty photo URL to the placeholder, so
            // Picasso is never handed an empty path; both branches set the image, so a recycled
            // holder never keeps another horse's photo.
            if (!horse.photo.isNullOrEmpty()) {
                Picasso.with(holder.itemView.context).load(horse.photo).into(holder.image)
            } else {
                holder.image.setImageResource(R.drawable.thumbail_empty)
            }
            holder.firstLabel.text = horse.name
            // Breed name and age are joined with nulls dropped: breed "Arabian" and age "5" give
            // "Arabian - 5", and a null breed gives "5".
            holder.secondLabel.text = listOfNotNull(horse.breed?.name, horse.age).joinToString(" - ")
            // When the barn or its name is null the label is set to empty, so it isn't left with a
            // recycled row's text.
            holder.thirdLabel.text = horse.barn?.name?.let { getString(R.string.barn_number) + ": " + it } ?: ""
            holder.fourthLabel.text = horse.responsiblePerson?.name ?: ""
            // A null or empty responsible name hides the label, so its empty text takes no space.
            holder.fourthLabel.visibility = if (horse.responsiblePerson?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            // checkShowServiceField turns the server's allowDeleteHorse value into the icon's
            // visibility; the listener below is set either way, but it can only be tapped while
            // the icon is visible.
            holder.delete.visibility = if (horse.allowDeleteHorse.checkShowServiceField()) View.VISIBLE else View.GONE
            // The listener captures this row's horse and is reset on every bind, so a recycled
            // holder deletes the horse it now shows.
            holder.delete.setOnClickListener { deleteHorse(horse) }
        }

        override fun getItemCount(): Int = horses.size
    }

    private class HorseHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.mainHorseImage)
        val firstLabel: TextView = view.findViewById(R.id.firstLabel)
        val secondLabel: TextView = view.findViewById(R.id.secondLabel)
        val thirdLabel: TextView = view.findViewById(R.id.thirdLabel)
        val fourthLabel: TextView = view.findViewById(R.id.fourthLabel)
        val delete: ImageView = view.findViewById(R.id.deleteImage)
    }
}
