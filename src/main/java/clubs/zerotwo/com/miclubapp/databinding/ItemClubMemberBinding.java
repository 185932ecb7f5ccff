/*
 * Holds direct, typed references to the views of the item_club_member layout, so callers can reach
 * the member card's labels, images, progress bars and buttons without repeated lookups. Callers
 * get an instance from one of the inflate overloads, which inflate the layout and pass the root to
 * bind, or they call bind directly on a view already inflated from this layout. bind finds every
 * child by its resource id in a fixed order. It calls the private constructor only once all of
 * them are found, so each public field is non-null for the life of the binding. The root must be a
 * RelativeLayout, because bind casts it before returning.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubLinearLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * Instances do not change after construction: every reference is final and assigned once in the
 * constructor, so a binding stays tied to the single view tree it was built from, and a new tree
 * needs a new bind call.
 */
public final class ItemClubMemberBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot with its concrete RelativeLayout
   * type; it is the same object passed to bind, not one of the children found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields below are views found inside the root by id. Their declared types must match
   * the classes used in the layout, because findChildViewById returns the found view under the
   * requested type, and a mismatch shows up as a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold activeSecurityCard;

  @NonNull
  public final LinearLayout allInfoMember;

  @NonNull
  public final ImageView barCodeImage;

  @NonNull
  public final ClubLinearLayout bcg2;

  @NonNull
  public final LinearLayout diploma;

  @NonNull
  public final ImageView diplomaImage;

  @NonNull
  public final TextViewSFUIDisplayBold diplomaText;

  @NonNull
  public final ClubLinearLayout imageLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView logoClub;

  @NonNull
  public final TextViewSFUIDisplayBold memberCustomLabels;

  @NonNull
  public final TextViewSFUIDisplayBold memberName;

  @NonNull
  public final TextViewSFUIDisplayBold memberStatus;

  @NonNull
  public final TextViewSFUIDisplayBold memberType;

  @NonNull
  public final TextViewSFUIDisplayBold number;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView passportImage;

  @NonNull
  public final LinearLayout passportParent;

  @NonNull
  public final TextViewSFUIDisplayBold passportText;

  @NonNull
  public final ClubCircularImageView photoImage;

  @NonNull
  public final ImageView photoSecurityCard;

  @NonNull
  public final ProgressBar progressBarCode;

  @NonNull
  public final ProgressBar progressPhoto;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout securityCard;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showCustomImage;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showgenerateQR;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showgenerateTOTPQR;

  @NonNull
  public final ShapeButtonSFUIDisplayBold takeDiploma;

  @NonNull
  public final ShapeButtonSFUIDisplayBold takePassport;

  @NonNull
  public final ShapeButtonSFUIDisplayBold takePhoto;

  private ItemClubMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold activeSecurityCard, @NonNull LinearLayout allInfoMember,
      @NonNull ImageView barCodeImage, @NonNull ClubLinearLayout bcg2, @NonNull LinearLayout diploma,
      @NonNull ImageView diplomaImage, @NonNull TextViewSFUIDisplayBold diplomaText,
      @NonNull ClubLinearLayout imageLayout, @NonNull LinearLayout linearLayout,
      @NonNull ImageView logoClub, @NonNull TextViewSFUIDisplayBold memberCustomLabels,
      @NonNull TextViewSFUIDisplayBold memberName, @NonNull TextViewSFUIDisplayBold memberStatus,
      @NonNull TextViewSFUIDisplayBold memberType, @NonNull TextViewSFUIDisplayBold number,
      @NonNull LinearLayout parentLayout, @NonNull ImageView passportImage,
      @NonNull LinearLayout passportParent, @NonNull TextViewSFUIDisplayBold passportText,
      @NonNull ClubCircularImageView photoImage, @NonNull ImageView photoSecurityCard,
      @NonNull ProgressBar progressBarCode, @NonNull ProgressBar progressPhoto,
      @NonNull ScrollView scrollView, @NonNull LinearLayout securityCard,
      @NonNull ShapeButtonSFUIDisplayBold showCustomImage,
      @NonNull ShapeButtonSFUIDisplayBold showgenerateQR,
      @NonNull ShapeButtonSFUIDisplayBold showgenerateTOTPQR,
      @NonNull ShapeButtonSFUIDisplayBold takeDiploma,
      @NonNull ShapeButtonSFUIDisplayBold takePassport,
      @NonNull ShapeButtonSFUIDisplayBold takePhoto) {
    this.rootView = rootView;
    this.activeSecurityCard = activeSecurityCard;
    this.allInfoMember = allInfoMember;
    this.barCodeImage = barCodeImage;
    this.bcg2 = bcg2;
    this.diploma = diploma;
    this.diplomaImage = diplomaImage;
    this.diplomaText = diplomaText;
    this.imageLayout = imageLayout;
    this.linearLayout = linearLayout;
    this.logoClub = logoClub;
    this.memberCustomLabels = memberCustomLabels;
    this.memberName = memberName;
    this.memberStatus = memberStatus;
    this.memberType = memberType;
    this.number = number;
    this.parentLayout = parentLayout;
    this.passportImage = passportImage;
    this.passportParent = passportParent;
    this.passportText = passportText;
    this.photoImage = photoImage;
    this.photoSecurityCard = photoSecurityCard;
    this.progressBarCode = progressBarCode;
    this.progressPhoto = progressPhoto;
    this.scrollView = scrollView;
    this.securityCard = securityCard;
    this.showCustomImage = showCustomImage;
    this.showgenerateQR = showgenerateQR;
    this.showgenerateTOTPQR = showgenerateTOTPQR;
    this.takeDiploma = takeDiploma;
    this.takePassport = takePassport;
    this.takePhoto = takePhoto;
  }

  /**
   * Satisfies ViewBinding with a covariant return type, so callers get the RelativeLayout without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is inflated without layout parameters from any container and
   * is not attached anywhere, so the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static ItemClubMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates item_club_member and binds it. When attachToParent is true, parent must be non-null,
   * because the root is added with parent.addView; a null parent with a true flag fails with a
   * NullPointerException before bind runs.
   */
  @NonNull
  public static ItemClubMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout parameters suited to that container, and
    // always with attach set to false. Attaching is done separately below, so the returned root is
    // the inflated view itself rather than the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.item_club_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each expected child of rootView by id, one after another, and returns a binding only if
   * all are present. Otherwise it throws a NullPointerException naming the first id, in the order
   * below, that was not found.
   */
  @NonNull
  public static ItemClubMemberBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed; the code after the block turns it into a readable name.
    int id;
    // The labeled block is a single exit for all failed lookups: each null check breaks out to the
    // error path, and the block only completes normally by returning, so reaching the code after
    // it always means a view was missing.
    missingId: {
      id = R.id.active_security_card;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no descendant has the id.
      ShapeButtonSFUIDisplayBold activeSecurityCard = ViewBindings.findChildViewById(rootView, id);
      if (activeSecurityCard == null) {
        break missingId;
      }

      id = R.id.allInfoMember;
      LinearLayout allInfoMember = ViewBindings.findChildViewById(rootView, id);
      if (allInfoMember == null) {
        break missingId;
      }

      // For example, if the two lookups above succeed and no view has barCodeImage's id, id is
      // R.id.barCodeImage at the break, so the exception message names that resource rather than
      // an earlier or later one.
      id = R.id.barCodeImage;
      ImageView barCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barCodeImage == null) {
        break missingId;
      }

      id = R.id.bcg_2;
      ClubLinearLayout bcg2 = ViewBindings.findChildViewById(rootView, id);
      if (bcg2 == null) {
        break missingId;
      }

      id = R.id.diploma;
      LinearLayout diploma = ViewBindings.findChildViewById(rootView, id);
      if (diploma == null) {
        break missingId;
      }

      id = R.id.diplomaImage;
      ImageView diplomaImage = ViewBindings.findChildViewById(rootView, id);
      if (diplomaImage == null) {
        break missingId;
      }

      id = R.id.diplomaText;
      TextViewSFUIDisplayBold diplomaText = ViewBindings.findChildViewById(rootView, id);
      if (diplomaText == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ClubLinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logoClub;
      ImageView logoClub = ViewBindings.findChildViewById(rootView, id);
      if (logoClub == null) {
        break missingId;
      }

      id = R.id.memberCustomLabels;
      TextViewSFUIDisplayBold memberCustomLabels = ViewBindings.findChildViewById(rootView, id);
      if (memberCustomLabels == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextViewSFUIDisplayBold memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.memberStatus;
      TextViewSFUIDisplayBold memberStatus = ViewBindings.findChildViewById(rootView, id);
      if (memberStatus == null) {
        break missingId;
      }

      id = R.id.memberType;
      TextViewSFUIDisplayBold memberType = ViewBindings.findChildViewById(rootView, id);
      if (memberType == null) {
        break missingId;
      }

      id = R.id.number;
      TextViewSFUIDisplayBold number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Unlike in the header cell binding, parentLayout here is a child found by id, not the root.
      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.passportImage;
      ImageView passportImage = ViewBindings.findChildViewById(rootView, id);
      if (passportImage == null) {
        break missingId;
      }

      id = R.id.passport_parent;
      LinearLayout passportParent = ViewBindings.findChildViewById(rootView, id);
      if (passportParent == null) {
        break missingId;
      }

      id = R.id.passportText;
      TextViewSFUIDisplayBold passportText = ViewBindings.findChildViewById(rootView, id);
      if (passportText == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ClubCircularImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.photoSecurityCard;
      ImageView photoSecurityCard = ViewBindings.findChildViewById(rootView, id);
      if (photoSecurityCard == null) {
        break missingId;
      }

      id = R.id.progressBarCode;
      ProgressBar progressBarCode = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCode == null) {
        break missingId;
      }

      id = R.id.progressPhoto;
      ProgressBar progressPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressPhoto == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.securityCard;
      LinearLayout securityCard = ViewBindings.findChildViewById(rootView, id);
      if (securityCard == null) {
        break missingId;
      }

      id = R.id.showCustomImage;
      ShapeButtonSFUIDisplayBold showCustomImage = ViewBindings.findChildViewById(rootView, id);
      if (showCustomImage == null) {
        break missingId;
      }

      id = R.id.showgenerateQR;
      ShapeButtonSFUIDisplayBold showgenerateQR = ViewBindings.findChildViewById(rootView, id);
      if (showgenerateQR == null) {
        break missingId;
      }

      id = R.id.showgenerateTOTPQR;
      ShapeButtonSFUIDisplayBold showgenerateTOTPQR = ViewBindings.findChildViewById(rootView, id);
      if (showgenerateTOTPQR == null) {
        break missingId;
      }

      id = R.id.takeDiploma;
      ShapeButtonSFUIDisplayBold takeDiploma = ViewBindings.findChildViewById(rootView, id);
      if (takeDiploma == null) {
        break missingId;
      }

      id = R.id.takePassport;
      ShapeButtonSFUIDisplayBold takePassport = ViewBindings.findChildViewById(rootView, id);
      if (takePassport == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      ShapeButtonSFUIDisplayBold takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child was found, so a root of
      // another type fails with a ClassCastException rather than the missing-id exception. The
      // argument order must match the constructor's parameter list, because several neighbouring
      // parameters share a type and a swap would still compile.
      return new ItemClubMemberBinding((RelativeLayout) rootView, activeSecurityCard, allInfoMember,
          barCodeImage, bcg2, diploma, diplomaImage, diplomaText, imageLayout, linearLayout,
          logoClub, memberCustomLabels, memberName, memberStatus, memberType, number, parentLayout,
          passportImage, passportParent, passportText, photoImage, photoSecurityCard, progressBarCode,
          progressPhoto, scrollView, securityCard, showCustomImage, showgenerateQR, showgenerateTOTPQR,
          takeDiploma, takePassport, takePhoto);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the error
    // identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: any missing view ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
