/*
 * Wraps the inflated item_card_member_v6 layout and gives typed, final references to twenty-one of
 * its views plus the ConstraintLayout root. Either inflate method builds the view tree and then
 * calls bind. bind looks up every required child by id in a fixed order and stops at the first one
 * missing, throwing an exception that names that id. Only when all lookups succeed does it call
 * the private constructor, so any instance that exists has every field set and non-null.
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

public final class ItemCardMemberV6Binding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; it is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to a view found in the root's subtree under the id of the same name,
   * and is assigned once in the constructor.
   */
  @NonNull
  public final ImageView barCodeImage;

  @NonNull
  public final TextView bottomImageText;

  @NonNull
  public final CardView bottomParent;

  @NonNull
  public final CardView cardViewHeader;

  @NonNull
  public final RelativeLayout headerParent;

  @NonNull
  public final LinearLayout infoUserParent;

  @NonNull
  public final ImageView logoBottom;

  @NonNull
  public final ImageView logoHeader;

  @NonNull
  public final TextViewSFUIDisplayRegular memberCustomLabels;

  @NonNull
  public final TextViewSFUIDisplayBold memberName;

  @NonNull
  public final TextViewSFUIDisplayRegular memberType;

  @NonNull
  public final LinearLayout parentQRData;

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

  /**
   * The field is spelled as its resource id R.id.showgenerateTOPTText, unlike showgenerateTOTP
   * below; renaming one side alone breaks the lookup in bind.
   */
  @NonNull
  public final TextView showgenerateTOPTText;

  @NonNull
  public final CardView showgenerateTOTP;

  private ItemCardMemberV6Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barCodeImage, @NonNull TextView bottomImageText,
      @NonNull CardView bottomParent, @NonNull CardView cardViewHeader,
      @NonNull RelativeLayout headerParent, @NonNull LinearLayout infoUserParent,
      @NonNull ImageView logoBottom, @NonNull ImageView logoHeader,
      @NonNull TextViewSFUIDisplayRegular memberCustomLabels,
      @NonNull TextViewSFUIDisplayBold memberName, @NonNull TextViewSFUIDisplayRegular memberType,
      @NonNull LinearLayout parentQRData, @NonNull ClubCircularImageView photoImage,
      @NonNull ProgressBar progressBarCode, @NonNull ProgressBar progressPhoto,
      @NonNull RelativeLayout relativeBarCodeContainer, @NonNull ScrollView scrollView11,
      @NonNull CardView showgenerateQR, @NonNull TextView showgenerateQRText,
      @NonNull TextView showgenerateTOPTText, @NonNull CardView showgenerateTOTP) {
    this.rootView = rootView;
    this.barCodeImage = barCodeImage;
    this.bottomImageText = bottomImageText;
    this.bottomParent = bottomParent;
    this.cardViewHeader = cardViewHeader;
    this.headerParent = headerParent;
    this.infoUserParent = infoUserParent;
    this.logoBottom = logoBottom;
    this.logoHeader = logoHeader;
    this.memberCustomLabels = memberCustomLabels;
    this.memberName = memberName;
    this.memberType = memberType;
    this.parentQRData = parentQRData;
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
  public static ItemCardMemberV6Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes in the XML get no parent LayoutParams to
    // resolve against when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMemberV6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build fitting LayoutParams; attaching is
    // left false so inflate returns the layout's own root instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_card_member_v6, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMemberV6Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed and
      // the code after the block can name it.
      id = R.id.barCodeImage;
      // findChildViewById searches the root's descendants and returns null when no view there
      // carries the id.
      ImageView barCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barCodeImage == null) {
        break missingId;
      }

      id = R.id.bottomImageText;
      TextView bottomImageText = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageText == null) {
        break missingId;
      }

      id = R.id.bottomParent;
      CardView bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.cardViewHeader;
      CardView cardViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardViewHeader == null) {
        break missingId;
      }

      id = R.id.headerParent;
      RelativeLayout headerParent = ViewBindings.findChildViewById(rootView, id);
      if (headerParent == null) {
        break missingId;
      }

      id = R.id.infoUserParent;
      LinearLayout infoUserParent = ViewBindings.findChildViewById(rootView, id);
      if (infoUserParent == null) {
        break missingId;
      }

      id = R.id.logoBottom;
      ImageView logoBottom = ViewBindings.findChildViewById(rootView, id);
      if (logoBottom == null) {
        break missingId;
      }

      id = R.id.logoHeader;
      ImageView logoHeader = ViewBindings.findChildViewById(rootView, id);
      if (logoHeader == null) {
        break missingId;
      }

      id = R.id.memberCustomLabels;
      TextViewSFUIDisplayRegular memberCustomLabels = ViewBindings.findChildViewById(rootView, id);
      if (memberCustomLabels == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextViewSFUIDisplayBold memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.memberType;
      TextViewSFUIDisplayRegular memberType = ViewBindings.findChildViewById(rootView, id);
      if (memberType == null) {
        break missingId;
      }

      id = R.id.parentQRData;
      LinearLayout parentQRData = ViewBindings.findChildViewById(rootView, id);
      if (parentQRData == null) {
        break missingId;
      }

      id = R.id.photoImage;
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
      CardView showgenerateTOTP = ViewBindings.findChildViewById(rootView, id);
      if (showgenerateTOTP == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException rather than with the missing-view message.
      return new ItemCardMemberV6Binding((ConstraintLayout) rootView, barCodeImage, bottomImageText,
          bottomParent, cardViewHeader, headerParent, infoUserParent, logoBottom, logoHeader,
          memberCustomLabels, memberName, memberType, parentQRData, photoImage, progressBarCode,
          progressPhoto, relativeBarCodeContainer, scrollView11, showgenerateQR, showgenerateQRText,
          showgenerateTOPTText, showgenerateTOTP);
    }
    // getResourceName turns the int id into its package:id/entry form, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps callers from ever receiving a binding with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
