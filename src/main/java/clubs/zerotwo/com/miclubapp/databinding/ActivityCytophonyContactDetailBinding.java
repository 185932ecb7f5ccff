/*
 * Exposes the seven required views of R.layout.activity_cytophony_contact_detail, including a
 * CardView with its own text view, an image and two labels, under a ConstraintLayout root. Both
 * inflate paths produce the root and delegate to bind. bind checks each id in a fixed order and
 * constructs the binding only when every view is present. A missing id ends the checks with a
 * NullPointerException that names it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityCytophonyContactDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView callBtn;

  /**
   * Found by its own id, not taken as a child of callBtn. bind only requires it to exist somewhere
   * below the root.
   */
  @NonNull
  public final TextViewSFUIDisplayBold callBtnText;

  @NonNull
  public final TextViewSFUIDisplayRegular infoLabel;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextViewSFUIDisplayBold mainLabel;

  /**
   * A LinearLayout here, while the fields of the same name in the RelativeLayout-rooted bindings
   * are RelativeLayouts. Code that uses parentLayout across these screens must use the type each
   * binding declares.
   */
  @NonNull
  public final LinearLayout parentLayout;

  private ActivityCytophonyContactDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView callBtn, @NonNull TextViewSFUIDisplayBold callBtnText,
      @NonNull TextViewSFUIDisplayRegular infoLabel, @NonNull ProgressBar mServiceProgressView,
      @NonNull ImageView mainImage, @NonNull TextViewSFUIDisplayBold mainLabel,
      @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.callBtnText = callBtnText;
    this.infoLabel = infoLabel;
    this.mServiceProgressView = mServiceProgressView;
    this.mainImage = mainImage;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCytophonyContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root detached. The caller decides where getRoot()
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCytophonyContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view returned is the layout's own ConstraintLayout root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_cytophony_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCytophonyContactDetailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Checks run callBtn, callBtnText, infoLabel, mServiceProgressView, mainImage, mainLabel,
    // parentLayout. For example, if only mainLabel is absent, five lookups pass and id is left at
    // R.id.mainLabel.
    missingId: {
      id = R.id.callBtn;
      CardView callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.callBtnText;
      TextViewSFUIDisplayBold callBtnText = ViewBindings.findChildViewById(rootView, id);
      if (callBtnText == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextViewSFUIDisplayRegular infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayBold mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the root to be a ConstraintLayout and otherwise
      // throws ClassCastException.
      return new ActivityCytophonyContactDetailBinding((ConstraintLayout) rootView, callBtn,
          callBtnText, infoLabel, mServiceProgressView, mainImage, mainLabel, parentLayout);
    }
    // The exception message carries the full resource name, ending in id/mainLabel for the example
    // above. Only the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
