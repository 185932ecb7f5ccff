/*
 * Shows a list of event guests, one card per guest, each listing that guest's extra elements as
 * views built in code. onBindViewHolder hands a guest to the holder's setData, which clears the
 * card's container and, for every extra element with a name, adds a row from
 * createViewExtraElement, with gray dividers between rows. Each row shows the element name with
 * its selected options and prices as styled text, followed by a delete icon. Add, card and delete
 * taps go to OnEventsExtraElementsListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventMemberExtraElementValueResponse
import clubs.zerotwo.com.miclubapp.utils.getPriceValue

class EventReservationExtraElementsAdapter(
    val items: List<EventGuest>,
    val formatMoneySymbol:String,
    val allowDecimal:Boolean,
    val hidePrices:Boolean,
    var listener: OnEventsExtraElementsListener,
    var colorClub: String?
    ): RecyclerView.Adapter<EventReservationExtraElementsAdapter.EventElementMemberHolder>() {

    /**
     * Every row uses the same header layout; viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventElementMemberHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event_reservation_extra_element_header, parent, false)
        return EventElementMemberHolder(view)
    }

    override fun onBindViewHolder(holder: EventElementMemberHolder, position: Int) {
        // The holder receives the adapter's current listener and colorClub on each bind.
        holder.setData(items[position], colorClub, listener)
    }

    override fun getItemCount() = items.size

    inner class EventElementMemberHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val parentCard: CardView = itemView.findViewById(R.id.parentCard)
        private val addButton: ImageButton = itemView.findViewById(R.id.addButton)
        private val title1: TextView = itemView.findViewById(R.id.title1)
        private val parentExtraElements: LinearLayout = itemView.findViewById(R.id.parentExtraElements)
        fun setData(item: EventGuest, colorClub: String?, listener: OnEventsExtraElementsListener) {
            title1.text = item.name
            addButton.setOnClickListener {
                listener.onClickAddElement(item)
            }

            parentCard.setOnClickListener {
                listener.onClickMember(item)
            }
            // Cleared first because holders are reused; without it, rows from a previously bound
            // guest would stay and the new ones would be added after them.
            parentExtraElements.removeAllViews()
            // A null extraElements list leaves the container empty. Elements whose
            // characteristicName is null or empty get neither a row nor a divider.
            item.extraElements?.forEach { extraElement ->
                if (extraElement.characteristicName.isNullOrEmpty().not()){
                    val extraElementName = extraElement.characteristicName ?: ""
                    val extraElementSelected = extraElement.itemsSelected
                    val view = createViewExtraElement(
                        item,
                        extraElementName,
                        extraElementSelected,
                        itemView,
                        formatMoneySymbol,
                        allowDecimal,
                        extraElement
                    )
                    parentExtraElements.addView(view)
                    // Separator between elements, not after the last one
                    if(extraElement!=(item.extraElements?.lastOrNull { it.characteristicName.isNullOrEmpty().not() })) {
                        val divider = View(itemView.context)
                        // Height 2 is in pixels, as are the 16 paddings used below.
                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            2
                        )
                        divider.setBackgroundColor(Color.GRAY)
                        divider.layoutParams = lp
                        parentExtraElements.addView(divider)
                    }
                }
            }
        }

    }

    /**
     * Builds one horizontal row: a weighted TextView with the formatted selection and a delete
     * icon at the end. hidePrices and listener are read from the adapter rather than passed in, so
     * the delete tap uses whichever listener is set when it is clicked.
     */
    private fun createViewExtraElement(
        item: EventGuest,
        extraElementName: String,
        extraElementSelected: List<EventMemberExtraElementValueResponse>,
        itemView: View,
        formatMoneySymbol: String,
        allowDecimal: Boolean,
        extraElement: EventMemberExtraElementData
    ): View {
        val parent=
            LinearLayout(itemView.context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(16, 16, 16, 16)
                layoutParams= LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
        val textView = TextView(itemView.context)
        val spannableString = SpannableStringBuilder()
        spannableString.append(extraElementName).append("\n")

        // The builder is new, so the title starts at 0 and the bold span covers exactly the name.
        val startTitle = spannableString.indexOf(extraElementName)

        val endTitle = startTitle + extraElementName.length

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startTitle,
            endTitle,
            0
        )
        // Example with name Size and one option Large: the title gives Size plus a newline (5
        // chars); a newline, a tab and Large plus a newline bring the length to 13, so the span
        // runs from 13 - 5 - 1 = 7 to 12, covering Large.
        extraElementSelected.forEach { extraElementValue ->
            if(extraElementValue.option.isNullOrEmpty().not()) {
                // The title is already in the builder, so this is true on every pass and each
                // option is preceded by a blank line.
                if (spannableString.isNotEmpty()) {
                    spannableString.append("\n")
                }
                spannableString.append("\t").append(
                    "${extraElementValue.option}\n"
                )
                // The bold span is placed on the option text just appended, before its newline.
                val startOption = spannableString.length - (extraElementValue.option ?: "").length - 1
                val endOption = startOption + (extraElementValue.option
                    ?: "").length
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startOption,
                    endOption,
                    0
                )
            }
            // The price is appended after the option's newline, indented with a tab. It is skipped
            // when hidePrices is set or the price is null or empty, and a value with no option
            // still adds its price.
            if(hidePrices.not()){
                if(extraElementValue.price.isNullOrEmpty().not()) {
                    val priceValue = "$formatMoneySymbol${extraElementValue.price.getPriceValue(allowDecimal)}"
                    spannableString.append("\t").append("$priceValue")
                }
            }
        }
        textView.text = spannableString
        // Zero width with weight 1 lets the text take all the space the icon leaves.
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        textView.layoutParams= params
        textView.setPadding(0, 16, 16, 0)

        parent.addView(textView)

        val buttonDelete = ImageView(itemView.context)
        buttonDelete.setImageResource(R.drawable.ic_dynamic_registers_delete)
        val paramsButton = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        paramsButton.gravity = Gravity.CENTER_VERTICAL
        buttonDelete.layoutParams = paramsButton
        buttonDelete.setPadding(0, 0, 16, 0)
        parent.addView(buttonDelete)

        // Passes the guest of this row and the element data the row was built from.
        buttonDelete.setOnClickListener {
            listener.onClickDeleteExtraElement(item,extraElement)
        }
        return parent

    }

    /**
     * Add and card taps carry only the guest; a delete tap also carries the element to remove.
     */
    interface OnEventsExtraElementsListener {

        fun onClickAddElement(eventMember: EventGuest)
        fun onClickMember(eventMember: EventGuest)
        fun onClickDeleteExtraElement(eventMember: EventGuest, extraElementData: EventMemberExtraElementData)
    }
}
