/*
 * Binds the gallery_view_pager_sample_item layout, whose root is a RelativeLayout, to typed
 * references for ten child views plus the root. inflate creates the tree and passes its root to
 * bind. bind looks up each child in order and stops at the first missing id with a
 * NullPointerException naming it. One field, parentTouch, is not looked up at all: bind takes it
 * from the root, so parentTouch and getRoot return the same view.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

import com.ortiz.touchview.TouchImageView;

public final class GalleryViewPagerSampleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin countLikes;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final LinearLayout downloadParent;

  @NonNull
  public final TouchImageView galleryViewPagerSampleItemImage;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final LinearLayout likeParent;

  @NonNull
  public final LinearLayout parentImages;

  @NonNull
  public final RelativeLayout parentText;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout parentTouch;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextViewSFUIDisplayThin text;

  /**
   * Private and reachable only through bind, which supplies the root twice, once as rootView and
   * once as parentTouch.
   */
  private GalleryViewPagerSampleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayThin countLikes, @NonNull ImageView downloadImage,
      @NonNull LinearLayout downloadParent, @NonNull TouchImageView galleryViewPagerSampleItemImage,
      @NonNull ImageView likeImage, @NonNull LinearLayout likeParent,
      @NonNull LinearLayout parentImages, @NonNull RelativeLayout parentText,
      @NonNull RelativeLayout parentTouch, @NonNull ProgressBar progressDownload,
      @NonNull TextViewSFUIDisplayThin text) {
    this.rootView = rootView;
    this.countLikes = countLikes;
    this.downloadImage = downloadImage;
    this.downloadParent = downloadParent;
    this.galleryViewPagerSampleItemImage = galleryViewPagerSampleItemImage;
    this.likeImage = likeImage;
    this.likeParent = likeParent;
    this.parentImages = parentImages;
    this.parentText = parentText;
    this.parentTouch = parentTouch;
    this.progressDownload = progressDownload;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryViewPagerSampleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryViewPagerSampleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the item root. The optional attach
    // happens next and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_view_pager_sample_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryViewPagerSampleItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the pending lookup so the error path can report it.
    int id;
    missingId: {
      id = R.id.countLikes;
      TextViewSFUIDisplayThin countLikes = ViewBindings.findChildViewById(rootView, id);
      if (countLikes == null) {
        break missingId;
      }

      id = R.id.downloadImage;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.downloadParent;
      LinearLayout downloadParent = ViewBindings.findChildViewById(rootView, id);
      if (downloadParent == null) {
        break missingId;
      }

      // This resource id uses the underscored name gallery_view_pager_sample_item_image while the
      // field uses the camel-case form; parent_text and parentText differ the same way.
      id = R.id.gallery_view_pager_sample_item_image;
      TouchImageView galleryViewPagerSampleItemImage = ViewBindings.findChildViewById(rootView, id);
      if (galleryViewPagerSampleItemImage == null) {
        break missingId;
      }

      id = R.id.likeImage;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.likeParent;
      LinearLayout likeParent = ViewBindings.findChildViewById(rootView, id);
      if (likeParent == null) {
        break missingId;
      }

      id = R.id.parentImages;
      LinearLayout parentImages = ViewBindings.findChildViewById(rootView, id);
      if (parentImages == null) {
        break missingId;
      }

      id = R.id.parent_text;
      RelativeLayout parentText = ViewBindings.findChildViewById(rootView, id);
      if (parentText == null) {
        break missingId;
      }

      // The root view itself is the touch parent.
      RelativeLayout parentTouch = (RelativeLayout) rootView;

      // The step before takes parentTouch directly because findChildViewById only searches the
      // root's descendants and would never return the root. Since that step cannot fail, it sets
      // no id.
      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewSFUIDisplayThin text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires a RelativeLayout root, which
      // the earlier parentTouch cast has already enforced.
      return new GalleryViewPagerSampleItemBinding((RelativeLayout) rootView, countLikes,
          downloadImage, downloadParent, galleryViewPagerSampleItemImage, likeImage, likeParent,
          parentImages, parentText, parentTouch, progressDownload, text);
    }
    // For example, with likeImage absent, id stays R.id.likeImage after the break and the message
    // ends in :id/likeImage; later views such as text are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
