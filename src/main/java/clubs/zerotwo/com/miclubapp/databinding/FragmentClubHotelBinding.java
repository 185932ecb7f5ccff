/*
 * Binds the views of the fragment_club_hotel layout to typed final fields, so callers reach each
 * child without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up all nineteen children by id in a fixed order and passes them, with the
 * root, to the private constructor. If any lookup fails, bind throws instead of returning a partly
 * filled object, so every public field of a returned instance holds a view. The instance holds
 * only these references, and getRoot returns the same root on every call.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentClubHotelBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot; bind casts it to RelativeLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor; bind calls the constructor only
   * after every lookup has succeeded, so none of these fields is null on an instance it returns.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold consult;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView72;

  @NonNull
  public final TextViewSFUIDisplayRegular infoRes;

  @NonNull
  public final TextViewSFUIDisplayBold labelSelectClub;

  @NonNull
  public final LinearLayout linearBottomContent;

  @NonNull
  public final LinearLayout linearTopContent;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentAdBottom;

  @NonNull
  public final LinearLayout parentAdHeader;

  /**
   * parentLayout is a descendant found by id under the root, not the root itself; use getRoot for
   * the top view.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentTypeSelector;

  @NonNull
  public final ShapeButtonSFUIDisplayBold selectTypes;

  @NonNull
  public final EditViewSFUIDisplayBold setFinalDate;

  @NonNull
  public final RelativeLayout setFinalDateParent;

  @NonNull
  public final EditViewSFUIDisplayBold setInitDate;

  @NonNull
  public final RelativeLayout setInitDateParent;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyHistory;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyReservations;

  private FragmentClubHotelBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold consult, @NonNull ImageView imageView7,
      @NonNull ImageView imageView72, @NonNull TextViewSFUIDisplayRegular infoRes,
      @NonNull TextViewSFUIDisplayBold labelSelectClub, @NonNull LinearLayout linearBottomContent,
      @NonNull LinearLayout linearTopContent, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentAdBottom, @NonNull LinearLayout parentAdHeader,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentTypeSelector,
      @NonNull ShapeButtonSFUIDisplayBold selectTypes, @NonNull EditViewSFUIDisplayBold setFinalDate,
      @NonNull RelativeLayout setFinalDateParent, @NonNull EditViewSFUIDisplayBold setInitDate,
      @NonNull RelativeLayout setInitDateParent, @NonNull ShapeButtonSFUIDisplayBold showMyHistory,
      @NonNull ShapeButtonSFUIDisplayBold showMyReservations) {
    this.rootView = rootView;
    this.consult = consult;
    this.imageView7 = imageView7;
    this.imageView72 = imageView72;
    this.infoRes = infoRes;
    this.labelSelectClub = labelSelectClub;
    this.linearBottomContent = linearBottomContent;
    this.linearTopContent = linearTopContent;
    this.mServiceProgressView = mServiceProgressView;
    this.parentAdBottom = parentAdBottom;
    this.parentAdHeader = parentAdHeader;
    this.parentLayout = parentLayout;
    this.parentTypeSelector = parentTypeSelector;
    this.selectTypes = selectTypes;
    this.setFinalDate = setFinalDate;
    this.setFinalDateParent = setFinalDateParent;
    this.setInitDate = setInitDate;
    this.setInitDateParent = setInitDateParent;
    this.showMyHistory = showMyHistory;
    this.showMyReservations = showMyReservations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubHotelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubHotelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching
    // here would make inflate return the parent instead of the layout root, which bind could not
    // use, so attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_club_hotel, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubHotelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block, skipping the return, and falls through to the
    // error path with id still holding the failed id. Lookups run in the order below, so only the
    // first missing view is reported: with both consult and showMyReservations absent, the message
    // names consult.
    missingId: {
      id = R.id.consult;
      // findChildViewById searches below rootView, not rootView itself; a view of another class at
      // this id fails with ClassCastException when assigned to the typed local.
      ShapeButtonSFUIDisplayBold consult = ViewBindings.findChildViewById(rootView, id);
      if (consult == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView72;
      ImageView imageView72 = ViewBindings.findChildViewById(rootView, id);
      if (imageView72 == null) {
        break missingId;
      }

      id = R.id.infoRes;
      TextViewSFUIDisplayRegular infoRes = ViewBindings.findChildViewById(rootView, id);
      if (infoRes == null) {
        break missingId;
      }

      id = R.id.labelSelectClub;
      TextViewSFUIDisplayBold labelSelectClub = ViewBindings.findChildViewById(rootView, id);
      if (labelSelectClub == null) {
        break missingId;
      }

      id = R.id.linearBottomContent;
      LinearLayout linearBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomContent == null) {
        break missingId;
      }

      id = R.id.linearTopContent;
      LinearLayout linearTopContent = ViewBindings.findChildViewById(rootView, id);
      if (linearTopContent == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parent_ad_bottom;
      LinearLayout parentAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentAdBottom == null) {
        break missingId;
      }

      id = R.id.parent_ad_header;
      LinearLayout parentAdHeader = ViewBindings.findChildViewById(rootView, id);
      if (parentAdHeader == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentTypeSelector;
      LinearLayout parentTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (parentTypeSelector == null) {
        break missingId;
      }

      id = R.id.selectTypes;
      ShapeButtonSFUIDisplayBold selectTypes = ViewBindings.findChildViewById(rootView, id);
      if (selectTypes == null) {
        break missingId;
      }

      id = R.id.setFinalDate;
      EditViewSFUIDisplayBold setFinalDate = ViewBindings.findChildViewById(rootView, id);
      if (setFinalDate == null) {
        break missingId;
      }

      id = R.id.setFinalDateParent;
      RelativeLayout setFinalDateParent = ViewBindings.findChildViewById(rootView, id);
      if (setFinalDateParent == null) {
        break missingId;
      }

      id = R.id.setInitDate;
      EditViewSFUIDisplayBold setInitDate = ViewBindings.findChildViewById(rootView, id);
      if (setInitDate == null) {
        break missingId;
      }

      id = R.id.setInitDateParent;
      RelativeLayout setInitDateParent = ViewBindings.findChildViewById(rootView, id);
      if (setInitDateParent == null) {
        break missingId;
      }

      id = R.id.showMyHistory;
      ShapeButtonSFUIDisplayBold showMyHistory = ViewBindings.findChildViewById(rootView, id);
      if (showMyHistory == null) {
        break missingId;
      }

      id = R.id.showMyReservations;
      ShapeButtonSFUIDisplayBold showMyReservations = ViewBindings.findChildViewById(rootView, id);
      if (showMyReservations == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout,
      // even when every child was found.
      return new FragmentClubHotelBinding((RelativeLayout) rootView, consult, imageView7, imageView72,
          infoRes, labelSelectClub, linearBottomContent, linearTopContent, mServiceProgressView,
          parentAdBottom, parentAdHeader, parentLayout, parentTypeSelector, selectTypes,
          setFinalDate, setFinalDateParent, setInitDate, setInitDateParent, showMyHistory,
          showMyReservations);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // resource that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Always a NullPointerException, whichever view was missing; only the message differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
