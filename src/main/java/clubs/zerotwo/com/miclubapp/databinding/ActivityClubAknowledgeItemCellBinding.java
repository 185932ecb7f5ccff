/*
 * Binds the cell layout activity_club_aknowledge_item_cell to typed fields for an arrow image, two
 * thin text views and the root layout. The inflate methods build the view and hand it to bind.
 * bind checks the three looked-up children in order and throws for the first one that is missing.
 * The root itself, cast to RelativeLayout, serves as both rootView and parentLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubAknowledgeItemCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage arrowImage;

  /**
   * Same object as rootView, because bind takes it from the root instead of searching for it, so
   * it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin titleBtn;

  private ActivityClubAknowledgeItemCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage arrowImage, @NonNull RelativeLayout parentLayout,
      @NonNull TextViewSFUIDisplayThin title1, @NonNull TextViewSFUIDisplayThin titleBtn) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.parentLayout = parentLayout;
    this.title1 = title1;
    this.titleBtn = titleBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubAknowledgeItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubAknowledgeItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a given parent only supplies layout params during
    // inflation; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_club_aknowledge_item_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubAknowledgeItemCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookup order arrowImage, title1, titleBtn decides which id is named when several are
    // absent, for example arrowImage if all three are.
    missingId: {
      id = R.id.arrowImage;
      ClubImage arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // No lookup and no id update happen here; a root that is not a RelativeLayout throws
      // ClassCastException at this cast, before title1 is checked.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.titleBtn;
      TextViewSFUIDisplayThin titleBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBtn == null) {
        break missingId;
      }

      return new ActivityClubAknowledgeItemCellBinding((RelativeLayout) rootView, arrowImage,
          parentLayout, title1, titleBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
