/*
 * Holds typed references to the views of the item_aknowledge_top_categorie_cell layout, so callers
 * need no lookups of their own. Either inflate overload builds the view tree and hands it to bind,
 * which finds each required child by id and then creates the instance through the private
 * constructor. bind can also be called on a view that was already inflated. The root must be a
 * ConstraintLayout, and here parentLayout is that same root, not a child found by id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Every field is final and set once in the private constructor, and only bind calls that
 * constructor, so callers get the views but cannot swap them.
 */
public final class ItemAknowledgeTopCategorieCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardRec1;

  @NonNull
  public final RelativeLayout parentImageLayout1;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView recImage1;

  @NonNull
  public final ProgressBar recProgress1;

  private ItemAknowledgeTopCategorieCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardRec1, @NonNull RelativeLayout parentImageLayout1,
      @NonNull ConstraintLayout parentLayout, @NonNull ImageView recImage1,
      @NonNull ProgressBar recProgress1) {
    this.rootView = rootView;
    this.cardRec1 = cardRec1;
    this.parentImageLayout1 = parentImageLayout1;
    this.parentLayout = parentLayout;
    this.recImage1 = recImage1;
    this.recProgress1 = recProgress1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAknowledgeTopCategorieCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the returned root, and the
    // root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAknowledgeTopCategorieCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and inflate returns
    // the new root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_aknowledge_top_categorie_cell, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAknowledgeTopCategorieCellBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in a fixed order and the first miss leaves the block, so if recImage1 and
    // recProgress1 were both absent the error would name recImage1.
    missingId: {
      id = R.id.card_rec_1;
      CardView cardRec1 = ViewBindings.findChildViewById(rootView, id);
      if (cardRec1 == null) {
        break missingId;
      }

      id = R.id.parentImageLayout1;
      RelativeLayout parentImageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (parentImageLayout1 == null) {
        break missingId;
      }

      // No lookup and no id change here: the root itself becomes parentLayout, so parentLayout and
      // getRoot() return the same object. A root that is not a ConstraintLayout throws
      // ClassCastException instead.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.recImage1;
      ImageView recImage1 = ViewBindings.findChildViewById(rootView, id);
      if (recImage1 == null) {
        break missingId;
      }

      id = R.id.recProgress1;
      ProgressBar recProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (recProgress1 == null) {
        break missingId;
      }

      return new ItemAknowledgeTopCategorieCellBinding((ConstraintLayout) rootView, cardRec1,
          parentImageLayout1, parentLayout, recImage1, recProgress1);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
