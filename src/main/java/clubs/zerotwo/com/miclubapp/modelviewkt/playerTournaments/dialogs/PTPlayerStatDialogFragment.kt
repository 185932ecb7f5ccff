/*
 * Shows one player's tournament stats in a rounded alert dialog tinted with the club color.
 * newInstance puts only the color in the arguments bundle. The player and the listener go into
 * companion fields, so every instance shares them and the most recent call wins. onCreateDialog
 * reads those fields when the dialog is built, and onDestroy may clear the shared listener when
 * the fragment is really torn down.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentPlayerStat
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class PTPlayerStatDialogFragment : DialogFragment() {
    companion object {

        /**
         * Lives in the companion, so it outlives any one fragment: newInstance sets it, and
         * onDestroy may reset it.
         */
        private var mlistener: PTPlayerStatDialogListener? = null
        private var playerStat: PlayerTournamentPlayerStat? = null

        fun newInstance(
            colorClub: String,
            playerStat: PlayerTournamentPlayerStat,
            listener: PTPlayerStatDialogListener
        ): PTPlayerStatDialogFragment {

            val fragment = PTPlayerStatDialogFragment()

            val args = Bundle()
            args.putString("colorClub", colorClub)
            fragment.arguments = args

            // These assignments overwrite the shared fields, so a second newInstance call before
            // this dialog is built changes what it shows and which listener it calls.
            mlistener = listener
            this.playerStat = playerStat

            return fragment
        }

    }

    /**
     * Remembers which shared listener this instance saw when its dialog was built, so onDestroy
     * can tell whether a newer dialog has replaced it.
     */
    private var boundListener: PTPlayerStatDialogListener? = null

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener only when the activity is not being recreated. The identity check
        // leaves alone a different listener that a later newInstance call installed.
        if (activity?.isChangingConfigurations != true && mlistener === boundListener) {
            mlistener = null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        boundListener = mlistener

        // Null only when there are no arguments. newInstance always sets the color, so the inner
        // !! expects it to be present.
        val colorClub = if (arguments != null) arguments!!.getString("colorClub")!! else null

        val mBuilder = AlertDialog.Builder(activity!!, R.style.CustomAlertDialogRounded)
        val li = activity!!.layoutInflater
        val v = li.inflate(R.layout.dialog_player_tournaments_player_stat, null)
        val parentLayout = v.findViewById<ViewGroup>(R.id.parentLayout)
        val mainImage: ImageView = v.findViewById(R.id.mainImage)
        val namePlayer: TextView = v.findViewById(R.id.namePlayer)
        val positionPlayer: TextView = v.findViewById(R.id.positionPlayer)
        val agePlayer: TextView = v.findViewById(R.id.agePlayer)
        val goalsPlayer: TextView = v.findViewById(R.id.goalsPlayer)
        val redCardPlayer: TextView = v.findViewById(R.id.redCardPlayer)
        val yellowCardsPlayer: TextView = v.findViewById(R.id.yellowCardsPlayer)
        val accept: Button = v.findViewById(R.id.confirm)

        accept.setOnClickListener {
            mlistener?.onClickAcceptButton()
            dismiss()
        }

        mainImage.setOnClickListener {
            mlistener?.onClickImage()
        }

        // With no stored player, the text views keep their layout defaults and only the club color
        // is applied.
        playerStat?.let {
            if (!it.photo.isNullOrEmpty()) {
                val picasso = Picasso.with(context)
                picasso.load(it.photo)
                        .into(mainImage)
            } else {
                // Without a photo, the placeholder icon is wrapped and tinted with the club color,
                // for example a string such as "#1E88E5" given to Color.parseColor.
                val drawable = resources.getDrawable(R.drawable.ic_pt_player)
                val wrapDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrapDrawable!!, Color.parseColor(colorClub))
                mainImage?.setImageDrawable(wrapDrawable)
            }
            namePlayer.text = it.name
            positionPlayer.text = it.position
            agePlayer.text = it.age
            goalsPlayer.text = it.goals
            redCardPlayer.text = it.redCards
            yellowCardsPlayer.text = it.yellowCards
        }

        Utils.setColor(parentLayout, colorClub)
        mBuilder.setView(v)

        // show() builds and displays the AlertDialog, and the DialogFragment manages the returned
        // dialog.
        return mBuilder.show()
    }

    /**
     * The accept callback runs just before the dialog is dismissed. An image click leaves the
     * dialog open.
     */
    interface PTPlayerStatDialogListener {
        fun onClickAcceptButton()
        fun onClickImage()
    }
}
