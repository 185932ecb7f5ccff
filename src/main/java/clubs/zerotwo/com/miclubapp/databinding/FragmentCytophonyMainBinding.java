/*
 * Holds direct, typed references to the views of the fragment_cytophony_main layout, so callers
 * can reach them without looking each one up again. A caller either inflates the layout through
 * one of the two inflate methods or passes an already inflated view to bind. Both paths end in
 * bind, which resolves every child by its resource ID and hands them all to the private
 * constructor. Once construction succeeds, every reference is final and non-null. If any expected
 * child is absent, bind throws an exception naming the missing ID rather than returning a partly
 * filled object.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubArrow;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.KTSideSelector;

/**
 * Every public field is final and set once in the constructor, so a binding always reflects the
 * single view tree it was built from.
 */
public final class FragmentCytophonyMainBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, exposed only through getRoot; it is not one of the
   * children that bind looks up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText aptText;

  @NonNull
  public final CardView cardSearchBtn;

  @NonNull
  public final CardView clearBtn;

  @NonNull
  public final TextViewSFUIDisplayBold clearBtnText;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerAptText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerSearchText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerTowerText;

  @NonNull
  public final LinearLayout linearApt;

  @NonNull
  public final LinearLayout linearTower;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Found by ID beneath the root, so it is a descendant ConstraintLayout and a different object
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextViewSFUIDisplayBold registerBtnText;

  @NonNull
  public final ClubImage searchIcon;

  /**
   * A custom view type from the app's adapter package, resolved and null-checked in bind like the
   * platform views.
   */
  @NonNull
  public final KTSideSelector sideSelector;

  @NonNull
  public final CardView towerButton;

  @NonNull
  public final TextViewSFUIDisplayRegular towerButtonText;

  @NonNull
  public final ClubArrow towerFilter;

  /**
   * Private, so bind is the only way to build an instance; it stores arguments without checking
   * them because bind has already rejected any null lookup.
   */
  private FragmentCytophonyMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText aptText, @NonNull CardView cardSearchBtn, @NonNull CardView clearBtn,
      @NonNull TextViewSFUIDisplayBold clearBtnText, @NonNull ClubImage closeIcon,
      @NonNull EditText filterText, @NonNull TextViewSFUIDisplayRegular headerAptText,
      @NonNull TextViewSFUIDisplayRegular headerSearchText,
      @NonNull TextViewSFUIDisplayRegular headerTowerText, @NonNull LinearLayout linearApt,
      @NonNull LinearLayout linearTower, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentSearch, @NonNull RecyclerView recyclerList,
      @NonNull TextViewSFUIDisplayBold registerBtnText, @NonNull ClubImage searchIcon,
      @NonNull KTSideSelector sideSelector, @NonNull CardView towerButton,
      @NonNull TextViewSFUIDisplayRegular towerButtonText, @NonNull ClubArrow towerFilter) {
    this.rootView = rootView;
    this.aptText = aptText;
    this.cardSearchBtn = cardSearchBtn;
    this.clearBtn = clearBtn;
    this.clearBtnText = clearBtnText;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.headerAptText = headerAptText;
    this.headerSearchText = headerSearchText;
    this.headerTowerText = headerTowerText;
    this.linearApt = linearApt;
    this.linearTower = linearTower;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.recyclerList = recyclerList;
    this.registerBtnText = registerBtnText;
    this.searchIcon = searchIcon;
    this.sideSelector = sideSelector;
    this.towerButton = towerButton;
    this.towerButtonText = towerButtonText;
    this.towerFilter = towerFilter;
  }

  /**
   * Returns the view that was passed to bind, cast to ConstraintLayout, so a fragment can return
   * it as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCytophonyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the inflated root gets no layout
    // params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCytophonyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when parent is non-null the inflater still uses it to build
    // the root's layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_cytophony_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated view goes through the same checks as a view supplied by a caller.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains these IDs, for example one inflated elsewhere or by
   * the framework, not only views produced by inflate.
   */
  @NonNull
  public static FragmentCytophonyMainBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing aborts the binding.
    int id;
    // A labeled block: each break skips the return and falls through to the error path, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.aptText;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, returns null when nothing matches, and infers the result type from the assignment.
      EditText aptText = ViewBindings.findChildViewById(rootView, id);
      if (aptText == null) {
        break missingId;
      }

      id = R.id.cardSearchBtn;
      CardView cardSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      CardView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.clearBtnText;
      TextViewSFUIDisplayBold clearBtnText = ViewBindings.findChildViewById(rootView, id);
      if (clearBtnText == null) {
        break missingId;
      }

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

      id = R.id.headerAptText;
      TextViewSFUIDisplayRegular headerAptText = ViewBindings.findChildViewById(rootView, id);
      if (headerAptText == null) {
        break missingId;
      }

      id = R.id.headerSearchText;
      TextViewSFUIDisplayRegular headerSearchText = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchText == null) {
        break missingId;
      }

      id = R.id.headerTowerText;
      TextViewSFUIDisplayRegular headerTowerText = ViewBindings.findChildViewById(rootView, id);
      if (headerTowerText == null) {
        break missingId;
      }

      id = R.id.linearApt;
      LinearLayout linearApt = ViewBindings.findChildViewById(rootView, id);
      if (linearApt == null) {
        break missingId;
      }

      id = R.id.linearTower;
      LinearLayout linearTower = ViewBindings.findChildViewById(rootView, id);
      if (linearTower == null) {
        break missingId;
      }

      // The lookups run in this fixed order, so when several views are missing only the first one
      // found absent is reported; if clearBtn and towerFilter were both absent, the message would
      // name clearBtn.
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

      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.registerBtnText;
      TextViewSFUIDisplayBold registerBtnText = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.sideSelector;
      KTSideSelector sideSelector = ViewBindings.findChildViewById(rootView, id);
      if (sideSelector == null) {
        break missingId;
      }

      id = R.id.towerButton;
      CardView towerButton = ViewBindings.findChildViewById(rootView, id);
      if (towerButton == null) {
        break missingId;
      }

      id = R.id.towerButtonText;
      TextViewSFUIDisplayRegular towerButtonText = ViewBindings.findChildViewById(rootView, id);
      if (towerButtonText == null) {
        break missingId;
      }

      id = R.id.towerFilter;
      ClubArrow towerFilter = ViewBindings.findChildViewById(rootView, id);
      if (towerFilter == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the cast needs the passed root to be a
      // ConstraintLayout, otherwise it throws ClassCastException.
      return new FragmentCytophonyMainBinding((ConstraintLayout) rootView, aptText, cardSearchBtn,
          clearBtn, clearBtnText, closeIcon, filterText, headerAptText, headerSearchText,
          headerTowerText, linearApt, linearTower, mServiceProgressView, noDataFoundText,
          parentLayout, parentSearch, recyclerList, registerBtnText, searchIcon, sideSelector,
          towerButton, towerButtonText, towerFilter);
    }
    // Turns the numeric ID back into its full resource name for a readable message; this requires
    // the ID to exist in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout that lacks a required ID as an immediate failure with the offending name,
    // rather than a later null dereference in calling code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
