package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.VisualKTAdv
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv
import com.nostra13.universalimageloader.core.DisplayImageOptions

/**
 * The banner rotation of the Kotlin screens: the same rotation as AdsManager, over the visual
 * banners (convertAdsToVisuals), with the default image options.
 */
class KTAdsManager(
    activity: Activity?,
    imageView: ImageView,
    progressAdImage: ProgressBar,
    adsList: List<VisualKTAdv>?,
    time: String,
    viewGroupAdParent: ViewGroup,
    position: String
) : AdsManager(activity, imageView, progressAdImage, DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(),
    adsList?.map { visual -> ClubAdv().apply { name = visual.name; photo = visual.photo; url = visual.url } },
    time, viewGroupAdParent, position)
