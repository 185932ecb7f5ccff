/*
 * Binds the six children of item_barn_employee_activity_history_cell to typed fields: two
 * LinearLayouts, a CardView, one bold label and two regular labels. Callers either inflate, which
 * creates the tree and then calls bind, or call bind directly on an existing view. bind checks
 * each id in declaration order and throws a NullPointerException naming the first id not found.
 * Only a full set of six reaches the private constructor, together with the root cast to
 * ConstraintLayout. getRoot returns that root.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemBarnEmployeeActivityHistoryCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout extraItemsLinear;

  @NonNull
  public final TextViewSFUIDisplayBold firstLabel;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular thirdLabel;

  /**
   * Private and fed only by bind, so an instance exists only when all six views were found.
   */
  private ItemBarnEmployeeActivityHistoryCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout extraItemsLinear, @NonNull TextViewSFUIDisplayBold firstLabel,
      @NonNull LinearLayout linearTopInfo, @NonNull CardView parentLayout,
      @NonNull TextViewSFUIDisplayRegular secondLabel,
      @NonNull TextViewSFUIDisplayRegular thirdLabel) {
    this.rootView = rootView;
    this.extraItemsLinear = extraItemsLinear;
    this.firstLabel = firstLabel;
    this.linearTopInfo = linearTopInfo;
    this.parentLayout = parentLayout;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarnEmployeeActivityHistoryCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root returned here has no parent and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarnEmployeeActivityHistoryCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToRoot false makes inflate return this
    // layout's root so it can be bound.
    View root = inflater.inflate(R.layout.item_barn_employee_activity_history_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, or NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarnEmployeeActivityHistoryCellBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The six checks run in order, and each sets id before it searches. If linearTopInfo and
    // thirdLabel were both missing, the third check fails first, so linearTopInfo is named.
    missingId: {
      id = R.id.extraItemsLinear;
      LinearLayout extraItemsLinear = ViewBindings.findChildViewById(rootView, id);
      if (extraItemsLinear == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      // The found view is cast to TextViewSFUIDisplayBold, so a view with this id of another type
      // throws ClassCastException.
      TextViewSFUIDisplayBold firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      CardView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextViewSFUIDisplayRegular thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The root cast is done only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemBarnEmployeeActivityHistoryCellBinding((ConstraintLayout) rootView,
          extraItemsLinear, firstLabel, linearTopInfo, parentLayout, secondLabel, thirdLabel);
    }
    // Reached only through a break; the numeric id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
