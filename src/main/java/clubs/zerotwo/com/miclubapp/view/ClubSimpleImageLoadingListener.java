/*
 * Ties a ProgressBar to Universal Image Loader's callbacks. The start callback shows the bar, and
 * each of the three end callbacks (failure, completion, cancellation) hides it with GONE, so it no
 * longer takes layout space.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the progress bar while an image loads and hides it once the load ends, however it ends.
 */
public class ClubSimpleImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * May be null; every callback checks for that, so the listener then changes nothing on screen.
     */
    private final ProgressBar progressBar;

    public ClubSimpleImageLoadingListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure hides the bar too, so a spinner never stays up after a broken image URI.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
