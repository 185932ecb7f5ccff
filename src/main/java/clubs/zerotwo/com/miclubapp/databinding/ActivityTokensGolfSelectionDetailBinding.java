/*
 * Binds the activity_tokens_golf_selection_detail layout to typed fields. The inflate methods
 * build the view tree from that layout and hand its root to bind, which looks up fourteen children
 * by id beneath it. Bind then passes them, with the root, to the private constructor. The binding
 * keeps only final references to those views and no other state. A tree that lacks any listed id,
 * or whose root is not a ConstraintLayout, cannot be bound.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityTokensGolfSelectionDetailBinding implements ViewBinding {
  /**
   * Top node of the tree, exposed only through getRoot. Bind casts it to ConstraintLayout, so the
   * layout's root element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addBtn;

  @NonNull
  public final TextViewSFUIDisplayBold headerBeneficiariesLabel;

  @NonNull
  public final TextViewSFUIDisplayBold headerLabel;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageView minusImage;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Looked up by its own id like the other children; it is held apart from rootView, which is the
   * cast top node rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView plusImage;

  @NonNull
  public final CardView quantityCard;

  @NonNull
  public final TextViewSFUIDisplayRegular quantityHeaderLabel;

  @NonNull
  public final TextViewSFUIDisplayBold quantityValueLabel;

  @NonNull
  public final RecyclerView recyclerBeneficiaries;

  @NonNull
  public final TextViewSFUIDisplayBold registerBtnText;

  /**
   * Private, so instances come only from bind. Bind has already null-checked every argument, so
   * the constructor just stores them.
   */
  private ActivityTokensGolfSelectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addBtn, @NonNull TextViewSFUIDisplayBold headerBeneficiariesLabel,
      @NonNull TextViewSFUIDisplayBold headerLabel, @NonNull LinearLayout linearLayout10,
      @NonNull ProgressBar mServiceProgressView, @NonNull ImageView minusImage,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
      @NonNull ImageView plusImage, @NonNull CardView quantityCard,
      @NonNull TextViewSFUIDisplayRegular quantityHeaderLabel,
      @NonNull TextViewSFUIDisplayBold quantityValueLabel,
      @NonNull RecyclerView recyclerBeneficiaries,
      @NonNull TextViewSFUIDisplayBold registerBtnText) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.headerBeneficiariesLabel = headerBeneficiariesLabel;
    this.headerLabel = headerLabel;
    this.linearLayout10 = linearLayout10;
    this.mServiceProgressView = mServiceProgressView;
    this.minusImage = minusImage;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.plusImage = plusImage;
    this.quantityCard = quantityCard;
    this.quantityHeaderLabel = quantityHeaderLabel;
    this.quantityValueLabel = quantityValueLabel;
    this.recyclerBeneficiaries = recyclerBeneficiaries;
    this.registerBtnText = registerBtnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no container at hand: the root is built detached, with no parent to derive
   * its layout params from.
   */
  @NonNull
  public static ActivityTokensGolfSelectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokensGolfSelectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent. The parent is still passed so the root's layout params are
    // generated from it.
    View root = inflater.inflate(R.layout.activity_tokens_golf_selection_detail, parent, false);
    // Attachment is done by hand. A true flag with a null parent fails at addView with a
    // NullPointerException, so callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere from this layout. A view found under an id but of
   * another class than its field fails with a ClassCastException at the assignment, not with the
   * missing-id error below.
   */
  @NonNull
  public static ActivityTokensGolfSelectionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    // Labeled block used as a forward jump. A failed lookup breaks out with id still holding the
    // resource id being sought. For example, if plusImage is absent, addBtn through parentLayout
    // succeed, id is left at R.id.plusImage, and control skips straight to the error path.
    missingId: {
      id = R.id.addBtn;
      RelativeLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.headerBeneficiariesLabel;
      TextViewSFUIDisplayBold headerBeneficiariesLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerBeneficiariesLabel == null) {
        break missingId;
      }

      id = R.id.headerLabel;
      TextViewSFUIDisplayBold headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.minusImage;
      ImageView minusImage = ViewBindings.findChildViewById(rootView, id);
      if (minusImage == null) {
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

      id = R.id.plusImage;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      id = R.id.quantityCard;
      CardView quantityCard = ViewBindings.findChildViewById(rootView, id);
      if (quantityCard == null) {
        break missingId;
      }

      id = R.id.quantityHeaderLabel;
      TextViewSFUIDisplayRegular quantityHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityHeaderLabel == null) {
        break missingId;
      }

      id = R.id.quantityValueLabel;
      TextViewSFUIDisplayBold quantityValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityValueLabel == null) {
        break missingId;
      }

      id = R.id.recyclerBeneficiaries;
      RecyclerView recyclerBeneficiaries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBeneficiaries == null) {
        break missingId;
      }

      id = R.id.registerBtnText;
      TextViewSFUIDisplayBold registerBtnText = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The return leaves the method, so the
      // lines after the block run only after a break.
      return new ActivityTokensGolfSelectionDetailBinding((ConstraintLayout) rootView, addBtn,
          headerBeneficiariesLabel, headerLabel, linearLayout10, mServiceProgressView, minusImage,
          noDataFoundText, parentLayout, plusImage, quantityCard, quantityHeaderLabel,
          quantityValueLabel, recyclerBeneficiaries, registerBtnText);
    }
    // getResourceName turns the numeric id back into its package:type/entry form so the message
    // names the missing view. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout file and this binding disagree, for instance when a view was deleted
    // from the layout or its id changed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
