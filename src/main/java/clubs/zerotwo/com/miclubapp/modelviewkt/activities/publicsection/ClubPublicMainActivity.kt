/*
 * Shows a list of news items and a rotating header advertisement, both driven by a news
 * configuration fetched from a service client. onCreate binds the views and starts
 * callConfigAndNews, which loads the configuration and the news on a single background thread.
 * setVisual then switches to the UI thread to build the adapter and start the ad rotation.
 * setupdAds shows the ad after the one whose id was last stored, and arms a CountDownTimer whose
 * onFinish calls setupdAds again, so the header keeps cycling until onDestroy cancels the timer
 * and shuts down the executor.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.ClubPublicNewsHolder
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient
import clubs.zerotwo.com.miclubapp.utils.showLogin
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNewsConfig

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ClubPublicMainActivity : ClubesActivity() {
    var listView: RecyclerView? = null

    var mAdapter: RecyclerFilterAdapter<ClubPublicNews, ClubPublicNewsHolder>? = null
    /**
     * Written on the background thread and read on the UI thread in setupAdapter and in item
     * clicks.
     */
    internal var newspublic: MutableList<ClubPublicNews>? = null
    private var configNews: ClubPublicNewsConfig? = null
    private lateinit var service: PublicClubServiceClient
    var adHeaderImageParent: ViewGroup? = null
    var adHeaderImage: ImageView? = null
    var progressAdHeaderImage: ProgressBar? = null

    var menuLogin: MenuItem? = null

    /**
     * At most one timer is kept, because setupdAds cancels the previous one before creating a new
     * one.
     */
    var currentcountHeaderTimer: CountDownTimer? = null
    /**
     * The ad now in the header; the header click listener opens its url.
     */
    var advHeaderCurrent: ClubAdv? = null

    /**
     * A single-thread executor, so repeated calls to callConfigAndNews run their fetches one after
     * another.
     */
    var backgroundExecutor: ExecutorService? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_main)
        listView = findViewById<View>(R.id.listView) as RecyclerView?
        adHeaderImageParent = findViewById<View>(R.id.adHeaderImageParent) as ViewGroup?
        progressAdHeaderImage = findViewById<View>(R.id.progressAdHeaderImage) as ProgressBar?
        adHeaderImage = findViewById<View>(R.id.adHeaderImage) as ImageView?

        parentClubLayout = findViewById(R.id.parentLayout)
        mProgressView = findViewById(R.id.mServiceProgressView)
        setupClubInfo(false, null)

        backgroundExecutor = Executors.newSingleThreadExecutor()

        // Clicks do nothing until setupdAds has chosen an ad.
        adHeaderImageParent?.setOnClickListener {
            if (advHeaderCurrent != null) {
                Utils.setBannerAnalytics(advHeaderCurrent?.name, "top")
                showURL(advHeaderCurrent?.url)
            }
        }
        callConfigAndNews()
    }


    fun callConfigAndNews() {
        backgroundExecutor?.execute {
            // service is lateinit and is only assigned here, inside the background task, so
            // reading it before this task runs would throw.
            service = Utils.getPublicClientForKt(this.applicationContext)
            // If either fetch throws, setVisual is never reached, so neither the list nor the
            // header ad is set up.
            if (mContext != null) try {
                configNews = service.publicNewsConfig
                newspublic = service.newsPublic
                setVisual()
            } catch (e: Exception) {
            }
        }
    }

    fun setVisual() {
        try {
            runOnUiThread {
                // The fetch can outlast the activity, so views are only touched while it is still
                // alive.
                if (isDestroyed) return@runOnUiThread
                setupAdapter()
                setupdAds()
            }
        } catch (e: Exception) {
        }

    }

    fun setupAdapter() {
        // Both values are needed, so no adapter is attached until both fetches have succeeded.
        if (newspublic == null || configNews == null) return
        mAdapter = object : RecyclerFilterAdapter<ClubPublicNews, ClubPublicNewsHolder>(newspublic!!, R.layout.item_cell_news_public, ClubPublicNewsHolder::class.java) {

            override fun populateViewHolder(holder: ClubPublicNewsHolder, model: ClubPublicNews, position: Int) {
                // The non-null assertion throws if the configuration has no image type.
                holder.setData(colorClub, model, configNews?.getTypeImage()!!,
                        object : ClubPublicNewsHolder.OnItemListener {
                            override fun onItemClick() {
                                // getOrNull ignores clicks whose position no longer exists in the
                                // list.
                                val news = newspublic?.getOrNull(position) ?: return
                                showURL(news.url)
                            }
                        })
            }
        }

        listView!!.adapter = mAdapter
    }

    fun setupdAds() {
        if (configNews != null && configNews!!.getAds() != null) {
            val listaUserAds = configNews!!.getAds().adsListHeader
            if (listaUserAds != null) {
                val showAds = configNews!!.getAds().showAds
                if (Utils.checkShowServiceField(showAds)) {
                    adHeaderImageParent!!.visibility = View.VISIBLE
                    // Default of 30 s, used when time cannot be parsed. For example, "10" gives
                    // 10000 ms, "0" gives 5000 ms and "abc" keeps 30000 ms.
                    var time = 30000
                    try {
                        val timeAlt = Integer.parseInt(configNews!!.getAds().time)
                        time = if (timeAlt == 0) 5000 else timeAlt * 1000

                    } catch (e: Exception) {
                    }


                    // Each onFinish calls setupdAds again, so cancelling here keeps one timer
                    // running instead of one more per call.
                    currentcountHeaderTimer?.cancel()
                    currentcountHeaderTimer = null
                    // Rotates to the next header ad when the timer runs out
                    currentcountHeaderTimer = object : CountDownTimer(time.toLong(), 1000) {
                        override fun onFinish() {
                            setupdAds()
                        }

                        override fun onTick(arg0: Long) {

                        }
                    }.start()

                    // The next ad comes after the stored id, wrapping around. For example, with
                    // ids [a, b, c], a stored "b" gives c, a stored "c" gives index 3, which wraps
                    // to a, and an unknown or empty id gives a. Every branch reads index 0, so the
                    // list needs at least one ad.
                    val idlast = mContext.getCurrentIdAdHeader()
                    advHeaderCurrent = null
                    if (!TextUtils.isEmpty(idlast)) {
                        var adIndex = -1
                        for (i in listaUserAds.indices) {
                            val adv = listaUserAds[i]
                            if (adv.id == idlast) {
                                adIndex = i
                                break
                            }
                        }
                        if (adIndex != -1) {
                            adIndex += 1
                            advHeaderCurrent = if (adIndex >= listaUserAds.size) {
                                listaUserAds[0]
                            } else listaUserAds[adIndex]

                        } else advHeaderCurrent = listaUserAds[0]
                        // This can only be null when the list itself holds a null entry.
                        if (advHeaderCurrent == null) {
                            advHeaderCurrent = listaUserAds[0]
                        }
                    } else {
                        advHeaderCurrent = listaUserAds[0]
                    }


                    if (advHeaderCurrent != null) {
                        // The chosen id is stored so that the next call advances past this ad.
                        mContext.writeCurrentIdAdHeader(advHeaderCurrent?.id)

                        if (!TextUtils.isEmpty(advHeaderCurrent?.photo)) {
                            ImageLoader.getInstance().displayImage(advHeaderCurrent?.photo, adHeaderImage, options,
                                    ClubSimpleImageLoadingListener(progressAdHeaderImage))
                        } else {
                            // Without a photo the spinner is hidden but the header stays visible
                            // and clickable.
                            progressAdHeaderImage!!.visibility = View.GONE
                        }
                    }
                } else {
                    // When ads are switched off, the header is hidden and no new timer is armed,
                    // so the rotation stops.
                    adHeaderImageParent!!.visibility = View.GONE
                    return
                }
            } else {
                // No header ad list, so the header is hidden.
                adHeaderImageParent!!.visibility = View.GONE
                return
            }
        } else {
            // No configuration or ad settings, so the header is hidden.
            adHeaderImageParent!!.visibility = View.GONE
            return
        }
    }

    override fun onDestroy() {
        // Cancelling the timer stops onFinish from running setupdAds on the views of a destroyed
        // activity. shutdown stops new fetches, and a fetch already running is caught by the
        // isDestroyed check in setVisual.
        currentcountHeaderTimer?.cancel()
        currentcountHeaderTimer = null
        backgroundExecutor?.shutdown()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.club_public_main_navigation, menu)
        menuLogin = menu.findItem(R.id.action_login)
        if (menuLogin != null) {
            // Tints the login icon with the club colour before it is shown.
            val resid = Utils.adjustColorToColor(menuLogin!!.icon, colorClub)
            menuLogin!!.setIcon(resid)
        }


        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_login) {
            // Returns true to mark the login item as handled, so it is not passed on to the
            // superclass.
            showLogin(this, true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
