/*
 * Binds item_story_order_user_cell: a RelativeLayout root, eight children found by id, and the
 * root itself exposed again as parentLayout. inflate builds the tree and passes it to bind, which
 * searches linearLayout33, mainButton, parentText, tag, title1, title2, title3 and title4 in that
 * order. It stops at the first missing one with a NullPointerException naming it. Each lookup
 * result is assigned to a variable of a concrete view class, so a view of another class under that
 * id fails with ClassCastException at the assignment.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubLinearLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * A view binding class for the layout file item_story_order_user_cell.xml
 */
public final class ItemStoryOrderUserCellBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubLinearLayout linearLayout33;

  @NonNull
  public final ShapeButtonSFUIDisplayBold mainButton;

  /**
   * Same object as the private root; bind casts the root instead of searching by id.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentText;

  @NonNull
  public final TextViewSFUIDisplayThin tag;

  /**
   * Typed as a plain TextView, unlike tag and title2 to title4, which are TextViewSFUIDisplayThin.
   */
  @NonNull
  public final TextView title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  @NonNull
  public final TextViewSFUIDisplayThin title3;

  @NonNull
  public final TextViewSFUIDisplayThin title4;

  private ItemStoryOrderUserCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubLinearLayout linearLayout33, @NonNull ShapeButtonSFUIDisplayBold mainButton,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentText,
      @NonNull TextViewSFUIDisplayThin tag, @NonNull TextView title1,
      @NonNull TextViewSFUIDisplayThin title2, @NonNull TextViewSFUIDisplayThin title3,
      @NonNull TextViewSFUIDisplayThin title4) {
    this.rootView = rootView;
    this.linearLayout33 = linearLayout33;
    this.mainButton = mainButton;
    this.parentLayout = parentLayout;
    this.parentText = parentText;
    this.tag = tag;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryOrderUserCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryOrderUserCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the cell root is returned; attaching, if requested, happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_story_order_user_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryOrderUserCellBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that view, so the message after the block
    // names it.
    missingId: {
      id = R.id.linearLayout33;
      ClubLinearLayout linearLayout33 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout33 == null) {
        break missingId;
      }

      id = R.id.mainButton;
      ShapeButtonSFUIDisplayBold mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // No id is set here because the root is always present; a non-RelativeLayout root throws
      // ClassCastException instead.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentText;
      LinearLayout parentText = ViewBindings.findChildViewById(rootView, id);
      if (parentText == null) {
        break missingId;
      }

      id = R.id.tag;
      TextViewSFUIDisplayThin tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title1;
      // Its id is shared in name with title1 in other bindings, but the lookup searches only this
      // root's tree.
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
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

      id = R.id.title4;
      TextViewSFUIDisplayThin title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      return new ItemStoryOrderUserCellBinding((RelativeLayout) rootView, linearLayout33, mainButton,
          parentLayout, parentText, tag, title1, title2, title3, title4);
    }
    // For example, with title3 absent, the lookups up to title2 succeed, id holds R.id.title3, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
