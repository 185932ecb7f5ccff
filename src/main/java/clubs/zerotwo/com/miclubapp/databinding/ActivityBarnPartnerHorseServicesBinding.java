/*
 * Binds the activity_barn_partner_horse_services layout into one object with final, non-null view
 * fields, so callers get typed references without doing their own lookups. Both inflate overloads
 * build the view tree from that layout and pass its root to bind. bind looks up fourteen views
 * below the root by id, then either builds the binding or throws, naming the first id it could not
 * find. A root inflated elsewhere can also go straight to bind, but it must be a ConstraintLayout.
 * Once built, the object's references never change.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Only bind creates instances, because the constructor is private, and each field is assigned
 * exactly once there.
 */
public final class ActivityBarnPartnerHorseServicesBinding implements ViewBinding {
  /**
   * This is the root itself, not a child view; bind casts the given view to ConstraintLayout, so
   * any other root type fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accountStatementsRecycler;

  @NonNull
  public final ImageView cleanSearch;

  @NonNull
  public final CardView endDateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular endDateBtnText;

  @NonNull
  public final CardView headerCardParent;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearch;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * This is a ConstraintLayout found below the root under R.id.parentLayout, not the root, because
   * findChildViewById searches the root's children and their descendants but never the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final ImageView searchBtnImage;

  @NonNull
  public final TextViewSFUIDisplayRegular searchBtnText;

  @NonNull
  public final CardView startDateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular startDateBtnText;

  /**
   * The argument order must match the call at the end of bind; bind has already null-checked every
   * argument, so the constructor only stores them.
   */
  private ActivityBarnPartnerHorseServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accountStatementsRecycler, @NonNull ImageView cleanSearch,
      @NonNull CardView endDateBtn, @NonNull TextViewSFUIDisplayRegular endDateBtnText,
      @NonNull CardView headerCardParent, @NonNull TextViewSFUIDisplayRegular headerSearch,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull CardView searchBtn,
      @NonNull ImageView searchBtnImage, @NonNull TextViewSFUIDisplayRegular searchBtnText,
      @NonNull CardView startDateBtn, @NonNull TextViewSFUIDisplayRegular startDateBtnText) {
    this.rootView = rootView;
    this.accountStatementsRecycler = accountStatementsRecycler;
    this.cleanSearch = cleanSearch;
    this.endDateBtn = endDateBtn;
    this.endDateBtnText = endDateBtnText;
    this.headerCardParent = headerCardParent;
    this.headerSearch = headerSearch;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.searchBtn = searchBtn;
    this.searchBtnImage = searchBtnImage;
    this.searchBtnText = searchBtnText;
    this.startDateBtn = startDateBtn;
    this.startDateBtnText = startDateBtnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This passes a null parent and no attachment, so the root gets no layout params from a
   * container and stays detached until the caller places it.
   */
  @NonNull
  public static ActivityBarnPartnerHorseServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true, the root is added with
   * addView afterwards, so parent must then be non-null or that call throws NullPointerException.
   * A parent passed with attachToParent false still lets the inflater build layout params for the
   * root.
   */
  @NonNull
  public static ActivityBarnPartnerHorseServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_barn_partner_horse_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required view is looked up in field order, and the search stops at the first one that is
   * absent. If both cleanSearch and searchBtn are missing, only cleanSearch is reported.
   */
  @NonNull
  public static ActivityBarnPartnerHorseServicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.accountStatementsRecycler;
      // findChildViewById returns a generic View type that is cast on assignment, so a view under
      // this id of another class throws ClassCastException here instead of being reported as
      // missing.
      RecyclerView accountStatementsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (accountStatementsRecycler == null) {
        break missingId;
      }

      id = R.id.cleanSearch;
      ImageView cleanSearch = ViewBindings.findChildViewById(rootView, id);
      if (cleanSearch == null) {
        break missingId;
      }

      id = R.id.endDateBtn;
      CardView endDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (endDateBtn == null) {
        break missingId;
      }

      id = R.id.endDateBtnText;
      TextViewSFUIDisplayRegular endDateBtnText = ViewBindings.findChildViewById(rootView, id);
      if (endDateBtnText == null) {
        break missingId;
      }

      id = R.id.headerCardParent;
      CardView headerCardParent = ViewBindings.findChildViewById(rootView, id);
      if (headerCardParent == null) {
        break missingId;
      }

      id = R.id.headerSearch;
      TextViewSFUIDisplayRegular headerSearch = ViewBindings.findChildViewById(rootView, id);
      if (headerSearch == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnImage;
      ImageView searchBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnImage == null) {
        break missingId;
      }

      id = R.id.searchBtnText;
      TextViewSFUIDisplayRegular searchBtnText = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnText == null) {
        break missingId;
      }

      id = R.id.startDateBtn;
      CardView startDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (startDateBtn == null) {
        break missingId;
      }

      id = R.id.startDateBtnText;
      TextViewSFUIDisplayRegular startDateBtnText = ViewBindings.findChildViewById(rootView, id);
      if (startDateBtnText == null) {
        break missingId;
      }

      // This is reached only when every lookup above returned a view.
      return new ActivityBarnPartnerHorseServicesBinding((ConstraintLayout) rootView,
          accountStatementsRecycler, cleanSearch, endDateBtn, endDateBtnText, headerCardParent,
          headerSearch, mServiceProgressView, noDataFoundText, parentLayout, searchBtn,
          searchBtnImage, searchBtnText, startDateBtn, startDateBtnText);
    }
    // getResourceName turns the numeric id left from the failed step into its package:type/entry
    // name for the message, and the error is always thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
