/*
 * Gives typed handles to the views of the activity_barn_employee_search_partner layout: close and
 * search icons, a filter field, a progress bar, a search button and its label, a partner list and
 * a not-found text. Both inflate methods pass the inflated root to bind. bind checks each of the
 * eleven children in a fixed order and builds the binding only when none is missing, so every
 * public field is set. Unlike the horse search binding, this one has no header view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityBarnEmployeeSearchPartnerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind fills it by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * A child ConstraintLayout looked up by id under the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchBar;

  /**
   * The partner list; the layout must define the id recyclerPartners or bind throws.
   */
  @NonNull
  public final RecyclerView recyclerPartners;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  /**
   * Bound to the underscored id text_not_found, not to a camel-case id.
   */
  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Reachable only from bind, which guarantees that each argument is a view it has found.
   */
  private ActivityBarnEmployeeSearchPartnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage closeIcon, @NonNull EditText filterText,
      @NonNull ProgressBar mServiceProgressView, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentSearch, @NonNull RelativeLayout parentSearchBar,
      @NonNull RecyclerView recyclerPartners, @NonNull CardView searchBtn,
      @NonNull TextViewSFUIDisplayBold searchBtnText, @NonNull ClubImage searchIcon,
      @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.parentSearchBar = parentSearchBar;
    this.recyclerPartners = recyclerPartners;
    this.searchBtn = searchBtn;
    this.searchBtnText = searchBtnText;
    this.searchIcon = searchIcon;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarnEmployeeSearchPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnEmployeeSearchPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false so the inflater returns the layout's own root rather than the
    // parent; attaching happens separately.
    View root = inflater.inflate(R.layout.activity_barn_employee_search_partner, parent, false);
    // A true flag with a null parent throws a NullPointerException, since addView is called on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root attached just above stays in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBarnEmployeeSearchPartnerBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Lookups run in the listed order; the first one returning null jumps to the error after this
    // block.
    missingId: {
      id = R.id.closeIcon;
      ClubImage closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditText filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.parentSearchBar;
      RelativeLayout parentSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (parentSearchBar == null) {
        break missingId;
      }

      id = R.id.recyclerPartners;
      RecyclerView recyclerPartners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPartners == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnText;
      TextViewSFUIDisplayBold searchBtnText = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when all
      // eleven children were found.
      return new ActivityBarnEmployeeSearchPartnerBinding((ConstraintLayout) rootView, closeIcon,
          filterText, mServiceProgressView, parentLayout, parentSearch, parentSearchBar,
          recyclerPartners, searchBtn, searchBtnText, searchIcon, textNotFound);
    }
    // id still holds the failing lookup: with every view present except searchBtn, the message
    // names the searchBtn id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
