/*
 * Binds item_diagnostic_multiple_choise_link_cell, whose RelativeLayout root holds a bold shaped
 * button, a LinearLayout group and a thin name label. inflate builds the view and delegates to
 * bind. bind looks up link, myCheckGroup and name in that order. It returns a binding holding all
 * of them, or throws an exception naming the first one that is absent. Unlike the single-choice
 * cell, the group here is typed as a plain LinearLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemDiagnosticMultipleChoiseLinkCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold link;

  @NonNull
  public final LinearLayout myCheckGroup;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  /**
   * Assigned from the root view itself, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout parentLayout;

  private ItemDiagnosticMultipleChoiseLinkCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold link, @NonNull LinearLayout myCheckGroup,
      @NonNull TextViewSFUIDisplayThin name, @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.link = link;
    this.myCheckGroup = myCheckGroup;
    this.name = name;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnosticMultipleChoiseLinkCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosticMultipleChoiseLinkCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so attachment follows only the flag below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_diagnostic_multiple_choise_link_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosticMultipleChoiseLinkCellBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks to the error path below, with id still set to that
    // lookup's id.
    missingId: {
      id = R.id.link;
      ShapeButtonSFUIDisplayBold link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.myCheckGroup;
      LinearLayout myCheckGroup = ViewBindings.findChildViewById(rootView, id);
      if (myCheckGroup == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ItemDiagnosticMultipleChoiseLinkCellBinding((RelativeLayout) rootView, link,
          myCheckGroup, name, parentLayout);
    }
    // Resolves the id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
