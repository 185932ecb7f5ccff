/*
 * Binds the item_ticket_package_history_cell tree: a ConstraintLayout root and twelve children,
 * every one found by id. Here parentLayout is a CardView child with its own id, not the root.
 * inflate builds the tree and passes it to bind, which checks the children in declaration order.
 * On the first one absent it throws a NullPointerException with that view's resource name;
 * otherwise it returns a binding with all thirteen references set.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * A view binding class for the layout file item_ticket_package_history_cell.xml
 */
public final class ItemTicketPackageHistoryCellBinding implements ViewBinding {

  /**
   * The ConstraintLayout root, distinct from parentLayout in this binding; reach it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage arrowIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular detailBtnLabel;

  @NonNull
  public final LinearLayout mainInfoParent;

  @NonNull
  public final TextViewSFUIDisplayBold mainLabel;

  /**
   * A CardView found below the root under R.id.parentLayout, so it is a different object from
   * getRoot's view; code that assumes parentLayout is the root would be wrong here.
   */
  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final RelativeLayout parentResultBtn;

  /**
   * Typed as CardView, so only CardView and View methods are available through this field.
   */
  @NonNull
  public final CardView repeatBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular repeatBtnLabel;

  @NonNull
  public final ImageView repeatIcon;

  @NonNull
  public final TextViewSFUIDisplayBold secondaryLabel;

  @NonNull
  public final LinearLayout seeDetailsContainer;

  @NonNull
  public final TextViewSFUIDisplayRegular thirdLabel;

  private ItemTicketPackageHistoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage arrowIcon, @NonNull TextViewSFUIDisplayRegular detailBtnLabel,
      @NonNull LinearLayout mainInfoParent, @NonNull TextViewSFUIDisplayBold mainLabel,
      @NonNull CardView parentLayout, @NonNull RelativeLayout parentResultBtn,
      @NonNull CardView repeatBtn, @NonNull TextViewSFUIDisplayRegular repeatBtnLabel,
      @NonNull ImageView repeatIcon, @NonNull TextViewSFUIDisplayBold secondaryLabel,
      @NonNull LinearLayout seeDetailsContainer, @NonNull TextViewSFUIDisplayRegular thirdLabel) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.detailBtnLabel = detailBtnLabel;
    this.mainInfoParent = mainInfoParent;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
    this.parentResultBtn = parentResultBtn;
    this.repeatBtn = repeatBtn;
    this.repeatBtnLabel = repeatBtnLabel;
    this.repeatIcon = repeatIcon;
    this.secondaryLabel = secondaryLabel;
    this.seeDetailsContainer = seeDetailsContainer;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketPackageHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which returns a detached root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketPackageHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so the ConstraintLayout root is what comes back; addView below
    // attaches it only when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_ticket_package_history_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketPackageHistoryCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on any break the error path reports the exact child that was
    // not found.
    missingId: {
      id = R.id.arrowIcon;
      ClubImage arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.detailBtnLabel;
      TextViewSFUIDisplayRegular detailBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailBtnLabel == null) {
        break missingId;
      }

      id = R.id.mainInfoParent;
      LinearLayout mainInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoParent == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayBold mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // Looked up like every other child because it is not the root; if it is missing, bind throws
      // here, even though the root exists.
      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentResultBtn;
      RelativeLayout parentResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentResultBtn == null) {
        break missingId;
      }

      id = R.id.repeatBtn;
      CardView repeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (repeatBtn == null) {
        break missingId;
      }

      id = R.id.repeatBtnLabel;
      TextViewSFUIDisplayRegular repeatBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatBtnLabel == null) {
        break missingId;
      }

      id = R.id.repeatIcon;
      ImageView repeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatIcon == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextViewSFUIDisplayBold secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.seeDetailsContainer;
      LinearLayout seeDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (seeDetailsContainer == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextViewSFUIDisplayRegular thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all twelve lookups have succeeded.
      return new ItemTicketPackageHistoryCellBinding((ConstraintLayout) rootView, arrowIcon,
          detailBtnLabel, mainInfoParent, mainLabel, parentLayout, parentResultBtn, repeatBtn,
          repeatBtnLabel, repeatIcon, secondaryLabel, seeDetailsContainer, thirdLabel);
    }
    // For example, if thirdLabel is the only child absent, the first eleven lookups succeed, id
    // holds R.id.thirdLabel, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
