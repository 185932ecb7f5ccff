/*
 * Gives typed handles to the views of the activity_barn_employee_services_history layout: start
 * and end date buttons, each with a label, a search button with an image and label, a clear-search
 * image, a header card and header text, a history list, a progress bar and a no-data text. Both
 * inflate methods hand the root to bind, the only caller of the private constructor. bind resolves
 * all fourteen children in order and throws on the first missing one, so a finished binding holds
 * every view. No not-found view named text_not_found is bound here; the empty state is
 * noDataFoundText.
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

public final class ActivityBarnEmployeeServicesHistoryBinding implements ViewBinding {
  /**
   * Top ConstraintLayout returned by getRoot; bind casts the passed view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cleanSearch;

  /**
   * A card acting as the end-date control; its label is the separate endDateBtnText field, so
   * label and card are updated through different fields.
   */
  @NonNull
  public final CardView endDateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular endDateBtnText;

  /**
   * The header card; headerSearch is bound by its own id and is not reached through this field.
   */
  @NonNull
  public final CardView headerCardParent;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearch;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * A child found by id under the root, distinct from rootView although both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * The search button card, with searchBtnImage and searchBtnText as separately bound parts.
   */
  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final ImageView searchBtnImage;

  @NonNull
  public final TextViewSFUIDisplayRegular searchBtnText;

  /**
   * Start-date counterpart of endDateBtn, also paired with its own text view.
   */
  @NonNull
  public final CardView startDateBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular startDateBtnText;

  /**
   * Private, so instances come only from bind, which passes only views it has found.
   */
  private ActivityBarnEmployeeServicesHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cleanSearch, @NonNull CardView endDateBtn,
      @NonNull TextViewSFUIDisplayRegular endDateBtnText, @NonNull CardView headerCardParent,
      @NonNull TextViewSFUIDisplayRegular headerSearch, @NonNull RecyclerView historyRecycler,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull CardView searchBtn,
      @NonNull ImageView searchBtnImage, @NonNull TextViewSFUIDisplayRegular searchBtnText,
      @NonNull CardView startDateBtn, @NonNull TextViewSFUIDisplayRegular startDateBtnText) {
    this.rootView = rootView;
    this.cleanSearch = cleanSearch;
    this.endDateBtn = endDateBtn;
    this.endDateBtnText = endDateBtnText;
    this.headerCardParent = headerCardParent;
    this.headerSearch = headerSearch;
    this.historyRecycler = historyRecycler;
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

  @NonNull
  public static ActivityBarnEmployeeServicesHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnEmployeeServicesHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the false flag keeps the inflater from attaching,
    // so the optional attach below happens once.
    View root = inflater.inflate(R.layout.activity_barn_employee_services_history, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root may already be inside the parent when bind throws for a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityBarnEmployeeServicesHistoryBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Each lookup sets id before searching, so at any break id names the view that failed.
    missingId: {
      // Lookups go in this fixed order: if both cleanSearch and startDateBtn are missing, only
      // cleanSearch is reported because it is checked first.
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

      id = R.id.historyRecycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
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

      // Throws ClassCastException if the passed root is not a ConstraintLayout, after all fourteen
      // lookups succeed.
      return new ActivityBarnEmployeeServicesHistoryBinding((ConstraintLayout) rootView, cleanSearch,
          endDateBtn, endDateBtnText, headerCardParent, headerSearch, historyRecycler,
          mServiceProgressView, noDataFoundText, parentLayout, searchBtn, searchBtnImage,
          searchBtnText, startDateBtn, startDateBtnText);
    }
    // getResourceName turns the failed id into a readable name; with only noDataFoundText absent,
    // the message ends with a name of the form package:id/noDataFoundText.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout missing any of the fourteen views fails at bind time
    // rather than when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
