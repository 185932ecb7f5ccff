/*
 * Binds the activity_barn_partner_services_detail layout into an object with final, non-null view
 * fields for a list, a progress bar, an empty-state text and a card-based button group. The
 * inflate overloads create the tree from the layout and hand its root to bind. bind resolves eight
 * views below a ConstraintLayout root, in a fixed order, and throws at the first absent id instead
 * of returning a partial binding. No state other than these references is held.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityBarnPartnerServicesDetailBinding implements ViewBinding {
  /**
   * This is the root, exposed through getRoot. It comes from casting the view given to bind, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detailRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * This is distinct from the root: the lookup skips the root view and finds this ConstraintLayout
   * only among its descendants.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView payBtn;

  @NonNull
  public final CardView payBtnDataContainer;

  @NonNull
  public final ImageView payBtnImage;

  @NonNull
  public final TextViewSFUIDisplayRegular payBtnLabel;

  /**
   * It only stores the references, since bind has already rejected any null before calling it.
   */
  private ActivityBarnPartnerServicesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detailRecycler, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
      @NonNull CardView payBtn, @NonNull CardView payBtnDataContainer,
      @NonNull ImageView payBtnImage, @NonNull TextViewSFUIDisplayRegular payBtnLabel) {
    this.rootView = rootView;
    this.detailRecycler = detailRecycler;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.payBtn = payBtn;
    this.payBtnDataContainer = payBtnDataContainer;
    this.payBtnImage = payBtnImage;
    this.payBtnLabel = payBtnLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent, so no layout params are generated and the root is returned
   * unattached.
   */
  @NonNull
  public static ActivityBarnPartnerServicesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is never left to the inflater. If attachToParent is true, the root is added
   * afterwards with addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityBarnPartnerServicesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_barn_partner_services_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order. For example, if payBtnImage is absent, the five views before
   * it are found, the loop breaks with id set to R.id.payBtnImage, and the message names that id.
   */
  @NonNull
  public static ActivityBarnPartnerServicesDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.detailRecycler;
      RecyclerView detailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (detailRecycler == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.payBtn;
      CardView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.payBtnDataContainer;
      CardView payBtnDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (payBtnDataContainer == null) {
        break missingId;
      }

      id = R.id.payBtnImage;
      ImageView payBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (payBtnImage == null) {
        break missingId;
      }

      id = R.id.payBtnLabel;
      TextViewSFUIDisplayRegular payBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (payBtnLabel == null) {
        break missingId;
      }

      // This runs only after all eight lookups succeed.
      return new ActivityBarnPartnerServicesDetailBinding((ConstraintLayout) rootView,
          detailRecycler, mServiceProgressView, noDataFoundText, parentLayout, payBtn,
          payBtnDataContainer, payBtnImage, payBtnLabel);
    }
    // The id still holds the step that failed, and its resource name makes the
    // NullPointerException message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
