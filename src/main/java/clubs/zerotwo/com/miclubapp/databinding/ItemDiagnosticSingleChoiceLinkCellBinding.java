/*
 * Binds item_diagnostic_single_choice_link_cell: a RelativeLayout root with a bold shaped button,
 * a RadioGroup and a thin name label. inflate creates the view and calls bind. bind finds link,
 * myRadioGroup and name by id in that order and returns a binding holding them plus the root. If a
 * view cannot be found, it throws NullPointerException naming the first one missing. Instances
 * come only from bind because the constructor is private.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemDiagnosticSingleChoiceLinkCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold link;

  /**
   * Typed as RadioGroup, so a view of another type under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final RadioGroup myRadioGroup;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  @NonNull
  public final RelativeLayout parentLayout;

  private ItemDiagnosticSingleChoiceLinkCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold link, @NonNull RadioGroup myRadioGroup,
      @NonNull TextViewSFUIDisplayThin name, @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.link = link;
    this.myRadioGroup = myRadioGroup;
    this.name = name;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnosticSingleChoiceLinkCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosticSingleChoiceLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_diagnostic_single_choice_link_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosticSingleChoiceLinkCellBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the single error path after the block report whichever
    // view was missing first.
    missingId: {
      id = R.id.link;
      ShapeButtonSFUIDisplayBold link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.myRadioGroup;
      RadioGroup myRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (myRadioGroup == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // parentLayout and the returned root are the same RelativeLayout object.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ItemDiagnosticSingleChoiceLinkCellBinding((RelativeLayout) rootView, link,
          myRadioGroup, name, parentLayout);
    }
    // Only reached via break; the message carries the resource name, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
