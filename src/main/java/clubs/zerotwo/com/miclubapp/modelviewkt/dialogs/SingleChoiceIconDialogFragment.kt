/*
 * Shows a single-choice list in which each option has a label and an optional icon loaded from a
 * URL, and the given checked row is drawn as activated. newInstance flattens the ChoiceItem list
 * into parallel label and URL arrays in the arguments. onCreateDialog rebuilds the items from
 * those arrays and hands them to ChoiceItemAdapter. Tapping a row reports its label and index to
 * the listener, and the cancel button dismisses and reports onCancel. The listener is kept in an
 * instance field set at creation, not in the arguments.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.squareup.picasso.Picasso

/**
 * Dialog de selección única con icono opcional por opción.
 */
class SingleChoiceIconDialogFragment : DialogFragment() {

    interface SingleChoiceFragmentListener {
        fun onCancel()
        fun onChoicesSelected(choiceSelected: String, posSelected: Int)
    }

    /**
     * An empty iconUrl means the row shows no icon.
     */
    data class ChoiceItem(val label: String, val iconUrl: String = "")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args   = arguments
        val labels = args?.getStringArray("labels")
        /**
         * Missing URLs default to one empty string per label. getOrNull below covers a URL array
         * shorter than the labels, so labels ["A","B"] with urls ["u"] give "B" no icon.
         */
        val urls   = arguments?.getStringArray("iconUrls") ?: Array(labels?.size ?: 0) { "" }
        /**
         * The default of row 0 applies only when there are no arguments at all; getInt already
         * returns 0 for a missing key.
         */
        val checkedItem     = arguments?.getInt("checkedItem") ?: 0
        val title   = arguments?.getString("title")   ?: ""
        val message = arguments?.getString("message") ?: ""

        /**
         * Without labels, an empty plain Dialog is returned instead of the list.
         */
        if (labels == null) return Dialog(activity)

        val items = labels.mapIndexed { i, label ->
            ChoiceItem(label, urls.getOrNull(i) ?: "")
        }

        val adapter = ChoiceItemAdapter(activity, items, checkedItem)
        val builder = AlertDialog.Builder(activity)

        /**
         * A non-empty message replaces the title with a custom TextView (16dp padding, black,
         * 18sp), and title is then ignored. The four-argument newInstance passes an empty message,
         * so it gets the standard title.
         */
        if (!TextUtils.isEmpty(message)) {
            val texViewTittle = TextView(context)
            texViewTittle.setPadding(Utils.dpToPx(16f), Utils.dpToPx(16f), Utils.dpToPx(16f), Utils.dpToPx(16f))
            texViewTittle.text = message
            texViewTittle.setTextColor(Color.BLACK)
            texViewTittle.textSize = 18f
            builder.setCustomTitle(texViewTittle)
        } else {
            builder.setTitle(title)
        }

        /**
         * The builder's index matches items because the adapter was built from the same list.
         */
        builder.setAdapter(adapter) { _, which ->
            mListener?.onChoicesSelected(items[which].label, which)
        }

        builder.setNegativeButton(getString(R.string.dialog_cancel)) { _, _ ->
            dismiss()
            mListener?.onCancel()
        }
        return builder.show()
    }

    /**
     * Marks the row at checkedPosition as activated so the item layout can style it; a position
     * outside the list marks no row.
     */
    private class ChoiceItemAdapter(
        context: Context,
        private val items: List<ChoiceItem>,
        private var checkedPosition: Int
    ) : ArrayAdapter<ChoiceItem>(context, 0, items) {

        fun setChecked(position: Int) {
            checkedPosition = position
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // convertView is reused when supplied, so every property set below must be set again
            // on each call.
            val view = convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.item_single_choice_with_icon, parent, false)

            val item = items[position]
            val ivIcon = view.findViewById<ImageView>(R.id.ivItemIcon)
            val tvText = view.findViewById<TextView>(R.id.tvItemText)

            tvText.text = item.label
            view.isActivated = position == checkedPosition

            if (item.iconUrl.isNotEmpty()) {
                Picasso.with(ivIcon.context).load(item.iconUrl).into(ivIcon)
            } else {
                // Clearing the image stops a recycled row from keeping the previous row's icon.
                ivIcon.setImageDrawable(null)
            }

            return view
        }
    }

    /**
     * Callbacks use safe calls, so with a null listener a tap only dismisses the dialog.
     */
    private var mListener: SingleChoiceFragmentListener? = null

    companion object {
        @JvmStatic
        fun newInstance(
            title: String,
            message: String,
            items: List<ChoiceItem>,
            checkedItem: Int,
            listener: SingleChoiceFragmentListener
        ): SingleChoiceIconDialogFragment {
            return SingleChoiceIconDialogFragment().apply {
                mListener = listener
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putInt("checkedItem", checkedItem)
                    putStringArray("labels", items.map { it.label }.toTypedArray())
                    putStringArray("iconUrls", items.map { it.iconUrl }.toTypedArray())
                }
            }
        }

        @JvmStatic
        fun newInstance(
            title: String,
            items: List<ChoiceItem>,
            checkedItem: Int,
            listener: SingleChoiceFragmentListener
        ): SingleChoiceIconDialogFragment {
            return newInstance(title, "", items, checkedItem, listener)
        }
    }
}
