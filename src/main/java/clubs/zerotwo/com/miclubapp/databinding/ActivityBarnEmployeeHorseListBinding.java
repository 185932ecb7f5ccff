/*
 * Gives typed access to the views of the layout activity_barn_employee_horse_list, including a
 * RecyclerView, a search bar, a progress bar and a not-found text. Either inflate overload builds
 * the view tree and hands the root to bind. bind looks up each id in a fixed order and either
 * returns a binding with every field set or throws with the name of the first missing id. The root
 * passed to bind is cast to ConstraintLayout and returned by getRoot.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityBarnEmployeeHorseListBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is distinct from the public parentLayout field, which is a
   * second ConstraintLayout found by id beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearch;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchBar;

  @NonNull
  public final RecyclerView recyclerHorses;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Private, so instances come only from bind after every view has been found. It only stores the
   * references.
   */
  private ActivityBarnEmployeeHorseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage closeIcon, @NonNull EditText filterText,
      @NonNull TextViewSFUIDisplayRegular headerSearch, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentSearch,
      @NonNull RelativeLayout parentSearchBar, @NonNull RecyclerView recyclerHorses,
      @NonNull CardView searchBtn, @NonNull TextViewSFUIDisplayBold searchBtnText,
      @NonNull ClubImage searchIcon, @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.headerSearch = headerSearch;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.parentSearchBar = parentSearchBar;
    this.recyclerHorses = recyclerHorses;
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
  public static ActivityBarnEmployeeHorseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because the root is added through
   * parent.addView after inflating with attachToRoot false.
   */
  @NonNull
  public static ActivityBarnEmployeeHorseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_barn_employee_horse_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach happens before bind, so a missing view throws while the root is already attached
    // to parent.
    return bind(root);
  }

  /**
   * Lookups stop at the first null and report only that id, so the order below decides which one
   * is named. For example, if both closeIcon and searchIcon are missing, the message names
   * closeIcon.
   */
  @NonNull
  public static ActivityBarnEmployeeHorseListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.closeIcon;
      ClubImage closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Each result is cast to the local's type on assignment, so a view with this id but another
      // class throws ClassCastException rather than breaking out.
      id = R.id.filterText;
      EditText filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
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

      id = R.id.recyclerHorses;
      RecyclerView recyclerHorses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHorses == null) {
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

      // The layout id uses an underscore, text_not_found, while the field is named textNotFound.
      // Renaming the id in the layout must be matched here.
      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new ActivityBarnEmployeeHorseListBinding((ConstraintLayout) rootView, closeIcon,
          filterText, headerSearch, mServiceProgressView, parentLayout, parentSearch, parentSearchBar,
          recyclerHorses, searchBtn, searchBtnText, searchIcon, textNotFound);
    }
    // The message reports the resource name of the id that failed, not its number, so callers of
    // bind or inflate see which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
