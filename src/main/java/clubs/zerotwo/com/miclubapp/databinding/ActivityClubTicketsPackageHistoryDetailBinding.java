/*
 * Collects the eleven required views of R.layout.activity_club_tickets_package_history_detail,
 * including two CardView sections and two ImageViews, under a ConstraintLayout root. Callers
 * either inflate the layout through one of the two inflate overloads or pass an existing root to
 * bind, and both paths end in bind's sequential lookups. The first id that cannot be found ends
 * the lookups and raises a NullPointerException naming it. So a partly filled binding is never
 * returned.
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

public final class ActivityClubTicketsPackageHistoryDetailBinding implements ViewBinding {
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
   * Stores the references exactly as bind found them. It does no checks of its own, so it has to
   * stay private to keep the non-null guarantee on the fields.
   */
  private ActivityClubTicketsPackageHistoryDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityClubTicketsPackageHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubTicketsPackageHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The view returned is the inflated layout's own root,
    // never parent, whatever attachToParent says.
    View root = inflater.inflate(R.layout.activity_club_tickets_package_history_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubTicketsPackageHistoryDetailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Example: if bottomContentCard through headerCard are present but imageBottom is missing, six
    // lookups succeed, id is left at R.id.imageBottom, and control jumps straight to the
    // resource-name lookup below.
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

      // Reached only after all eleven lookups succeed. Casting the root to ConstraintLayout throws
      // ClassCastException if bind was given a root of another type.
      return new ActivityClubTicketsPackageHistoryDetailBinding((ConstraintLayout) rootView,
          bottomContentCard, contentBottomLinear, contentBottomMainLinear, contentHeaderLinear,
          contentHeaderMainLinear, headerCard, imageBottom, imageHeader, mServiceProgressView,
          parentFields, parentLayout);
    }
    // For the example above, the message ends in id/imageBottom. Only the first absent id is
    // reported, so fixing it may expose the next one on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
