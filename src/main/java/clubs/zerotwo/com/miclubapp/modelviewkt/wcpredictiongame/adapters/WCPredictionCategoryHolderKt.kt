/*
 * Makes a category tile square once its width is known. The inner card's height becomes the item's
 * width minus twice the card margin, and the item's height becomes its own width. JvmName fixes
 * the class name that Java callers see.
 */
@file:JvmName("WCPredictionCategoryHolderKt")

package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.view.View

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R

internal fun setupSquareDimensions(itemView: View) {

    val cardView = itemView.findViewById<CardView>(R.id.card_view_text)

    // The size is read on a posted task because the width is still 0 before layout. If it is still
    // 0 when the task runs, nothing is resized.
    itemView.post {
        if (itemView.width > 0) {
            // For example, a width of 300 px with an 8 px margin gives margins = 16 and newSize =
            // 284, so the card becomes 284 tall inside a 300-tall item.
            val margins =
                itemView.context.resources.getDimensionPixelSize(R.dimen.cardview_margin) * 2
            val newSize = itemView.width - margins

            // The check skips the layoutParams assignments, which trigger another layout, when the
            // card already has the right height. The item's height is also updated only inside
            // this branch.
            if (cardView.layoutParams.height != newSize) {

                // Ajusta la altura del cardview
                val cardParams = cardView.layoutParams
                cardParams.height = newSize
                cardView.layoutParams = cardParams

                // Ajusta el padre para que sea cuadrado
                val parentParams = itemView.layoutParams
                parentParams.height = itemView.width
                itemView.layoutParams = parentParams
            }
        }
    }
}
