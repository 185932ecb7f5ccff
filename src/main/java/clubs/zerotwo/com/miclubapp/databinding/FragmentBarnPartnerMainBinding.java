/*
 * Binds the views of the fragment_barn_partner_main layout to typed fields: a search bar with its
 * icons, text field and button, a progress bar, a list and a not-found text. Both inflate methods
 * run the inflater and then hand the new root to bind, which can also be called on a view that is
 * already inflated. bind checks twelve child ids in a fixed order and builds an instance only when
 * every one resolves. The first id that does not resolve is named in a NullPointerException. The
 * fields are final and set once by the private constructor, so callers hold either a fully
 * populated binding or an exception.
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

public final class FragmentBarnPartnerMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given, so
   * that view must itself be a ConstraintLayout.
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
  public final RecyclerView recyclerPartnerHorses;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  private FragmentBarnPartnerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClubImage closeIcon, @NonNull EditText filterText,
      @NonNull TextViewSFUIDisplayRegular headerSearch, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentSearch,
      @NonNull RelativeLayout parentSearchBar, @NonNull RecyclerView recyclerPartnerHorses,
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
    this.recyclerPartnerHorses = recyclerPartnerHorses;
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

  /**
   * With no parent, the root is inflated without layout parameters from a container and is not
   * attached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static FragmentBarnPartnerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarnPartnerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters, because attaching happens
    // just below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_barn_partner_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarnPartnerMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // Each step stores the id it is about to search for before the lookup, so a break leaves id
    // holding the absent view's id. Example: if closeIcon and filterText are found but
    // headerSearch is not, id equals R.id.headerSearch after the break, and the later nine ids are
    // never checked.
    missingId: {
      id = R.id.closeIcon;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; a view with this id but of another class fails the assignment with a
      // ClassCastException instead of returning null.
      ClubImage closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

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

      id = R.id.recyclerPartnerHorses;
      RecyclerView recyclerPartnerHorses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPartnerHorses == null) {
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

      // Reached only after all twelve lookups succeed; the arguments follow the constructor's
      // parameter order, which is also the lookup order.
      return new FragmentBarnPartnerMainBinding((ConstraintLayout) rootView, closeIcon, filterText,
          headerSearch, mServiceProgressView, parentLayout, parentSearch, parentSearchBar,
          recyclerPartnerHorses, searchBtn, searchBtnText, searchIcon, textNotFound);
    }
    // getResourceName turns the numeric id left by the break into its full resource name for the
    // message; an id unknown to these resources makes it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
