/*
 * Holds typed references to the views of the activity_fragment_eim_fourth_step layout so callers
 * reach them without their own ID lookups. A binding comes either from an inflate method, which
 * inflates the layout, optionally adds it to a parent and then hands the new view to bind, or from
 * bind called directly on a root that is already inflated. bind resolves every child ID in one
 * fixed order and passes the results to the private constructor, or throws if any is absent. Any
 * instance that is returned therefore holds a non-null view in every field, and each instance
 * wraps only the one root it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityFragmentEimFourthStepBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind fills it by casting the view it was given, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three area views are each looked up by their own ID from the root; nothing here checks
   * that areaField or areaLabel actually sit inside areaParent.
   */
  @NonNull
  public final EditViewSFUIDisplayThin areaField;

  @NonNull
  public final TextViewSFUIDisplayRegular areaLabel;

  @NonNull
  public final LinearLayout areaParent;

  /**
   * Typed as CardView; its title below is a separate TextViewSFUIDisplayBold lookup, not something
   * derived from the card.
   */
  @NonNull
  public final CardView cancelButton;

  @NonNull
  public final TextViewSFUIDisplayBold cancelButtonTitle;

  /**
   * commentEdit, commentParent and commentTitle are independent lookups, so each must carry its
   * own ID in the layout for bind to succeed.
   */
  @NonNull
  public final EditViewSFUIDisplayThin commentEdit;

  @NonNull
  public final LinearLayout commentParent;

  @NonNull
  public final TextViewSFUIDisplayRegular commentTitle;

  /**
   * Typed as CardView, the same class as cancelButton; its title is again a separate bold text
   * reference.
   */
  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final TextViewSFUIDisplayBold confirmButtonTitle;

  /**
   * The five date views are each resolved from the root rather than from dateParent, so one can
   * move elsewhere in the layout and still bind, as long as its ID stays under the root.
   */
  @NonNull
  public final RelativeLayout dateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular dateBtnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular dateHeader;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final LinearLayout dateParent;

  /**
   * Named exactly after the R.id entry it is found by, as every field here is.
   */
  @NonNull
  public final TextViewSFUIDisplayRegular headerTitle;

  @NonNull
  public final ImageView imageViewPhoto;

  /**
   * linearBottom, linearLayout4 and linearLayout9 share the LinearLayout type; bind fails if any
   * of their IDs is absent under the root.
   */
  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout9;

  /**
   * The three name views follow the same field, label and container pattern as the area views and
   * are bound the same way.
   */
  @NonNull
  public final EditViewSFUIDisplayThin nameField;

  @NonNull
  public final TextViewSFUIDisplayRegular nameLabel;

  @NonNull
  public final LinearLayout nameParent;

  /**
   * Typed as NestedScrollView; a view of another class under this ID fails with ClassCastException
   * at assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  /**
   * Same object as rootView: bind takes it by casting the root itself instead of looking up an ID,
   * so parentLayout == getRoot() holds for every instance bind creates.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * parentPhoto, parentPhotoPre and parentSignPre are all LinearLayouts found independently by ID.
   */
  @NonNull
  public final LinearLayout parentPhoto;

  @NonNull
  public final LinearLayout parentPhotoPre;

  @NonNull
  public final LinearLayout parentSignPre;

  /**
   * photoBtn is a RelativeLayout, while signBtn further down is a CardView, so code that handles
   * both buttons cannot treat them as one type beyond View.
   */
  @NonNull
  public final RelativeLayout photoBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular photoBtnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular photoHeader;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final LinearLayout photoParent;

  @NonNull
  public final TextViewSFUIDisplayRegular photoPreTitle;

  /**
   * seePhotoPreBtn and seeSignPreBtn are RelativeLayouts, each with its own title text view bound
   * separately.
   */
  @NonNull
  public final RelativeLayout seePhotoPreBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular seePhotoPreBtnTitle;

  @NonNull
  public final RelativeLayout seeSignPreBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular seeSignPreBtnTitle;

  @NonNull
  public final CardView signBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular signBtnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular signHeader;

  @NonNull
  public final LinearLayout signParent;

  @NonNull
  public final TextViewSFUIDisplayRegular signPreTitle;

  /**
   * signText is bound apart from signHeader and signBtnTitle and is required just like them.
   */
  @NonNull
  public final TextViewSFUIDisplayRegular signText;

  /**
   * The five state views mirror the date group in types: a RelativeLayout button with a title, a
   * header, an ImageView icon and a LinearLayout container.
   */
  @NonNull
  public final RelativeLayout stateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular stateBtnTitle;

  @NonNull
  public final TextViewSFUIDisplayRegular stateHeader;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final LinearLayout stateParent;

  /**
   * Private, so the only route to an instance is bind, directly or through inflate; it stores the
   * references without checking them, relying on bind to pass only views it has already found.
   */
  private ActivityFragmentEimFourthStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditViewSFUIDisplayThin areaField, @NonNull TextViewSFUIDisplayRegular areaLabel,
      @NonNull LinearLayout areaParent, @NonNull CardView cancelButton,
      @NonNull TextViewSFUIDisplayBold cancelButtonTitle, @NonNull EditViewSFUIDisplayThin commentEdit,
      @NonNull LinearLayout commentParent, @NonNull TextViewSFUIDisplayRegular commentTitle,
      @NonNull CardView confirmButton, @NonNull TextViewSFUIDisplayBold confirmButtonTitle,
      @NonNull RelativeLayout dateBtn, @NonNull TextViewSFUIDisplayRegular dateBtnTitle,
      @NonNull TextViewSFUIDisplayRegular dateHeader, @NonNull ImageView dateIcon,
      @NonNull LinearLayout dateParent, @NonNull TextViewSFUIDisplayRegular headerTitle,
      @NonNull ImageView imageViewPhoto, @NonNull LinearLayout linearBottom,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout9,
      @NonNull EditViewSFUIDisplayThin nameField, @NonNull TextViewSFUIDisplayRegular nameLabel,
      @NonNull LinearLayout nameParent, @NonNull NestedScrollView nestedScrollView2,
      @NonNull LinearLayout parentFieldsLayout, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentPhoto, @NonNull LinearLayout parentPhotoPre,
      @NonNull LinearLayout parentSignPre, @NonNull RelativeLayout photoBtn,
      @NonNull TextViewSFUIDisplayRegular photoBtnTitle, @NonNull TextViewSFUIDisplayRegular photoHeader,
      @NonNull ImageView photoIcon, @NonNull LinearLayout photoParent,
      @NonNull TextViewSFUIDisplayRegular photoPreTitle, @NonNull RelativeLayout seePhotoPreBtn,
      @NonNull TextViewSFUIDisplayRegular seePhotoPreBtnTitle, @NonNull RelativeLayout seeSignPreBtn,
      @NonNull TextViewSFUIDisplayRegular seeSignPreBtnTitle, @NonNull CardView signBtn,
      @NonNull TextViewSFUIDisplayRegular signBtnTitle, @NonNull TextViewSFUIDisplayRegular signHeader,
      @NonNull LinearLayout signParent, @NonNull TextViewSFUIDisplayRegular signPreTitle,
      @NonNull TextViewSFUIDisplayRegular signText, @NonNull RelativeLayout stateBtn,
      @NonNull TextViewSFUIDisplayRegular stateBtnTitle,
      @NonNull TextViewSFUIDisplayRegular stateHeader, @NonNull ImageView stateIcon,
      @NonNull LinearLayout stateParent) {
    this.rootView = rootView;
    this.areaField = areaField;
    this.areaLabel = areaLabel;
    this.areaParent = areaParent;
    this.cancelButton = cancelButton;
    this.cancelButtonTitle = cancelButtonTitle;
    this.commentEdit = commentEdit;
    this.commentParent = commentParent;
    this.commentTitle = commentTitle;
    this.confirmButton = confirmButton;
    this.confirmButtonTitle = confirmButtonTitle;
    this.dateBtn = dateBtn;
    this.dateBtnTitle = dateBtnTitle;
    this.dateHeader = dateHeader;
    this.dateIcon = dateIcon;
    this.dateParent = dateParent;
    this.headerTitle = headerTitle;
    this.imageViewPhoto = imageViewPhoto;
    this.linearBottom = linearBottom;
    this.linearLayout4 = linearLayout4;
    this.linearLayout9 = linearLayout9;
    this.nameField = nameField;
    this.nameLabel = nameLabel;
    this.nameParent = nameParent;
    this.nestedScrollView2 = nestedScrollView2;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.parentPhoto = parentPhoto;
    this.parentPhotoPre = parentPhotoPre;
    this.parentSignPre = parentSignPre;
    this.photoBtn = photoBtn;
    this.photoBtnTitle = photoBtnTitle;
    this.photoHeader = photoHeader;
    this.photoIcon = photoIcon;
    this.photoParent = photoParent;
    this.photoPreTitle = photoPreTitle;
    this.seePhotoPreBtn = seePhotoPreBtn;
    this.seePhotoPreBtnTitle = seePhotoPreBtnTitle;
    this.seeSignPreBtn = seeSignPreBtn;
    this.seeSignPreBtnTitle = seeSignPreBtnTitle;
    this.signBtn = signBtn;
    this.signBtnTitle = signBtnTitle;
    this.signHeader = signHeader;
    this.signParent = signParent;
    this.signPreTitle = signPreTitle;
    this.signText = signText;
    this.stateBtn = stateBtn;
    this.stateBtnTitle = stateBtnTitle;
    this.stateHeader = stateHeader;
    this.stateIcon = stateIcon;
    this.stateParent = stateParent;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root's real class
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and must be added to a hierarchy by the
   * caller, for example through setContentView.
   */
  @NonNull
  public static ActivityFragmentEimFourthStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the view is added to it
   * directly.
   */
  @NonNull
  public static ActivityFragmentEimFourthStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false even when the caller asks to attach; with true,
    // LayoutInflater returns the parent instead of the new view, and bind needs the new view. The
    // parent is still passed so its layout parameters can be applied to the root.
    View root = inflater.inflate(R.layout.activity_fragment_eim_fourth_step, parent, false);
    // Attaching happens here by hand, after inflation, so the flag is still honoured while the
    // inflated root itself is kept.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws with the new root already
    // inside the parent.
    return bind(root);
  }

  /**
   * Works on any view tree with this layout's IDs, not only one inflated here, for example a root
   * that was inflated elsewhere and is passed in later.
   */
  @NonNull
  public static ActivityFragmentEimFourthStepBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the lookup with an error.
    int id;
    // Each failing check breaks out of this labeled block and skips the return, leaving id set to
    // the ID that was just searched for.
    missingId: {
      // id is assigned before every lookup so that, once a check breaks out, it names the view
      // that failed. Checks run in the order written; if both dateIcon and stateIcon are absent,
      // the error names dateIcon, since it is checked first.
      id = R.id.areaField;
      EditViewSFUIDisplayThin areaField = ViewBindings.findChildViewById(rootView, id);
      if (areaField == null) {
        break missingId;
      }

      id = R.id.areaLabel;
      TextViewSFUIDisplayRegular areaLabel = ViewBindings.findChildViewById(rootView, id);
      if (areaLabel == null) {
        break missingId;
      }

      id = R.id.areaParent;
      LinearLayout areaParent = ViewBindings.findChildViewById(rootView, id);
      if (areaParent == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonTitle;
      TextViewSFUIDisplayBold cancelButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTitle == null) {
        break missingId;
      }

      id = R.id.commentEdit;
      EditViewSFUIDisplayThin commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.commentParent;
      LinearLayout commentParent = ViewBindings.findChildViewById(rootView, id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextViewSFUIDisplayRegular commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      CardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonTitle;
      TextViewSFUIDisplayBold confirmButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTitle == null) {
        break missingId;
      }

      id = R.id.dateBtn;
      RelativeLayout dateBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateBtn == null) {
        break missingId;
      }

      id = R.id.dateBtnTitle;
      TextViewSFUIDisplayRegular dateBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateBtnTitle == null) {
        break missingId;
      }

      id = R.id.dateHeader;
      TextViewSFUIDisplayRegular dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.dateIcon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.dateParent;
      LinearLayout dateParent = ViewBindings.findChildViewById(rootView, id);
      if (dateParent == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewSFUIDisplayRegular headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imageViewPhoto;
      ImageView imageViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPhoto == null) {
        break missingId;
      }

      id = R.id.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditViewSFUIDisplayThin nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextViewSFUIDisplayRegular nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameParent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      // No lookup is made here because parentLayout is the root itself; a root of another class
      // fails with ClassCastException instead of the missing-view error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentPhoto;
      LinearLayout parentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (parentPhoto == null) {
        break missingId;
      }

      id = R.id.parentPhotoPre;
      LinearLayout parentPhotoPre = ViewBindings.findChildViewById(rootView, id);
      if (parentPhotoPre == null) {
        break missingId;
      }

      id = R.id.parentSignPre;
      LinearLayout parentSignPre = ViewBindings.findChildViewById(rootView, id);
      if (parentSignPre == null) {
        break missingId;
      }

      id = R.id.photoBtn;
      RelativeLayout photoBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.photoBtnTitle;
      TextViewSFUIDisplayRegular photoBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoBtnTitle == null) {
        break missingId;
      }

      id = R.id.photoHeader;
      TextViewSFUIDisplayRegular photoHeader = ViewBindings.findChildViewById(rootView, id);
      if (photoHeader == null) {
        break missingId;
      }

      id = R.id.photoIcon;
      ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.photoParent;
      LinearLayout photoParent = ViewBindings.findChildViewById(rootView, id);
      if (photoParent == null) {
        break missingId;
      }

      id = R.id.photoPreTitle;
      TextViewSFUIDisplayRegular photoPreTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoPreTitle == null) {
        break missingId;
      }

      id = R.id.seePhotoPreBtn;
      RelativeLayout seePhotoPreBtn = ViewBindings.findChildViewById(rootView, id);
      if (seePhotoPreBtn == null) {
        break missingId;
      }

      id = R.id.seePhotoPreBtnTitle;
      TextViewSFUIDisplayRegular seePhotoPreBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (seePhotoPreBtnTitle == null) {
        break missingId;
      }

      id = R.id.seeSignPreBtn;
      RelativeLayout seeSignPreBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeSignPreBtn == null) {
        break missingId;
      }

      id = R.id.seeSignPreBtnTitle;
      TextViewSFUIDisplayRegular seeSignPreBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (seeSignPreBtnTitle == null) {
        break missingId;
      }

      id = R.id.signBtn;
      CardView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.signBtnTitle;
      TextViewSFUIDisplayRegular signBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (signBtnTitle == null) {
        break missingId;
      }

      id = R.id.signHeader;
      TextViewSFUIDisplayRegular signHeader = ViewBindings.findChildViewById(rootView, id);
      if (signHeader == null) {
        break missingId;
      }

      id = R.id.signParent;
      LinearLayout signParent = ViewBindings.findChildViewById(rootView, id);
      if (signParent == null) {
        break missingId;
      }

      id = R.id.signPreTitle;
      TextViewSFUIDisplayRegular signPreTitle = ViewBindings.findChildViewById(rootView, id);
      if (signPreTitle == null) {
        break missingId;
      }

      id = R.id.signText;
      TextViewSFUIDisplayRegular signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.stateBtn;
      RelativeLayout stateBtn = ViewBindings.findChildViewById(rootView, id);
      if (stateBtn == null) {
        break missingId;
      }

      id = R.id.stateBtnTitle;
      TextViewSFUIDisplayRegular stateBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateBtnTitle == null) {
        break missingId;
      }

      id = R.id.stateHeader;
      TextViewSFUIDisplayRegular stateHeader = ViewBindings.findChildViewById(rootView, id);
      if (stateHeader == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.stateParent;
      LinearLayout stateParent = ViewBindings.findChildViewById(rootView, id);
      if (stateParent == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; rootView is passed again as the root,
      // alongside parentLayout, which is the same object.
      return new ActivityFragmentEimFourthStepBinding((ConstraintLayout) rootView, areaField,
          areaLabel, areaParent, cancelButton, cancelButtonTitle, commentEdit, commentParent,
          commentTitle, confirmButton, confirmButtonTitle, dateBtn, dateBtnTitle, dateHeader,
          dateIcon, dateParent, headerTitle, imageViewPhoto, linearBottom, linearLayout4,
          linearLayout9, nameField, nameLabel, nameParent, nestedScrollView2, parentFieldsLayout,
          parentLayout, parentPhoto, parentPhotoPre, parentSignPre, photoBtn, photoBtnTitle,
          photoHeader, photoIcon, photoParent, photoPreTitle, seePhotoPreBtn, seePhotoPreBtnTitle,
          seeSignPreBtn, seeSignPreBtnTitle, signBtn, signBtnTitle, signHeader, signParent,
          signPreTitle, signText, stateBtn, stateBtnTitle, stateHeader, stateIcon, stateParent);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to report the absent view; callers see this rather than a
    // null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
