/*
 * Holds typed references to the views of the dialog_contractor_previous_input layout: two editable
 * inputs, their labels, two container layouts and a title. Callers either inflate the layout,
 * which binds the new root at once, or bind an existing tree. bind throws a NullPointerException
 * naming the first absent id, so a returned instance always has all seven views. getRoot returns
 * the RelativeLayout to put into a dialog or container.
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
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class DialogContractorPreviousInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditViewSFUIDisplayThin comment;

  @NonNull
  public final EditViewSFUIDisplayThin email;

  @NonNull
  public final TextViewSFUIDisplayThin labelComment;

  @NonNull
  public final TextViewSFUIDisplayThin labelEmail;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentLayout2;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  /**
   * Private, so bind is the only way to build an instance, and every argument arrives already
   * checked.
   */
  private DialogContractorPreviousInputBinding(@NonNull RelativeLayout rootView,
      @NonNull EditViewSFUIDisplayThin comment, @NonNull EditViewSFUIDisplayThin email,
      @NonNull TextViewSFUIDisplayThin labelComment, @NonNull TextViewSFUIDisplayThin labelEmail,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentLayout2,
      @NonNull TextViewSFUIDisplayBold title) {
    this.rootView = rootView;
    this.comment = comment;
    this.email = email;
    this.labelComment = labelComment;
    this.labelEmail = labelEmail;
    this.parentLayout = parentLayout;
    this.parentLayout2 = parentLayout2;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContractorPreviousInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until the view is
    // placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContractorPreviousInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not parent, is returned and then bound.
    View root = inflater.inflate(R.layout.dialog_contractor_previous_input, parent, false);
    // The add is explicit so bind still sees the layout root. Passing true with a null parent
    // cannot work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContractorPreviousInputBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in declaration order. If both comment and email were absent, the message would
      // name comment, because the first break wins.
      id = R.id.comment;
      EditViewSFUIDisplayThin comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.email;
      EditViewSFUIDisplayThin email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.labelComment;
      TextViewSFUIDisplayThin labelComment = ViewBindings.findChildViewById(rootView, id);
      if (labelComment == null) {
        break missingId;
      }

      id = R.id.labelEmail;
      TextViewSFUIDisplayThin labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout2;
      LinearLayout parentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast assumes the root is the layout's
      // RelativeLayout.
      return new DialogContractorPreviousInputBinding((RelativeLayout) rootView, comment, email,
          labelComment, labelEmail, parentLayout, parentLayout2, title);
    }
    // id still holds the id of the failing lookup. getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
