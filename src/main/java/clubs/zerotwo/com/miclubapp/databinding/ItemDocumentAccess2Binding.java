/*
 * Holds typed references to the child views of the item_document_access2 layout, so callers can
 * reach each child without repeated lookups. Callers either use an inflate method, which creates
 * the layout and hands its root to bind, or call bind directly on a view already inflated from
 * that layout. bind resolves each required child by id in a fixed order. If any child is absent it
 * throws, so it never returns a partly filled object. Every reference is final and is set once by
 * the private constructor, so an instance never changes after bind returns it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemDocumentAccess2Binding implements ViewBinding {
  /**
   * Layout root passed to bind. The same object is also exposed as parentLayout and returned by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout accountStatusRelative;

  @NonNull
  public final TextViewSFUIDisplayThin accountStatusText;

  @NonNull
  public final ShapeButtonSFUIDisplayThin enter;

  @NonNull
  public final ShapeButtonSFUIDisplayThin exit;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayoutButtonsRegister;

  @NonNull
  public final RadioGroup linearLayoutRadioRegister;

  @NonNull
  public final ShapeButtonSFUIDisplayThin object;

  @NonNull
  public final LinearLayout parentAccountStatus;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same instance as
   * the private rootView.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentListObjectsLayout;

  @NonNull
  public final LinearLayout parentObjectsLayout;

  @NonNull
  public final LinearLayout parentPartnerAuthorizer;

  @NonNull
  public final LinearLayout parentPlacesLayout;

  @NonNull
  public final LinearLayout parentTypeVehiclePlate;

  @NonNull
  public final LinearLayout parentVehicles;

  @NonNull
  public final TextView partnerAuthorizerHeader;

  @NonNull
  public final RadioGroup partnerAuthorizerRadioGroup;

  @NonNull
  public final ClubCircularImageView photoImage;

  @NonNull
  public final RelativeLayout photoParent;

  @NonNull
  public final TextView plateTitleVehicleType;

  @NonNull
  public final EditViewSFUIDisplayThin plateVehicleType;

  @NonNull
  public final ProgressBar progressPhoto;

  @NonNull
  public final LinearLayout rEntry;

  @NonNull
  public final ClubImage rEntryImage;

  @NonNull
  public final LinearLayout rExit;

  @NonNull
  public final ClubImage rExitImage;

  @NonNull
  public final LinearLayout relativeLayout3;

  @NonNull
  public final TextViewSFUIDisplayThin status;

  @NonNull
  public final ShapeButtonSFUIDisplayThin story;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin titleObjects;

  @NonNull
  public final RadioGroup typeVehicleAccess;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up argument
   * for null. The constructor stores the references without checking them again.
   */
  private ItemDocumentAccess2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accountStatusRelative, @NonNull TextViewSFUIDisplayThin accountStatusText,
      @NonNull ShapeButtonSFUIDisplayThin enter, @NonNull ShapeButtonSFUIDisplayThin exit,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayoutButtonsRegister,
      @NonNull RadioGroup linearLayoutRadioRegister, @NonNull ShapeButtonSFUIDisplayThin object,
      @NonNull LinearLayout parentAccountStatus, @NonNull LinearLayout parentFieldsLayout,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentListObjectsLayout,
      @NonNull LinearLayout parentObjectsLayout, @NonNull LinearLayout parentPartnerAuthorizer,
      @NonNull LinearLayout parentPlacesLayout, @NonNull LinearLayout parentTypeVehiclePlate,
      @NonNull LinearLayout parentVehicles, @NonNull TextView partnerAuthorizerHeader,
      @NonNull RadioGroup partnerAuthorizerRadioGroup, @NonNull ClubCircularImageView photoImage,
      @NonNull RelativeLayout photoParent, @NonNull TextView plateTitleVehicleType,
      @NonNull EditViewSFUIDisplayThin plateVehicleType, @NonNull ProgressBar progressPhoto,
      @NonNull LinearLayout rEntry, @NonNull ClubImage rEntryImage, @NonNull LinearLayout rExit,
      @NonNull ClubImage rExitImage, @NonNull LinearLayout relativeLayout3,
      @NonNull TextViewSFUIDisplayThin status, @NonNull ShapeButtonSFUIDisplayThin story,
      @NonNull TextViewSFUIDisplayThin title1, @NonNull TextViewSFUIDisplayThin titleObjects,
      @NonNull RadioGroup typeVehicleAccess) {
    this.rootView = rootView;
    this.accountStatusRelative = accountStatusRelative;
    this.accountStatusText = accountStatusText;
    this.enter = enter;
    this.exit = exit;
    this.linearLayout2 = linearLayout2;
    this.linearLayoutButtonsRegister = linearLayoutButtonsRegister;
    this.linearLayoutRadioRegister = linearLayoutRadioRegister;
    this.object = object;
    this.parentAccountStatus = parentAccountStatus;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.parentListObjectsLayout = parentListObjectsLayout;
    this.parentObjectsLayout = parentObjectsLayout;
    this.parentPartnerAuthorizer = parentPartnerAuthorizer;
    this.parentPlacesLayout = parentPlacesLayout;
    this.parentTypeVehiclePlate = parentTypeVehiclePlate;
    this.parentVehicles = parentVehicles;
    this.partnerAuthorizerHeader = partnerAuthorizerHeader;
    this.partnerAuthorizerRadioGroup = partnerAuthorizerRadioGroup;
    this.photoImage = photoImage;
    this.photoParent = photoParent;
    this.plateTitleVehicleType = plateTitleVehicleType;
    this.plateVehicleType = plateVehicleType;
    this.progressPhoto = progressPhoto;
    this.rEntry = rEntry;
    this.rEntryImage = rEntryImage;
    this.rExit = rExit;
    this.rExitImage = rExitImage;
    this.relativeLayout3 = relativeLayout3;
    this.status = status;
    this.story = story;
    this.title1 = title1;
    this.titleObjects = titleObjects;
    this.typeVehicleAccess = typeVehicleAccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout because bind casts the root to that type, so callers get
    // layout-specific methods without another cast.
    return rootView;
  }

  @NonNull
  public static ItemDocumentAccess2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. Without a parent, the inflater builds no layout params for the
    // root, so its layout_ attributes are not resolved against any container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentAccess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from the parent's
    // type. Attaching is still false here and is done separately below, so bind receives the
    // layout root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.item_document_access2, parent, false);
    // When attachToParent is true, parent must be non-null: with a null parent, addView is called
    // on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required child is missing, the exception comes after
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemDocumentAccess2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each step assigns it before its lookup, so after a break it
    // still names the view that was not found.
    int id;
    // Labeled block used as a single failure exit. Any null lookup breaks out to the error path
    // after the block, and only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.accountStatusRelative;
      // findChildViewById returns null when no view under rootView carries the id. The result is
      // also cast to the declared type on assignment, so a view with the right id but another
      // class throws ClassCastException instead of breaking out.
      RelativeLayout accountStatusRelative = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusRelative == null) {
        break missingId;
      }

      id = R.id.accountStatusText;
      TextViewSFUIDisplayThin accountStatusText = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusText == null) {
        break missingId;
      }

      id = R.id.enter;
      ShapeButtonSFUIDisplayThin enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first absence. If the layout lacked exit,
      // the three earlier lookups succeed, this one yields null, id stays R.id.exit, and the
      // thrown message names exit; the views after it are never looked up.
      id = R.id.exit;
      ShapeButtonSFUIDisplayThin exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtonsRegister;
      LinearLayout linearLayoutButtonsRegister = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtonsRegister == null) {
        break missingId;
      }

      id = R.id.linearLayoutRadioRegister;
      RadioGroup linearLayoutRadioRegister = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRadioRegister == null) {
        break missingId;
      }

      id = R.id.object;
      ShapeButtonSFUIDisplayThin object = ViewBindings.findChildViewById(rootView, id);
      if (object == null) {
        break missingId;
      }

      id = R.id.parentAccountStatus;
      LinearLayout parentAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (parentAccountStatus == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      // The root itself serves as parentLayout, with no lookup. The cast throws ClassCastException
      // if rootView is not a RelativeLayout, but only after every lookup above has succeeded,
      // since a missing earlier view breaks out first.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentListObjectsLayout;
      LinearLayout parentListObjectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentListObjectsLayout == null) {
        break missingId;
      }

      id = R.id.parentObjectsLayout;
      LinearLayout parentObjectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentObjectsLayout == null) {
        break missingId;
      }

      id = R.id.parentPartnerAuthorizer;
      LinearLayout parentPartnerAuthorizer = ViewBindings.findChildViewById(rootView, id);
      if (parentPartnerAuthorizer == null) {
        break missingId;
      }

      id = R.id.parentPlacesLayout;
      LinearLayout parentPlacesLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentPlacesLayout == null) {
        break missingId;
      }

      id = R.id.parentTypeVehiclePlate;
      LinearLayout parentTypeVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (parentTypeVehiclePlate == null) {
        break missingId;
      }

      id = R.id.parentVehicles;
      LinearLayout parentVehicles = ViewBindings.findChildViewById(rootView, id);
      if (parentVehicles == null) {
        break missingId;
      }

      id = R.id.partnerAuthorizerHeader;
      TextView partnerAuthorizerHeader = ViewBindings.findChildViewById(rootView, id);
      if (partnerAuthorizerHeader == null) {
        break missingId;
      }

      id = R.id.partnerAuthorizerRadioGroup;
      RadioGroup partnerAuthorizerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (partnerAuthorizerRadioGroup == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ClubCircularImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.photoParent;
      RelativeLayout photoParent = ViewBindings.findChildViewById(rootView, id);
      if (photoParent == null) {
        break missingId;
      }

      id = R.id.plateTitleVehicleType;
      TextView plateTitleVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (plateTitleVehicleType == null) {
        break missingId;
      }

      id = R.id.plateVehicleType;
      EditViewSFUIDisplayThin plateVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (plateVehicleType == null) {
        break missingId;
      }

      id = R.id.progressPhoto;
      ProgressBar progressPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressPhoto == null) {
        break missingId;
      }

      id = R.id.rEntry;
      LinearLayout rEntry = ViewBindings.findChildViewById(rootView, id);
      if (rEntry == null) {
        break missingId;
      }

      id = R.id.rEntryImage;
      ClubImage rEntryImage = ViewBindings.findChildViewById(rootView, id);
      if (rEntryImage == null) {
        break missingId;
      }

      id = R.id.rExit;
      LinearLayout rExit = ViewBindings.findChildViewById(rootView, id);
      if (rExit == null) {
        break missingId;
      }

      id = R.id.rExitImage;
      ClubImage rExitImage = ViewBindings.findChildViewById(rootView, id);
      if (rExitImage == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      LinearLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.status;
      TextViewSFUIDisplayThin status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.story;
      ShapeButtonSFUIDisplayThin story = ViewBindings.findChildViewById(rootView, id);
      if (story == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.titleObjects;
      TextViewSFUIDisplayThin titleObjects = ViewBindings.findChildViewById(rootView, id);
      if (titleObjects == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, every required view has been found and control reaches the
      // return below instead of the error path.
      id = R.id.typeVehicleAccess;
      RadioGroup typeVehicleAccess = ViewBindings.findChildViewById(rootView, id);
      if (typeVehicleAccess == null) {
        break missingId;
      }

      // rootView is cast again for the root field. The same cast already succeeded when
      // parentLayout was set, so this one cannot fail.
      return new ItemDocumentAccess2Binding((RelativeLayout) rootView, accountStatusRelative,
          accountStatusText, enter, exit, linearLayout2, linearLayoutButtonsRegister,
          linearLayoutRadioRegister, object, parentAccountStatus, parentFieldsLayout, parentLayout,
          parentListObjectsLayout, parentObjectsLayout, parentPartnerAuthorizer,
          parentPlacesLayout, parentTypeVehiclePlate, parentVehicles, partnerAuthorizerHeader,
          partnerAuthorizerRadioGroup, photoImage, photoParent, plateTitleVehicleType,
          plateVehicleType, progressPhoto, rEntry, rEntryImage, rExit, rExitImage, relativeLayout3,
          status, story, title1, titleObjects, typeVehicleAccess);
    }
    // Reached only through a break, so id is the first required id that found no view.
    // getResourceName turns that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException rather than returning a binding with null fields, so each
    // public field of a returned instance can be used without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
