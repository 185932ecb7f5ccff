/*
 * Binds the item_pqr_rating_bottom_cell layout to typed fields: a button, an editable comment
 * field, a rating bar, two linear layouts and two text views. inflate builds the tree and passes
 * it to bind. bind looks up seven child views in a fixed order and constructs the binding only
 * when all of them are present. The first missing view ends the search with a NullPointerException
 * naming its id. The RelativeLayout root doubles as the parentLayout field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemPqrRatingBottomCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button;

  @NonNull
  public final EditViewSFUIDisplayThin comment;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Same object as the root; bind casts the root rather than looking this view up.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingParent;

  @NonNull
  public final TextViewSFUIDisplayRegular textView10;

  @NonNull
  public final TextViewSFUIDisplayThin textView11;

  /**
   * Called only from bind, with every view already checked to be non-null.
   */
  private ItemPqrRatingBottomCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold button, @NonNull EditViewSFUIDisplayThin comment,
      @NonNull LinearLayout linearLayout4, @NonNull RelativeLayout parentLayout,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout ratingParent,
      @NonNull TextViewSFUIDisplayRegular textView10, @NonNull TextViewSFUIDisplayThin textView11) {
    this.rootView = rootView;
    this.button = button;
    this.comment = comment;
    this.linearLayout4 = linearLayout4;
    this.parentLayout = parentLayout;
    this.ratingBar = ratingBar;
    this.ratingParent = ratingParent;
    this.textView10 = textView10;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params derived from a parent.
   */
  @NonNull
  public static ItemPqrRatingBottomCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemPqrRatingBottomCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the parent's layout params for the root but
    // returns the root itself, which bind requires.
    View root = inflater.inflate(R.layout.item_pqr_rating_bottom_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPqrRatingBottomCellBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error code below, with id still naming the view that
    // failed.
    missingId: {
      id = R.id.button;
      ShapeButtonSFUIDisplayBold button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.comment;
      EditViewSFUIDisplayThin comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // The lookup helper only searches descendants, so the root itself is cast; a root of any
      // other type throws ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingParent;
      LinearLayout ratingParent = ViewBindings.findChildViewById(rootView, id);
      if (ratingParent == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextViewSFUIDisplayRegular textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextViewSFUIDisplayThin textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ItemPqrRatingBottomCellBinding((RelativeLayout) rootView, button, comment,
          linearLayout4, parentLayout, ratingBar, ratingParent, textView10, textView11);
    }
    // Example: if ratingBar is absent, id is R.id.ratingBar here, and ratingParent, textView10 and
    // textView11 were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
