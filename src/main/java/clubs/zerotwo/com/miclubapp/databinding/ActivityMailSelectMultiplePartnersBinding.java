/*
 * Binds the views of the R.layout.activity_mail_select_multiple_partners layout to typed final
 * fields, so callers reach each view without doing their own lookups. A caller either inflates the
 * layout through one of the two inflate methods, both of which end in bind, or passes an already
 * inflated root straight to bind. bind finds each of the thirteen required children by ID in a
 * fixed order. It builds the object only when all of them are found; otherwise it throws an
 * exception naming the first ID that was absent. The root must be a ConstraintLayout.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ClubButtonLinearLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityMailSelectMultiplePartnersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final ClubButtonLinearLayout confirmGroup;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchBar;

  @NonNull
  public final RecyclerView recyclerPartners;

  @NonNull
  public final RecyclerView recyclerPartnersSearch;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityMailSelectMultiplePartnersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage closeIcon, @NonNull ClubButtonLinearLayout confirmGroup,
      @NonNull EditText filterText, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentLayout, @NonNull LinearLayout parentSearch,
      @NonNull RelativeLayout parentSearchBar, @NonNull RecyclerView recyclerPartners,
      @NonNull RecyclerView recyclerPartnersSearch, @NonNull CardView searchBtn,
      @NonNull TextViewSFUIDisplayBold searchBtnText, @NonNull ClubImage searchIcon,
      @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.confirmGroup = confirmGroup;
    this.filterText = filterText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.parentSearchBar = parentSearchBar;
    this.recyclerPartners = recyclerPartners;
    this.recyclerPartnersSearch = recyclerPartnersSearch;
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
  public static ActivityMailSelectMultiplePartnersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not resolved against
    // any container, and the view stays detached until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailSelectMultiplePartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root that suit
    // the parent's type. Attachment is always false here and is done below instead, so the
    // returned View is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_mail_select_multiple_partners, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException; the one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailSelectMultiplePartnersBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed.
    int id;
    missingId: {
      // Each step sets id before searching, searches only the root's descendants, and leaves the
      // block on the first null. For example, if closeIcon and textNotFound were both absent, the
      // message would name only closeIcon.
      id = R.id.closeIcon;
      ClubImage closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.confirmGroup;
      ClubButtonLinearLayout confirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (confirmGroup == null) {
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
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.recyclerPartnersSearch;
      RecyclerView recyclerPartnersSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPartnersSearch == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityMailSelectMultiplePartnersBinding((ConstraintLayout) rootView, closeIcon,
          confirmGroup, filterText, mServiceProgressView, parentLayout, parentSearch,
          parentSearchBar, recyclerPartners, recyclerPartnersSearch, searchBtn, searchBtnText,
          searchIcon, textNotFound);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
