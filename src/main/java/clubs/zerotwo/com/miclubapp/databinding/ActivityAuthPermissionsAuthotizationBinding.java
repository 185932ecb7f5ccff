/*
 * Binds the sixteen required views of the activity_auth_permissions_authotization layout to final
 * fields. They cover an authorize button made of a card, a relative layout and a text, an extra
 * info card, a fields card with its header, a name card holding an EditText, a progress bar and a
 * title. The inflate overloads produce the root and delegate to bind, which looks up each id in
 * field order. The first absence stops it with a NullPointerException naming that id, so a
 * returned instance always has every field set.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Immutable holder of view references; nothing here reads or writes the views' content, which is
 * left to the caller, for example reading nameEdit's text.
 */
public final class ActivityAuthPermissionsAuthotizationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; distinct from parentLayout, which is a
   * NestedScrollView nested inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView authorizeCardBtn;

  @NonNull
  public final RelativeLayout authorizeRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayBold authorizeTextBtn;

  @NonNull
  public final CardView extraInfoCardParent;

  @NonNull
  public final LinearLayout extraInfoParentLinear;

  @NonNull
  public final TextViewSFUIDisplayThin extraInfoText;

  @NonNull
  public final CardView fieldsCardParent;

  @NonNull
  public final LinearLayout fieldsParentLinear;

  @NonNull
  public final TextViewSFUIDisplayThin headerFields;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainTitle;

  @NonNull
  public final CardView nameCard;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextViewSFUIDisplayRegular nameHeader;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final LinearLayout parentName;

  /**
   * Private, so instances come only from bind, after each of the sixteen lookups has returned
   * non-null.
   */
  private ActivityAuthPermissionsAuthotizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView authorizeCardBtn, @NonNull RelativeLayout authorizeRelativeInfo,
      @NonNull TextViewSFUIDisplayBold authorizeTextBtn, @NonNull CardView extraInfoCardParent,
      @NonNull LinearLayout extraInfoParentLinear, @NonNull TextViewSFUIDisplayThin extraInfoText,
      @NonNull CardView fieldsCardParent, @NonNull LinearLayout fieldsParentLinear,
      @NonNull TextViewSFUIDisplayThin headerFields, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold mainTitle, @NonNull CardView nameCard,
      @NonNull EditText nameEdit, @NonNull TextViewSFUIDisplayRegular nameHeader,
      @NonNull NestedScrollView parentLayout, @NonNull LinearLayout parentName) {
    this.rootView = rootView;
    this.authorizeCardBtn = authorizeCardBtn;
    this.authorizeRelativeInfo = authorizeRelativeInfo;
    this.authorizeTextBtn = authorizeTextBtn;
    this.extraInfoCardParent = extraInfoCardParent;
    this.extraInfoParentLinear = extraInfoParentLinear;
    this.extraInfoText = extraInfoText;
    this.fieldsCardParent = fieldsCardParent;
    this.fieldsParentLinear = fieldsParentLinear;
    this.headerFields = headerFields;
    this.mServiceProgressView = mServiceProgressView;
    this.mainTitle = mainTitle;
    this.nameCard = nameCard;
    this.nameEdit = nameEdit;
    this.nameHeader = nameHeader;
    this.parentLayout = parentLayout;
    this.parentName = parentName;
  }

  /**
   * Returns the outer root stored at construction, never the inner parentLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so no parent layout parameters are applied.
   */
  @NonNull
  public static ActivityAuthPermissionsAuthotizationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so the lookup order and failure message are the same on either
   * path.
   */
  @NonNull
  public static ActivityAuthPermissionsAuthotizationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so LayoutInflater returns the layout root; with true it would return the
    // parent, and the later cast and lookups would run against the wrong view.
    View root = inflater.inflate(R.layout.activity_auth_permissions_authotization, parent, false);
    // A true attachToParent requires a non-null parent, since the add is made on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any ConstraintLayout root whose subtree holds all sixteen ids with matching types,
   * whether or not inflate produced it.
   */
  @NonNull
  public static ActivityAuthPermissionsAuthotizationBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can still name the id that failed.
    int id;
    // A break leaves this block and skips the return; falling out of it happens only through a
    // failed lookup.
    missingId: {
      id = R.id.authorizeCardBtn;
      // findChildViewById yields null when no descendant has the id; a view of another type at
      // that id fails with a ClassCastException at the assignment instead.
      CardView authorizeCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (authorizeCardBtn == null) {
        break missingId;
      }

      id = R.id.authorizeRelativeInfo;
      RelativeLayout authorizeRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (authorizeRelativeInfo == null) {
        break missingId;
      }

      id = R.id.authorizeTextBtn;
      TextViewSFUIDisplayBold authorizeTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (authorizeTextBtn == null) {
        break missingId;
      }

      id = R.id.extraInfoCardParent;
      CardView extraInfoCardParent = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoCardParent == null) {
        break missingId;
      }

      id = R.id.extraInfoParentLinear;
      LinearLayout extraInfoParentLinear = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoParentLinear == null) {
        break missingId;
      }

      id = R.id.extraInfoText;
      TextViewSFUIDisplayThin extraInfoText = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoText == null) {
        break missingId;
      }

      id = R.id.fieldsCardParent;
      CardView fieldsCardParent = ViewBindings.findChildViewById(rootView, id);
      if (fieldsCardParent == null) {
        break missingId;
      }

      id = R.id.fieldsParentLinear;
      LinearLayout fieldsParentLinear = ViewBindings.findChildViewById(rootView, id);
      if (fieldsParentLinear == null) {
        break missingId;
      }

      id = R.id.headerFields;
      TextViewSFUIDisplayThin headerFields = ViewBindings.findChildViewById(rootView, id);
      if (headerFields == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextViewSFUIDisplayBold mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.nameCard;
      CardView nameCard = ViewBindings.findChildViewById(rootView, id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      // nameEdit must be an EditText; a plain TextView at this id passes the null check but fails
      // the typed assignment.
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.nameHeader;
      TextViewSFUIDisplayRegular nameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentName;
      LinearLayout parentName = ViewBindings.findChildViewById(rootView, id);
      if (parentName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all sixteen lookups have
      // succeeded.
      return new ActivityAuthPermissionsAuthotizationBinding((ConstraintLayout) rootView,
          authorizeCardBtn, authorizeRelativeInfo, authorizeTextBtn, extraInfoCardParent,
          extraInfoParentLinear, extraInfoText, fieldsCardParent, fieldsParentLinear, headerFields,
          mServiceProgressView, mainTitle, nameCard, nameEdit, nameHeader, parentLayout,
          parentName);
    }
    // getResourceName turns the int id into a readable name. If nameEdit and parentName are both
    // missing, only nameEdit is reported, with a message ending in ":id/nameEdit", because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
