/*
 * Builds the view binding for the mail-receive screen: inflate loads the
 * activity_club_mail_receive layout and hands its root to bind, which looks up each required child
 * by id and stores it in a public final field. bind checks the views in a fixed order and stops at
 * the first one it cannot find, throwing with that view's resource name, so a binding object
 * exists only when the layout has all of them. Unlike the other lookups, parentLayout is not
 * searched for; it is the root view itself. Callers use getRoot() to place the hierarchy and the
 * fields to reach individual widgets.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityClubMailReceiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same RelativeLayout object here and into parentLayout, so
   * the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditViewSFUIDisplayThin comments;

  @NonNull
  public final LinearLayout dataMail;

  @NonNull
  public final EditViewSFUIDisplayThin deliveryTo;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearchPartnerBtn;

  @NonNull
  public final ImageView imageViewPrev;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final EditViewSFUIDisplayThin name;

  @NonNull
  public final EditViewSFUIDisplayThin number;

  @NonNull
  public final LinearLayout parentFields;

  /**
   * Never looked up by id: bind assigns the root view itself, so this field and getRoot() return
   * the same object and no child with this id is required.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentPhoto;

  @NonNull
  public final LinearLayout parentSearchPartner;

  @NonNull
  public final LinearLayout photo1Delete;

  @NonNull
  public final ScrollView scrollView9;

  @NonNull
  public final ShapeButtonSFUIDisplayThin searchPartnerBtn;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  @NonNull
  public final ShapeButtonSFUIDisplayThin setEntryDate;

  @NonNull
  public final ShapeButtonSFUIDisplayThin setHour;

  @NonNull
  public final ShapeButtonSFUIDisplayThin setMailType;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final RadioGroup typeFormRadioGroup;

  /**
   * Private, so instances come only from bind, which has already rejected any missing view before
   * calling this.
   */
  private ActivityClubMailReceiveBinding(@NonNull RelativeLayout rootView,
      @NonNull EditViewSFUIDisplayThin comments, @NonNull LinearLayout dataMail,
      @NonNull EditViewSFUIDisplayThin deliveryTo,
      @NonNull TextViewSFUIDisplayRegular headerSearchPartnerBtn, @NonNull ImageView imageViewPrev,
      @NonNull ProgressBar mServiceProgressView, @NonNull EditViewSFUIDisplayThin name,
      @NonNull EditViewSFUIDisplayThin number, @NonNull LinearLayout parentFields,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout parentPhoto,
      @NonNull LinearLayout parentSearchPartner, @NonNull LinearLayout photo1Delete,
      @NonNull ScrollView scrollView9, @NonNull ShapeButtonSFUIDisplayThin searchPartnerBtn,
      @NonNull ShapeButtonSFUIDisplayBold send, @NonNull ShapeButtonSFUIDisplayThin setEntryDate,
      @NonNull ShapeButtonSFUIDisplayThin setHour, @NonNull ShapeButtonSFUIDisplayThin setMailType,
      @NonNull ImageView tag, @NonNull RadioGroup typeFormRadioGroup) {
    this.rootView = rootView;
    this.comments = comments;
    this.dataMail = dataMail;
    this.deliveryTo = deliveryTo;
    this.headerSearchPartnerBtn = headerSearchPartnerBtn;
    this.imageViewPrev = imageViewPrev;
    this.mServiceProgressView = mServiceProgressView;
    this.name = name;
    this.number = number;
    this.parentFields = parentFields;
    this.parentLayout = parentLayout;
    this.parentPhoto = parentPhoto;
    this.parentSearchPartner = parentSearchPartner;
    this.photo1Delete = photo1Delete;
    this.scrollView9 = scrollView9;
    this.searchPartnerBtn = searchPartnerBtn;
    this.send = send;
    this.setEntryDate = setEntryDate;
    this.setHour = setHour;
    this.setMailType = setMailType;
    this.tag = tag;
    this.typeFormRadioGroup = typeFormRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubMailReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container;
    // the caller has to place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubMailReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. The parent is still passed
    // so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_club_mail_receive, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so lookups work the same whether or not the root has a
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityClubMailReceiveBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup so that when a lookup fails and control leaves the block,
    // id still holds the id of the view that was missing.
    int id;
    // Labelled block used as an early exit: any break jumps past the return to the error path, so
    // the first missing view in this order is the one reported.
    missingId: {
      id = R.id.comments;
      EditViewSFUIDisplayThin comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.dataMail;
      LinearLayout dataMail = ViewBindings.findChildViewById(rootView, id);
      if (dataMail == null) {
        break missingId;
      }

      id = R.id.deliveryTo;
      EditViewSFUIDisplayThin deliveryTo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTo == null) {
        break missingId;
      }

      id = R.id.headerSearchPartnerBtn;
      TextViewSFUIDisplayRegular headerSearchPartnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchPartnerBtn == null) {
        break missingId;
      }

      id = R.id.imageViewPrev;
      ImageView imageViewPrev = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrev == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.name;
      EditViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      EditViewSFUIDisplayThin number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      // Cast of the root, not a lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, before the lookups that follow and without the missing-id
      // message.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentPhoto;
      RelativeLayout parentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (parentPhoto == null) {
        break missingId;
      }

      id = R.id.parentSearchPartner;
      LinearLayout parentSearchPartner = ViewBindings.findChildViewById(rootView, id);
      if (parentSearchPartner == null) {
        break missingId;
      }

      id = R.id.photo1Delete;
      LinearLayout photo1Delete = ViewBindings.findChildViewById(rootView, id);
      if (photo1Delete == null) {
        break missingId;
      }

      id = R.id.scrollView9;
      ScrollView scrollView9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView9 == null) {
        break missingId;
      }

      id = R.id.searchPartnerBtn;
      ShapeButtonSFUIDisplayThin searchPartnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchPartnerBtn == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.setEntryDate;
      ShapeButtonSFUIDisplayThin setEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (setEntryDate == null) {
        break missingId;
      }

      id = R.id.setHour;
      ShapeButtonSFUIDisplayThin setHour = ViewBindings.findChildViewById(rootView, id);
      if (setHour == null) {
        break missingId;
      }

      id = R.id.setMailType;
      ShapeButtonSFUIDisplayThin setMailType = ViewBindings.findChildViewById(rootView, id);
      if (setMailType == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.typeFormRadioGroup;
      RadioGroup typeFormRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeFormRadioGroup == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for the
      // rootView field.
      return new ActivityClubMailReceiveBinding((RelativeLayout) rootView, comments, dataMail,
          deliveryTo, headerSearchPartnerBtn, imageViewPrev, mServiceProgressView, name, number,
          parentFields, parentLayout, parentPhoto, parentSearchPartner, photo1Delete, scrollView9,
          searchPartnerBtn, send, setEntryDate, setHour, setMailType, tag, typeFormRadioGroup);
    }
    // Reached only through a break. If comments and dataMail are found but deliveryTo is not, id
    // is R.id.deliveryTo, and getResourceName turns it into the full package:type/name string used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than leaving a null in a field marked NonNull, so later code can
    // use the fields without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
