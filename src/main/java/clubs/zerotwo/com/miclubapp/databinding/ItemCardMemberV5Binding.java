/*
 * Binds the item_card_member_v5 layout, rooted at a ConstraintLayout, to twenty-five typed fields:
 * images, text views, progress bars, cards, layouts and a ScrollView. The two inflate overloads
 * share one path: the layout is inflated, optionally added to a parent, and passed to bind. bind
 * looks up every field by id in declaration order and builds the object only if all of them are
 * present. The first absent id ends the lookups and becomes the message of a NullPointerException,
 * so a caller gets either a fully populated binding or an exception.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Only bind constructs instances, because the constructor is private, so each public field refers
 * to a view present in the inflated layout.
 */
public final class ItemCardMemberV5Binding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller adds to or removes from a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barCodeImage;

  @NonNull
  public final CardView cardCode;

  @NonNull
  public final RelativeLayout cardMainImage;

  /**
   * Located by id under the root, so it differs from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout headerParent;

  @NonNull
  public final ImageView imageBgBottom;

  @NonNull
  public final ImageView imageBgTop;

  @NonNull
  public final LinearLayout infoUserParent;

  @NonNull
  public final ImageView logoHeader;

  @NonNull
  public final TextViewSFUIDisplayBold memberCustomLabels;

  @NonNull
  public final TextViewSFUIDisplayBold memberName;

  @NonNull
  public final TextViewSFUIDisplayRegular memberRightNumber;

  @NonNull
  public final TextViewSFUIDisplayBold memberType;

  @NonNull
  public final RelativeLayout parentBottom;

  @NonNull
  public final LinearLayout parentQRData;

  @NonNull
  public final LinearLayout parentTopData;

  @NonNull
  public final ClubCircularImageView photoImage;

  @NonNull
  public final ProgressBar progressBarCode;

  @NonNull
  public final ProgressBar progressPhoto;

  @NonNull
  public final RelativeLayout relativeBarCodeContainer;

  @NonNull
  public final ScrollView scrollView11;

  @NonNull
  public final CardView showgenerateQR;

  @NonNull
  public final TextView showgenerateQRText;

  @NonNull
  public final TextView showgenerateTOPTText;

  @NonNull
  public final CardView showgenerateTOTP;

  /**
   * Only stores references. The argument order must match the call in bind, where neighbouring
   * parameters share types, so swapping two of them would still compile but wire views to the
   * wrong fields.
   */
  private ItemCardMemberV5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barCodeImage, @NonNull CardView cardCode,
      @NonNull RelativeLayout cardMainImage, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout headerParent, @NonNull ImageView imageBgBottom,
      @NonNull ImageView imageBgTop, @NonNull LinearLayout infoUserParent,
      @NonNull ImageView logoHeader, @NonNull TextViewSFUIDisplayBold memberCustomLabels,
      @NonNull TextViewSFUIDisplayBold memberName,
      @NonNull TextViewSFUIDisplayRegular memberRightNumber,
      @NonNull TextViewSFUIDisplayBold memberType, @NonNull RelativeLayout parentBottom,
      @NonNull LinearLayout parentQRData, @NonNull LinearLayout parentTopData,
      @NonNull ClubCircularImageView photoImage, @NonNull ProgressBar progressBarCode,
      @NonNull ProgressBar progressPhoto, @NonNull RelativeLayout relativeBarCodeContainer,
      @NonNull ScrollView scrollView11, @NonNull CardView showgenerateQR,
      @NonNull TextView showgenerateQRText, @NonNull TextView showgenerateTOPTText,
      @NonNull CardView showgenerateTOTP) {
    this.rootView = rootView;
    this.barCodeImage = barCodeImage;
    this.cardCode = cardCode;
    this.cardMainImage = cardMainImage;
    this.contentLayout = contentLayout;
    this.headerParent = headerParent;
    this.imageBgBottom = imageBgBottom;
    this.imageBgTop = imageBgTop;
    this.infoUserParent = infoUserParent;
    this.logoHeader = logoHeader;
    this.memberCustomLabels = memberCustomLabels;
    this.memberName = memberName;
    this.memberRightNumber = memberRightNumber;
    this.memberType = memberType;
    this.parentBottom = parentBottom;
    this.parentQRData = parentQRData;
    this.parentTopData = parentTopData;
    this.photoImage = photoImage;
    this.progressBarCode = progressBarCode;
    this.progressPhoto = progressPhoto;
    this.relativeBarCodeContainer = relativeBarCodeContainer;
    this.scrollView11 = scrollView11;
    this.showgenerateQR = showgenerateQR;
    this.showgenerateQRText = showgenerateQRText;
    this.showgenerateTOPTText = showgenerateTOPTText;
    this.showgenerateTOTP = showgenerateTOTP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardMemberV5Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMemberV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the new root, not the parent; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_card_member_v5, parent, false);
    // Requires a non-null parent when true, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of bind is returned whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ItemCardMemberV5Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view being searched, and the
      // error message after the block relies on that.
      id = R.id.barCodeImage;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null for an absent id; a view of another class fails the generic cast here
      // with ClassCastException rather than breaking out.
      ImageView barCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barCodeImage == null) {
        break missingId;
      }

      id = R.id.cardCode;
      CardView cardCode = ViewBindings.findChildViewById(rootView, id);
      if (cardCode == null) {
        break missingId;
      }

      id = R.id.cardMainImage;
      RelativeLayout cardMainImage = ViewBindings.findChildViewById(rootView, id);
      if (cardMainImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // Must be a ConstraintLayout below the root, because the root's own id is never matched by
      // the child search.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerParent;
      RelativeLayout headerParent = ViewBindings.findChildViewById(rootView, id);
      if (headerParent == null) {
        break missingId;
      }

      id = R.id.imageBgBottom;
      ImageView imageBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBgBottom == null) {
        break missingId;
      }

      id = R.id.imageBgTop;
      ImageView imageBgTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBgTop == null) {
        break missingId;
      }

      id = R.id.infoUserParent;
      LinearLayout infoUserParent = ViewBindings.findChildViewById(rootView, id);
      if (infoUserParent == null) {
        break missingId;
      }

      id = R.id.logoHeader;
      ImageView logoHeader = ViewBindings.findChildViewById(rootView, id);
      if (logoHeader == null) {
        break missingId;
      }

      id = R.id.memberCustomLabels;
      // memberCustomLabels, memberName and memberType share the TextViewSFUIDisplayBold type, so
      // only their ids tell them apart.
      TextViewSFUIDisplayBold memberCustomLabels = ViewBindings.findChildViewById(rootView, id);
      if (memberCustomLabels == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextViewSFUIDisplayBold memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.memberRightNumber;
      TextViewSFUIDisplayRegular memberRightNumber = ViewBindings.findChildViewById(rootView, id);
      if (memberRightNumber == null) {
        break missingId;
      }

      id = R.id.memberType;
      TextViewSFUIDisplayBold memberType = ViewBindings.findChildViewById(rootView, id);
      if (memberType == null) {
        break missingId;
      }

      id = R.id.parentBottom;
      RelativeLayout parentBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentBottom == null) {
        break missingId;
      }

      id = R.id.parentQRData;
      LinearLayout parentQRData = ViewBindings.findChildViewById(rootView, id);
      if (parentQRData == null) {
        break missingId;
      }

      id = R.id.parentTopData;
      LinearLayout parentTopData = ViewBindings.findChildViewById(rootView, id);
      if (parentTopData == null) {
        break missingId;
      }

      id = R.id.photoImage;
      // Declared as ClubCircularImageView, so the layout must use that class or a subclass for
      // this assignment to succeed.
      ClubCircularImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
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

      id = R.id.relativeBarCodeContainer;
      RelativeLayout relativeBarCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeBarCodeContainer == null) {
        break missingId;
      }

      id = R.id.scrollView11;
      ScrollView scrollView11 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView11 == null) {
        break missingId;
      }

      id = R.id.showgenerateQR;
      CardView showgenerateQR = ViewBindings.findChildViewById(rootView, id);
      if (showgenerateQR == null) {
        break missingId;
      }

      id = R.id.showgenerateQRText;
      TextView showgenerateQRText = ViewBindings.findChildViewById(rootView, id);
      if (showgenerateQRText == null) {
        break missingId;
      }

      id = R.id.showgenerateTOPTText;
      TextView showgenerateTOPTText = ViewBindings.findChildViewById(rootView, id);
      if (showgenerateTOPTText == null) {
        break missingId;
      }

      id = R.id.showgenerateTOTP;
      // Last lookup; control reaches the constructor call only when it succeeds.
      CardView showgenerateTOTP = ViewBindings.findChildViewById(rootView, id);
      if (showgenerateTOTP == null) {
        break missingId;
      }

      // The root cast happens only after all twenty-five lookups pass; a root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new ItemCardMemberV5Binding((ConstraintLayout) rootView, barCodeImage, cardCode,
          cardMainImage, contentLayout, headerParent, imageBgBottom, imageBgTop, infoUserParent,
          logoHeader, memberCustomLabels, memberName, memberRightNumber, memberType, parentBottom,
          parentQRData, parentTopData, photoImage, progressBarCode, progressPhoto,
          relativeBarCodeContainer, scrollView11, showgenerateQR, showgenerateQRText,
          showgenerateTOPTText, showgenerateTOTP);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry. For example,
    // if barCodeImage is found but cardCode is missing, the message ends with id/cardCode.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although no null is dereferenced, so callers that catch it
    // see a missing layout view under that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
