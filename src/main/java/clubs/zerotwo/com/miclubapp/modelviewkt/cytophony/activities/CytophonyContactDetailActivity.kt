/*
 * Shows the contact that the directory list stored in CytophonyModuleContext.selectedContact, so
 * that field must be set before this screen opens. With no contact, the labels are empty and the
 * call button is hidden. When a club color exists, the button is tinted with it, and tapping the
 * button calls the contact's phone.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ActivityCytophonyContactDetailBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi.CytophonyModuleContext

/**
 * A contact of the gatehouse directory, the one chosen in the list: its name, description and a
 * button that calls it.
 */
class CytophonyContactDetailActivity : KTClubesActivity() {

    private lateinit var binding: ActivityCytophonyContactDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityCytophonyContactDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        setParentViews(binding.parentLayout)
        setParentClubLayout(binding.parentLayout)
        setLoading(binding.mServiceProgressView)
        setupClubInfo(true, null)

        val contact = CytophonyModuleContext.instance.selectedContact
        binding.mainLabel.text = contact?.name
        binding.infoLabel.text = contact?.description
        binding.callBtnText.text = contact?.phone
        // colorClub is parsed as a color string, and the button is tinted only when it is present.
        colorClub?.let { binding.callBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }
        // isNullOrEmpty also covers a null contact, so the button is hidden then too.
        binding.callBtn.visibility = if (contact?.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.callBtn.setOnClickListener { callPhone(contact?.phone) }
        // Nothing is loaded on this screen, so the progress view is hidden at once.
        binding.mServiceProgressView.visibility = View.GONE
    }
}
