/*
 * Turns the item_working_aid_cell layout into typed view references. inflate builds the tree from
 * the layout resource and passes its root to bind. bind looks up a ShapeButtonSFUIDisplayBold, a
 * RelativeLayout parentText and two thin text views by id. parentLayout is not looked up; bind
 * takes it from the root itself, so parentLayout and getRoot() return the same object. The first
 * missing id aborts bind with an exception naming it.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemWorkingAidCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button1;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentText;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  @NonNull
  public final TextViewSFUIDisplayThin title3;

  private ItemWorkingAidCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold button1, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout parentText, @NonNull TextViewSFUIDisplayThin title2,
      @NonNull TextViewSFUIDisplayThin title3) {
    this.rootView = rootView;
    this.button1 = button1;
    this.parentLayout = parentLayout;
    this.parentText = parentText;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkingAidCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkingAidCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below rather than in the inflater. Passing attachToParent
    // true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_working_aid_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkingAidCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order matters only for the error: the first id missing in this sequence is the one
      // reported.
      id = R.id.button1;
      ShapeButtonSFUIDisplayBold button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so this step can never break out. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentText;
      RelativeLayout parentText = ViewBindings.findChildViewById(rootView, id);
      if (parentText == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayThin title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextViewSFUIDisplayThin title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      return new ItemWorkingAidCellBinding((RelativeLayout) rootView, button1, parentLayout,
          parentText, title2, title3);
    }
    // Only reached by a break, so id is the first required view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
