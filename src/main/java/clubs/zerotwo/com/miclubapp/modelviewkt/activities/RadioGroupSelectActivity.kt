/*
 * Shows the radio-group options held by FormActivityModuleContext as collapsible sections, one per
 * category, and passes the tapped option's title to finishResult. onCreate copies the options and
 * attaches an adapter bound to the shared list, then setListData rebuilds that list from the
 * categories. headerSelected is the only expansion state: setListData opens just the section whose
 * subtitle matches it. Header taps change it through expandOrCollapseListItem before the rows are
 * rebuilt. The adapter must be attached before setListData runs, since the rebuild notifies it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldOptionCategory
import clubs.zerotwo.com.miclubapp.wrappers.form.FormActivityModuleContext

class RadioGroupSelectActivity : KTClubesActivity() {

    /**
     * Read from the intent in onCreate and passed to finishResult along with the chosen title; if
     * the extra is missing, the non-null assertion throws when an option is selected.
     */
    var idParamForResult: String? = null
    /**
     * Section to show expanded. setListData matches it by subtitle because headers are recreated
     * on every rebuild. Null means all sections are closed.
     */
    var headerSelected: GenericHeader? = null

    private var adapterSectionsOptions: RecyclerSectionExpandibleAdapter<GenericCellHolder, GenericHeaderHolder, Sectionable>? = null

    private lateinit var parentLayout: RelativeLayout
    private lateinit var textView: TextViewSFUIDisplayThin
    private lateinit var logoClub: ImageView
    private lateinit var listView: RecyclerView
    private lateinit var mServiceProgressView: View
    private val optionsResponse = ArrayList<ClubFieldOptionCategory>()

    /**
     * The adapter is given this same instance, so it is only changed in place with clear, add and
     * removeAt; assigning a new list would leave the adapter showing the old rows.
     */
    private var list: ArrayList<Sectionable> = ArrayList()

    /**
     * Maps each category name to its option cells; LinkedHashMap keeps categories in the order
     * they first appear.
     */
    var mSectionsListFilter: MutableMap<String, ArrayList<GenericCell>> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_list_radio_group)

        this.parentLayout = findViewById<View>(R.id.parentLayout) as RelativeLayout
        this.textView = findViewById<View>(R.id.textView) as TextViewSFUIDisplayThin
        this.logoClub = findViewById<View>(R.id.logoClub) as ImageView
        this.listView = findViewById<View>(R.id.listView) as RecyclerView

        this.parentClubLayout = this.parentLayout
        this.parentClubLogo = this.logoClub
        this.mServiceProgressView = findViewById(R.id.mServiceProgressView)
        setupClubInfo(true, null)

        this.idParamForResult = intent.getStringExtra(PARAM_ID_FOR_RESULT)
        val optionsResponse = FormActivityModuleContext.getInstance().optionsRadioGroup

        // Attached before setListData so the rebuild's notifyDataSetChanged reaches an adapter.
        setExpandibleAdapter()

        if (optionsResponse != null) {
            this.optionsResponse.addAll(optionsResponse)
            this.setListData()
        } else {
            // With no options there is nothing to choose from, so the screen closes at once.
            finish()
        }
    }

    private fun setExpandibleAdapter() {

        adapterSectionsOptions = object : RecyclerSectionExpandibleAdapter<GenericCellHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_generic_header_basic_cell, R.layout.item_generic_basic_cell, GenericCellHolder::class.java, GenericHeaderHolder::class.java) {

            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, listPosition: Int) {
                if (holder is GenericCellHolder) {
                    holder.setData(colorClub!!, model as GenericCell, object : GenericCellHolder.GenericCellHolderEventsListener {
                        override fun radioButtonSelected(cellHolder: GenericCellHolder, adapterPosition: Int, cell: GenericCell) {
                            finishResult(idParamForResult!!, cell.title)
                        }
                    })
                }

                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : GenericHeaderHolder.GenericHeaderHolderListener {

                        override fun toggleSelectMode(headerHolder: GenericHeaderHolder, collapsed: Boolean) {
                            // Applies only when the first section is shown expanded. Its cells are
                            // removed and that first header becomes headerSelected; the tapped
                            // header is then opened or closed.
                            val tappedHeader = headerHolder.genericHeader
                            if (list.size > 1 && list[0] is GenericHeader && list[1] is GenericCell) {
                                // Walks from the end toward index 1 so each removal leaves the
                                // indices still to visit unchanged; index 0 is the header and is
                                // kept.
                                for (i in list.size - 1 downTo 1) {
                                    if (list[i] is GenericCell) removeListItem(i)
                                }
                                headerSelected = list[0] as GenericHeader
                                headerHolder.genericHeader = headerSelected
                                headerHolder.imageCatSelect?.setImageResource(R.drawable.ic_arrow_collapse)
                            }
                            // Positions are looked up with indexOf after the removals above,
                            // because removing cells shifts the index of every later header.
                            expandOrCollapseListItem(list.indexOf(tappedHeader), if (collapsed) list.indexOf(tappedHeader) else list.indexOf(tappedHeader))

                        }
                    })
                }
            }


        }
        listView.adapter = adapterSectionsOptions
    }

    internal fun setListData() {

        // An empty option list returns before clearing, so the rows already shown stay.
        if (optionsResponse.isEmpty()) {
            return
        }

        list.clear()
        mSectionsListFilter = LinkedHashMap()


        for (categoryOptions in optionsResponse) {

            // Categories with null or no values get no section, and repeated category names append
            // to a single section.
            if (categoryOptions.valuesOptions != null && categoryOptions.valuesOptions.isNotEmpty()) {
                for (values in categoryOptions.valuesOptions) {
                    if (mSectionsListFilter.containsKey(categoryOptions.nameCategory)) {
                        mSectionsListFilter[categoryOptions.nameCategory]?.add(GenericCell(values))
                    } else {
                        val tmpList = ArrayList<GenericCell>()
                        tmpList.add(GenericCell(values))
                        mSectionsListFilter[categoryOptions.nameCategory] = tmpList
                    }
                }
            }
        }

        var sectionSelectedPos = 0
        var expand: Boolean
        if (mSectionsListFilter.keys.size > 0) {
            var posCat = 0
            for (categorySection in mSectionsListFilter.keys) {

                val sectionlist = mSectionsListFilter[categorySection]
                if (sectionlist != null && sectionlist.isNotEmpty()) {
                    // Every section starts as a header alone. Cells are added only for the key
                    // matching headerSelected, and keys are unique, so at most one section is
                    // open.
                    val headerSection = GenericHeader("", categorySection, true)
                    list.add(headerSection)

                    if (headerSelected != null && headerSection.subtitle == headerSelected!!.subtitle) {
                        expand = true

                        //Add option to header
                        headerSection.expand = expand

                        //Section selected position
                        sectionSelectedPos = posCat


                        list.addAll(sectionlist)
                    }
                }
                // posCat counts every key, and each key holds at least one cell. Only headers come
                // before the open section, so posCat equals that header's list index. For example,
                // categories A, B and C with B open give [A, B, b1, b2, C] and sectionSelectedPos
                // 1. When nothing is open it stays 0.
                posCat++
            }
        }

        adapterSectionsOptions?.notifyDataSetChanged()

        listView.smoothScrollToPosition(sectionSelectedPos)
    }

    /**
     * Takes the row at position out of the list; a position past the end, left by earlier
     * removals, is ignored.
     */
    private fun removeListItem(position: Int) {
        if (position < list.size) {
            list.removeAt(position)
            adapterSectionsOptions?.notifyItemRemoved(position)
        }
    }

    /**
     * Opens the section whose header is at headerPosition, or closes it when it is open, and
     * rebuilds the rows.
     */
    private fun expandOrCollapseListItem(headerPosition: Int, scrollPosition: Int) {
        // indexOf gives -1 for a header no longer in the list; getOrNull then yields null and the
        // call does nothing.
        val header = list.getOrNull(headerPosition) as? GenericHeader ?: return
        // Tapping the open section clears the selection and closes it; tapping a closed one makes
        // it the only open section.
        headerSelected = if (header.expand) null else header
        setListData()
        // This scroll runs after the scroll setListData does to the open section.
        listView.smoothScrollToPosition(scrollPosition)
    }

    companion object {
        /**
         * Intent extra key for the id that is handed to finishResult with the chosen option.
         */
        const val PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT"
        const val OPTION_SELECTED_PARAMETER = "OPTION_SELECTED_PARAMETER"
    }
}
