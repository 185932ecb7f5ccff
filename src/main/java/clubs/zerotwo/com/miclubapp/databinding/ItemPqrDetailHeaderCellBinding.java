/*
 * Binds the views of the item_pqr_detail_header_cell layout to typed fields so callers reach them
 * without their own lookups. Either inflate variant builds the view tree and hands it to bind.
 * bind looks up thirteen required child views in a fixed order and calls the private constructor
 * only after every one is found, so a binding never holds a null view. The first view not found
 * stops the search and is reported by its resource name in a NullPointerException. The root must
 * be a RelativeLayout, and it is exposed both through getRoot and as the parentLayout field.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemPqrDetailHeaderCellBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object as parentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold date;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final TextViewSFUIDisplayRegular extraItems;

  @NonNull
  public final ShapeButtonSFUIDisplayThin fileButton;

  @NonNull
  public final ShapeButtonSFUIDisplayThin fileButton2;

  @NonNull
  public final ShapeButtonSFUIDisplayThin fileButton3;

  @NonNull
  public final TextViewSFUIDisplayRegular number;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular status;

  @NonNull
  public final TextViewSFUIDisplayBold textTitle;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextViewSFUIDisplayBold textView9;

  @NonNull
  public final TextViewSFUIDisplayRegular title;

  /**
   * Only bind calls this, and only after every view has been found, so each argument is non-null.
   */
  private ItemPqrDetailHeaderCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayBold date, @NonNull LinearLayout detail,
      @NonNull TextViewSFUIDisplayRegular extraItems, @NonNull ShapeButtonSFUIDisplayThin fileButton,
      @NonNull ShapeButtonSFUIDisplayThin fileButton2,
      @NonNull ShapeButtonSFUIDisplayThin fileButton3, @NonNull TextViewSFUIDisplayRegular number,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull TextViewSFUIDisplayRegular status, @NonNull TextViewSFUIDisplayBold textTitle,
      @NonNull TextView textView4, @NonNull TextViewSFUIDisplayBold textView9,
      @NonNull TextViewSFUIDisplayRegular title) {
    this.rootView = rootView;
    this.date = date;
    this.detail = detail;
    this.extraItems = extraItems;
    this.fileButton = fileButton;
    this.fileButton2 = fileButton2;
    this.fileButton3 = fileButton3;
    this.number = number;
    this.parentLayout = parentLayout;
    this.relativeLayout = relativeLayout;
    this.status = status;
    this.textTitle = textTitle;
    this.textView4 = textView4;
    this.textView9 = textView9;
    this.title = title;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it to a view tree.
   */
  @NonNull
  public static ItemPqrDetailHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static ItemPqrDetailHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies the root's layout params, but inflate returns
    // the inflated root itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_pqr_detail_header_cell, parent, false);
    // Attaching is done by hand after inflation, so the returned tree is the same whether or not
    // it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the ids, whether it came from inflate or was inflated
   * elsewhere.
   */
  @NonNull
  public static ItemPqrDetailHeaderCellBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the error
    // code below; reaching its end always returns.
    missingId: {
      id = R.id.date;
      TextViewSFUIDisplayBold date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detail;
      LinearLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.extraItems;
      TextViewSFUIDisplayRegular extraItems = ViewBindings.findChildViewById(rootView, id);
      if (extraItems == null) {
        break missingId;
      }

      id = R.id.fileButton;
      ShapeButtonSFUIDisplayThin fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.fileButton2;
      ShapeButtonSFUIDisplayThin fileButton2 = ViewBindings.findChildViewById(rootView, id);
      if (fileButton2 == null) {
        break missingId;
      }

      id = R.id.fileButton3;
      ShapeButtonSFUIDisplayThin fileButton3 = ViewBindings.findChildViewById(rootView, id);
      if (fileButton3 == null) {
        break missingId;
      }

      id = R.id.number;
      TextViewSFUIDisplayRegular number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, not the root itself, so the root is
      // cast here instead; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextViewSFUIDisplayRegular status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextViewSFUIDisplayBold textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextViewSFUIDisplayBold textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayRegular title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Example: if only status is missing, id holds R.id.status when the break fires, and
      // textTitle through title are never looked up.
      return new ItemPqrDetailHeaderCellBinding((RelativeLayout) rootView, date, detail,
          extraItems, fileButton, fileButton2, fileButton3, number, parentLayout, relativeLayout,
          status, textTitle, textView4, textView9, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
