package clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities

import android.os.Bundle
import android.widget.TextView

import androidx.core.text.HtmlCompat

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity

/**
 * The text of a bag (how to request it, what it holds…) under the module's title: TEXT_PARAM
 * (HTML) and TITLE_PARAM.
 */
class BagTextDetailActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bag_text_detail)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        setupClubInfo(true, null)

        findViewById<TextView>(R.id.title1).text = intent.getStringExtra("TITLE_PARAM")
        findViewById<TextView>(R.id.detailText).text =
                HtmlCompat.fromHtml(intent.getStringExtra("TEXT_PARAM") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
