/*
 * Wraps one inflated record-cell layout so callers reach its child views through typed final
 * fields instead of repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an existing root to bind directly. bind looks
 * up every required child by id in a fixed order and builds the instance only when all are
 * present; otherwise it throws, naming the first absent id. The root is expected to be a
 * RelativeLayout, and it is stored twice, as rootView and as parentLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemDynamicRegistersRecordCellBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and it is the same object as parentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage deleteIcon;

  @NonNull
  public final TextViewSFUIDisplayBold deleteText;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ClubImage editIcon;

  @NonNull
  public final TextViewSFUIDisplayBold editText;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  @NonNull
  public final TextViewSFUIDisplayBold nameTitle;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final RelativeLayout parentContent;

  @NonNull
  public final LinearLayout parentDeleteBtn;

  @NonNull
  public final LinearLayout parentEditBtn;

  @NonNull
  public final LinearLayout parentInfo;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to one view.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Private so that instances come only from bind, which has found every argument before
   * construction.
   */
  private ItemDynamicRegistersRecordCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage deleteIcon, @NonNull TextViewSFUIDisplayBold deleteText,
      @NonNull ImageView divider, @NonNull ClubImage editIcon,
      @NonNull TextViewSFUIDisplayBold editText, @NonNull TextViewSFUIDisplayThin name,
      @NonNull TextViewSFUIDisplayBold nameTitle, @NonNull CardView parentCard,
      @NonNull RelativeLayout parentContent, @NonNull LinearLayout parentDeleteBtn,
      @NonNull LinearLayout parentEditBtn, @NonNull LinearLayout parentInfo,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.divider = divider;
    this.editIcon = editIcon;
    this.editText = editText;
    this.name = name;
    this.nameTitle = nameTitle;
    this.parentCard = parentCard;
    this.parentContent = parentContent;
    this.parentDeleteBtn = parentDeleteBtn;
    this.parentEditBtn = parentEditBtn;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicRegistersRecordCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicRegistersRecordCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using attachToParent=false lets the inflater build layout params
    // from parent without adding the view; the add, if wanted, happens just below.
    View root = inflater.inflate(R.layout.item_dynamic_registers_record_cell, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicRegistersRecordCellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw, while
    // finishing all lookups returns from inside it. For example, if deleteIcon and deleteText are
    // found but divider is not, id equals R.id.divider when control reaches the throw.
    missingId: {
      id = R.id.deleteIcon;
      ClubImage deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.deleteText;
      TextViewSFUIDisplayBold deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ClubImage editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      TextViewSFUIDisplayBold editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextViewSFUIDisplayBold nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parentContent;
      RelativeLayout parentContent = ViewBindings.findChildViewById(rootView, id);
      if (parentContent == null) {
        break missingId;
      }

      id = R.id.parentDeleteBtn;
      LinearLayout parentDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentDeleteBtn == null) {
        break missingId;
      }

      id = R.id.parentEditBtn;
      LinearLayout parentEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (parentEditBtn == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      // The root itself is the parentLayout view, so no child lookup happens; a root that is not a
      // RelativeLayout fails this cast with ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ItemDynamicRegistersRecordCellBinding((RelativeLayout) rootView, deleteIcon,
          deleteText, divider, editIcon, editText, name, nameTitle, parentCard, parentContent,
          parentDeleteBtn, parentEditBtn, parentInfo, parentLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
