/*
 * Shows a walkthrough of tutorial images inside a given container, either for the home screen or
 * for the finish screen. Each setup method checks and then sets its own flag on ClubContext, so
 * the panel appears only while that flag is false and is hidden on later calls. The next button
 * steps through imagesResources using the shared currentIndexPhoto counter. Each step sets the
 * image and its margins from the entry's align value, and stepping past the end of the list hides
 * the container.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.tutorial

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.R

class GameGolfTutorialManager(val mContext: Context, val context: ClubContext, val parentViews: ViewGroup?, val imagesResources: List<GameGolfTutorialImageView>) {
    /**
     * Shared by both flows and never reset by either setup method; the first image is shown by
     * passing 0 directly.
     */
    var currentIndexPhoto = 0
    /**
     * Assigned in each setup method before its first move call, which reads it.
     */
    lateinit var imageView: ImageView


    fun setupTutorial() {

        if (parentViews != null) {
            // The flag is set before anything is shown, so any later call takes the else branch
            // and hides the container.
            if (!context.isShowGameGolfHomeTutorial) {
                context.isShowGameGolfHomeTutorial = true
                parentViews.visibility = View.VISIBLE

                val closeImageView = parentViews.findViewById<View>(R.id.image_close_action) as ImageView
                val nextButton = parentViews.findViewById<View>(R.id.next) as Button
                imageView = parentViews.findViewById<View>(R.id.image) as ImageView
                moveNextPhoto(0)
                // This is a pre-increment. With three images, the clicks show indexes 1 and 2, and
                // the third click passes 3, which is not below the size, so the container hides.
                nextButton.setOnClickListener { moveNextPhoto(++currentIndexPhoto) }
                // Only the home flow wires a close action; the finish flow ends only by stepping
                // past the last image.
                closeImageView.setOnClickListener { parentViews.visibility = View.GONE }
            } else {
                parentViews.visibility = View.GONE
            }
        }


    }

    private fun moveNextPhoto(currentIndexPhoto: Int) {
        // The parameter shadows the field of the same name. A null idResource leaves the previous
        // image in place.
        if (imagesResources.size > currentIndexPhoto) {
            val imagesResource1 = imagesResources[currentIndexPhoto]
            val idResource = imagesResource1.idResource
            if (idResource != null) {
                imageView.setImageResource(idResource)
            }
            val layoutParams: LinearLayout.LayoutParams
            val marginBottom = mContext.resources.getDimensionPixelSize(R.dimen.gamegolf_margin_tutorial_top_home)
            val marginHoriz = mContext.resources.getDimensionPixelSize(R.dimen.simple_10dp)
            // TOP sets only the horizontal margins, and BOTTOM also applies the value held in
            // marginBottom as the top margin. CENTER and any other value keep the current layout
            // params, including any set by an earlier step.
            when (imagesResource1.align) {
                "TOP" -> {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(marginHoriz, 0, marginHoriz, 0)
                    imageView.layoutParams = layoutParams
                }
                "BOTTOM" -> {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(marginHoriz, marginBottom, marginHoriz, 0)
                    imageView.layoutParams = layoutParams
                }
                "CENTER" -> {
                }
            }
        } else {
            parentViews?.visibility = View.GONE
        }
    }

    fun setupFinishTutorial() {
        if (parentViews != null) {
            if (!context.isShowGameGolfFinishTutorial) {
                context.isShowGameGolfFinishTutorial = true
                parentViews.visibility = View.VISIBLE

                val nextButton = parentViews.findViewById<View>(R.id.next) as Button
                imageView = parentViews.findViewById<View>(R.id.image) as ImageView
                moveNextFinishPhoto(0)
                nextButton.setOnClickListener { moveNextFinishPhoto(++currentIndexPhoto) }
            } else {
                parentViews.visibility = View.GONE
            }
        }


    }

    /**
     * Uses the same stepping and alignment rules as moveNextPhoto, for the finish flow.
     */
    private fun moveNextFinishPhoto(currentIndexPhoto: Int) {
        if (imagesResources.size > currentIndexPhoto) {
            val imagesResource1 = imagesResources[currentIndexPhoto]
            val idResource = imagesResource1.idResource
            if (idResource != null) {
                imageView.setImageResource(idResource)
            }
            val layoutParams: LinearLayout.LayoutParams
            val marginBottom = mContext.resources.getDimensionPixelSize(R.dimen.gamegolf_margin_tutorial_top_home)
            val marginHoriz = mContext.resources.getDimensionPixelSize(R.dimen.simple_10dp)
            when (imagesResource1.align) {
                "TOP" -> {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(marginHoriz, 0, marginHoriz, 0)
                    imageView.layoutParams = layoutParams
                }
                "BOTTOM" -> {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(marginHoriz, marginBottom, marginHoriz, 0)
                    imageView.layoutParams = layoutParams
                }
                "CENTER" -> {
                }
            }
        } else {
            parentViews?.visibility = View.GONE
        }
    }
}
