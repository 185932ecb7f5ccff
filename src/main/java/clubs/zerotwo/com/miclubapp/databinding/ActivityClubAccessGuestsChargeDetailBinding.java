/*
 * Binds the views of the activity_club_access_guests_charge_detail layout to typed fields, so
 * callers can reach them without their own lookups. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already inflated view
 * straight to bind. bind looks up eleven child ids in a fixed order and, once all are found,
 * builds the instance through the private constructor. The first missing id stops the lookup and
 * is reported in a NullPointerException. bind casts the root view to ConstraintLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;

public final class ActivityClubAccessGuestsChargeDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, which returns the same view object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomContentCard;

  @NonNull
  public final LinearLayout contentBottomLinear;

  @NonNull
  public final LinearLayout contentBottomMainLinear;

  @NonNull
  public final LinearLayout contentHeaderLinear;

  @NonNull
  public final LinearLayout contentHeaderMainLinear;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentFields;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null; the constructor just stores them.
   */
  private ActivityClubAccessGuestsChargeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bottomContentCard, @NonNull LinearLayout contentBottomLinear,
      @NonNull LinearLayout contentBottomMainLinear, @NonNull LinearLayout contentHeaderLinear,
      @NonNull LinearLayout contentHeaderMainLinear, @NonNull CardView headerCard,
      @NonNull ImageView imageBottom, @NonNull ImageView imageHeader,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentFields,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.bottomContentCard = bottomContentCard;
    this.contentBottomLinear = contentBottomLinear;
    this.contentBottomMainLinear = contentBottomMainLinear;
    this.contentHeaderLinear = contentHeaderLinear;
    this.contentHeaderMainLinear = contentHeaderMainLinear;
    this.headerCard = headerCard;
    this.imageBottom = imageBottom;
    this.imageHeader = imageHeader;
    this.mServiceProgressView = mServiceProgressView;
    this.parentFields = parentFields;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubAccessGuestsChargeDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubAccessGuestsChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. The parent still supplies
    // the root's layout params, and LayoutInflater then returns the inflated root itself rather
    // than the parent. That is the view bind needs, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_club_access_guests_charge_detail, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here, so callers that
    // ask to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubAccessGuestsChargeDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null and breaks out
    // of this block, id still names the missing view; the ids after it are never looked up.
    missingId: {
      id = R.id.bottomContentCard;
      CardView bottomContentCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentCard == null) {
        break missingId;
      }

      id = R.id.contentBottomLinear;
      LinearLayout contentBottomLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomLinear == null) {
        break missingId;
      }

      id = R.id.contentBottomMainLinear;
      LinearLayout contentBottomMainLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomMainLinear == null) {
        break missingId;
      }

      id = R.id.contentHeaderLinear;
      LinearLayout contentHeaderLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentHeaderLinear == null) {
        break missingId;
      }

      id = R.id.contentHeaderMainLinear;
      LinearLayout contentHeaderMainLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentHeaderMainLinear == null) {
        break missingId;
      }

      id = R.id.headerCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.imageBottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the cast throws
      // ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityClubAccessGuestsChargeDetailBinding((ConstraintLayout) rootView,
          bottomContentCard, contentBottomLinear, contentBottomMainLinear, contentHeaderLinear,
          contentHeaderMainLinear, headerCard, imageBottom, imageHeader, mServiceProgressView,
          parentFields, parentLayout);
    }
    // Example: if headerCard is absent, the five lookups before it pass and id holds
    // R.id.headerCard, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
