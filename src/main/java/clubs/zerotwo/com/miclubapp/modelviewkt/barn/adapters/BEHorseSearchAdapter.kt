/*
 * A RecyclerView adapter that shows horse search results as cards, with labelled lines for name,
 * responsible person, age, breed and barn, and four action buttons. The adapter holds the list,
 * the flow value and the club colour, and onBindViewHolder passes all three to the inner holder's
 * setData for each row. setData tints the buttons, loads the photo, builds bold-prefixed labels,
 * uses the flow to pick which button is visible, and routes taps to the listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeSearchHorseFlow
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnHorse

import com.squareup.picasso.Picasso

/**
 * colorClub is handed to Color.parseColor on every bind, so it must be a string that method
 * accepts, such as "#RRGGBB"; any other non-empty value makes parseColor throw
 * IllegalArgumentException while a row binds. Null or empty falls back to gray.
 */
class BEHorseSearchAdapter(private var listItems: List<BarnHorse>, private val searchHorseFlow: BarnEmployeeSearchHorseFlow, var colorClub: String?, val listener: OnBESearchHorseAdapterListener) :
        RecyclerView.Adapter<BEHorseSearchAdapter.HorseSearchHolder>() {
    /**
     * This is the same reference as listener. The inner holder's click lambdas call through it,
     * which is why the holder is an inner class.
     */
    val mListener: OnBESearchHorseAdapterListener = listener

    /**
     * The second argument is the view type in the RecyclerView API, not a position; every row
     * inflates the same layout whatever its value.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): HorseSearchHolder {
        var resId = R.layout.item_barn_employee_search_horse_cell

        val view =  LayoutInflater.from(viewGroup.context).inflate(resId, viewGroup, false)
        return HorseSearchHolder(view)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Every row gets the same adapter-wide colour and flow, so all cards share one button colour
     * and one visible action.
     */
    override fun onBindViewHolder(holder: HorseSearchHolder, position: Int) {
        holder.setData(listItems[position], colorClub, searchHorseFlow)
    }

    inner class HorseSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Taps on this layout report the whole card through onClickItem, apart from the action
         * buttons, which have their own handlers.
         */
        val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        private val parentCardHorseImage: CardView = itemView.findViewById(R.id.parentCardHorseImage)
        private val mainHorseImage: ImageView = itemView.findViewById(R.id.mainHorseImage)
        private val firstLabel: TextView = itemView.findViewById(R.id.firstLabel)
        private val secondLabel: TextView = itemView.findViewById(R.id.secondLabel)
        private val bottomLeftLabel: TextView = itemView.findViewById(R.id.bottomLeftLabel)
        private val bottomRightLabel: TextView = itemView.findViewById(R.id.bottomRightLabel)
        private var bottomExtraLabel: TextView = itemView.findViewById(R.id.bottomExtraLabel)

        private val cardButtonRegisterEntry: CardView = itemView.findViewById(R.id.cardButtonRegisterEntry)
        private val cardButtonRegisterEntryText: TextView = itemView.findViewById(R.id.cardButtonRegisterEntryText)
        private val cardButtonRegisterExit: CardView = itemView.findViewById(R.id.cardButtonRegisterExit)
        private val cardButtonRegisterExitText: TextView = itemView.findViewById(R.id.cardButtonRegisterExitText)
        private val cardButtonRegisterActivity: CardView = itemView.findViewById(R.id.cardButtonRegisterActivity)
        private val cardButtonRegisterActivityText: TextView = itemView.findViewById(R.id.cardButtonRegisterActivityText)
        private val cardButtonRegisterService: CardView = itemView.findViewById(R.id.cardButtonRegisterService)
        private val cardButtonRegisterServiceText: TextView = itemView.findViewById(R.id.cardButtonRegisterServiceText)

        /**
         * Holders are recycled, so each branch below sets visibility both ways and rewrites text
         * and listeners. This keeps a reused row from showing the previous horse's labels or
         * buttons.
         */
        fun setData(item: BarnHorse, colorClub: String?, searchHorseFlow: BarnEmployeeSearchHorseFlow) {
            // The same colour tints both the card background and the text of each of the four
            // buttons.
            var color = if (colorClub.isNullOrEmpty()) {
                Color.GRAY
            } else {
                Color.parseColor(colorClub)
            }

            cardButtonRegisterEntry.backgroundTintList = ColorStateList.valueOf(color)
            cardButtonRegisterEntryText.text = itemView.resources.getString(R.string.barn_register_entry)
            cardButtonRegisterEntryText.setTextColor(color)

            cardButtonRegisterExit.backgroundTintList = ColorStateList.valueOf(color)
            cardButtonRegisterExitText.text = itemView.resources.getString(R.string.barn_register_exit)
            cardButtonRegisterExitText.setTextColor(color)

            cardButtonRegisterActivity.backgroundTintList = ColorStateList.valueOf(color)
            cardButtonRegisterActivityText.text = itemView.resources.getString(R.string.barn_register_single_activity)
            cardButtonRegisterActivityText.setTextColor(color)

            cardButtonRegisterService.backgroundTintList = ColorStateList.valueOf(color)
            cardButtonRegisterServiceText.text = itemView.resources.getString(R.string.barn_register_service)
            cardButtonRegisterServiceText.setTextColor(color)

            // The label is reset to visible before the flow decides. REGISTER_ENTRY then hides it,
            // and the other three listed flows pass it to setupExtraLabel, which shows or hides it
            // by barn name.
            bottomExtraLabel.visibility = View.VISIBLE

            // TextUtils.isEmpty is true for both null and "", so either case gets the placeholder
            // drawable. Otherwise Picasso loads the photo asynchronously into the image view.
            if (!TextUtils.isEmpty(item.photo)) {
                Picasso.with(itemView.context)
                        .load(item.photo)
                        .into(mainHorseImage)
            } else {
                mainHorseImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.thumbail_empty))
            }

            //Primera linea el nombre del caballo
            if (item.name.isNullOrEmpty().not()) {
                firstLabel.visibility = View.VISIBLE
                val preffix = itemView.resources.getString(R.string.barn_name)
                val suffix = item.name

                val spannableStringBuilder = SpannableStringBuilder()
                // The text is prefix, then ": ", then value. For example, a 6-character prefix and
                // the name "Luna" give a 12-character text, and the bold span covers indices 0 to
                // 6.
                spannableStringBuilder.append(preffix).append(": ").append(suffix)

                val word: CharSequence = spannableStringBuilder
                // The builder starts with the prefix, so indexOf returns 0. The span ends at the
                // prefix length, which leaves the colon and the value in regular weight. A flags
                // value of 0 is passed to setSpan.
                val index: Int = word.indexOf(preffix)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), index, index + preffix.length, 0)

                firstLabel.setText(word)
            } else {
                firstLabel.visibility = View.GONE
            }
            //Segunda linea el nombre del contacto
            if(item.responsiblePerson?.name.isNullOrEmpty().not()) {
                secondLabel.visibility = View.VISIBLE
                val preffix = itemView.resources.getString(R.string.barn_partner_name)
                // suffix is typed String?, but this branch runs only when the name is non-empty,
                // so the text never contains "null".
                val suffix = item.responsiblePerson?.name

                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(preffix).append(": ").append(suffix)

                val word: CharSequence = spannableStringBuilder
                val index: Int = word.indexOf(preffix)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), index, index + preffix.length, 0)

                secondLabel.setText(word)
            } else {
                secondLabel.visibility = View.GONE
            }
            //Tercera linea, izquierda edad de caballo
            if(item.age.isNullOrEmpty().not()) {
                bottomLeftLabel.visibility = View.VISIBLE
                val preffix = itemView.resources.getString(R.string.barn_age)
                val suffix = item.age

                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(preffix).append(": ").append(suffix)

                val word: CharSequence = spannableStringBuilder
                val index: Int = word.indexOf(preffix)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), index, index + preffix.length, 0)

                bottomLeftLabel.setText(word)
            } else {
                bottomLeftLabel.visibility = View.GONE
            }
            //Tercera linea, derecha clase de caballo
            if(item.breed?.name.isNullOrEmpty().not()) {
                bottomRightLabel.visibility = View.VISIBLE
                val preffix = itemView.resources.getString(R.string.barn_breed)
                val suffix = item.breed?.name

                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(preffix).append(": ").append(suffix)

                val word: CharSequence = spannableStringBuilder
                val index: Int = word.indexOf(preffix)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), index, index + preffix.length, 0)

                bottomRightLabel.setText(word)
            } else {
                bottomRightLabel.visibility = View.GONE
            }

            // Each of the four listed flows makes exactly one action button visible. Any other
            // value matches the empty branch and changes no button visibility, so the buttons keep
            // whatever state the recycled view already had.
            when(searchHorseFlow) {
                BarnEmployeeSearchHorseFlow.REGISTER_EXIT -> {
                    cardButtonRegisterEntry.visibility = View.GONE
                    cardButtonRegisterExit.visibility = View.VISIBLE
                    cardButtonRegisterActivity.visibility = View.GONE
                    cardButtonRegisterService.visibility = View.GONE

                    setupExtraLabel(item)
                }
                BarnEmployeeSearchHorseFlow.REGISTER_ENTRY -> {
                    cardButtonRegisterEntry.visibility = View.VISIBLE
                    cardButtonRegisterExit.visibility = View.GONE
                    cardButtonRegisterActivity.visibility = View.GONE
                    cardButtonRegisterService.visibility = View.GONE

                    bottomExtraLabel.visibility = View.GONE
                }
                BarnEmployeeSearchHorseFlow.REGISTER_ACTIVITY -> {
                    cardButtonRegisterEntry.visibility = View.GONE
                    cardButtonRegisterExit.visibility = View.GONE
                    cardButtonRegisterActivity.visibility = View.VISIBLE
                    cardButtonRegisterService.visibility = View.GONE

                    setupExtraLabel(item)
                }
                BarnEmployeeSearchHorseFlow.REGISTER_SERVICE -> {
                    cardButtonRegisterEntry.visibility = View.GONE
                    cardButtonRegisterExit.visibility = View.GONE
                    cardButtonRegisterActivity.visibility = View.GONE
                    cardButtonRegisterService.visibility = View.VISIBLE

                    setupExtraLabel(item)
                }
                else -> {}
            }

            // Listeners are set again on each bind so that each lambda captures this row's current
            // item. Setting a new one replaces the listener from the view's previous item.
            parentLayout.setOnClickListener {
                mListener.onClickItem(item)
            }
            // Listeners are attached to all four buttons whatever the flow, but only the visible
            // one can be tapped.
            cardButtonRegisterEntry.setOnClickListener {
                mListener.onClickRegisterEntry(item)
            }
            cardButtonRegisterExit.setOnClickListener {
                mListener.onClickRegisterExit(item)
            }
            cardButtonRegisterActivity.setOnClickListener {
                mListener.onClickRegisterActivity(item)
            }
            cardButtonRegisterService.setOnClickListener {
                mListener.onClickRegisterService(item)
            }
        }

        /**
         * Writes the barn name with the barn_number prefix, in the same bold-prefix format as the
         * other lines. A null barn or an empty barn name hides the label, so exit, activity and
         * service rows show it only when there is a barn to name.
         */
        private fun setupExtraLabel(item: BarnHorse) {
            if(item.barn?.name.isNullOrEmpty().not()) {
                bottomExtraLabel.visibility = View.VISIBLE
                // The prefix is looked up on each call through the item view's resources, so it
                // follows the current locale.
                val preffix = itemView.resources.getString(R.string.barn_number)
                val suffix = item.barn?.name

                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(preffix).append(": ").append(suffix)

                val word: CharSequence = spannableStringBuilder
                val index: Int = word.indexOf(preffix)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), index, index + preffix.length, 0)

                bottomExtraLabel.text = word
            } else {
                bottomExtraLabel.visibility = View.GONE
            }
        }
    }

    /**
     * The screen hosting the adapter implements this interface. Each callback receives the
     * BarnHorse bound to the row at the time of the tap, and the adapter does nothing else on a
     * tap.
     */
    interface OnBESearchHorseAdapterListener {
        fun onClickItem(horse: BarnHorse)
        fun onClickRegisterEntry(horse: BarnHorse)
        fun onClickRegisterExit(horse: BarnHorse)
        fun onClickRegisterActivity(horse: BarnHorse)
        fun onClickRegisterService(horse: BarnHorse)
    }

}
