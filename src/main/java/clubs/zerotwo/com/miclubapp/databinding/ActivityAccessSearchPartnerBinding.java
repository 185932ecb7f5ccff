/*
 * Gives typed, final access to the views of the access search partner layout, so callers need no
 * id lookups of their own. A caller either uses an inflate overload, which inflates the layout and
 * passes its root to bind, or calls bind on a root view it already holds. bind looks up the nine
 * children by id in a fixed order. Only when all nine are found does it call the private
 * constructor, so each public view field of a finished binding is non-null. A missing child stops
 * the lookups and raises a NullPointerException that names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Instances come only from bind, because the constructor is private. The RelativeLayout root is
 * kept private and exposed through getRoot, while the children are public fields.
 */
public final class ActivityAccessSearchPartnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RelativeLayout parentSearch;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final TextViewSFUIDisplayThin textIntro;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Stores the views exactly as bind found them and checks nothing itself. The non-null guarantee
   * on the fields depends on bind being the only caller.
   */
  private ActivityAccessSearchPartnerBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage closeIcon, @NonNull EditText filterText,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentLayout,
      @NonNull RelativeLayout parentSearch, @NonNull RecyclerView recyclerSearch,
      @NonNull ClubImage searchIcon, @NonNull TextViewSFUIDisplayThin textIntro,
      @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentSearch = parentSearch;
    this.recyclerSearch = recyclerSearch;
    this.searchIcon = searchIcon;
    this.textIntro = textIntro;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind; for an inflated binding this is the layout's
    // top view.
    return rootView;
  }

  @NonNull
  public static ActivityAccessSearchPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no container layout
    // parameters and the caller has to place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessSearchPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout parameters can be built for that container,
    // but attach is false here. Attaching happens only in the step below, so the root is never
    // added twice. A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_access_search_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessSearchPartnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If filterText and searchIcon are both
      // absent, the message names filterText, because it is checked first.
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
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      RelativeLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.recyclerSearch;
      RecyclerView recyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextViewSFUIDisplayThin textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast expects the layout's top view to be
      // a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityAccessSearchPartnerBinding((RelativeLayout) rootView, closeIcon,
          filterText, mServiceProgressView, parentLayout, parentSearch, recyclerSearch, searchIcon,
          textIntro, textNotFound);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into a readable name ending in id/<entry>; for example, a missing textIntro yields a name
    // ending in id/text_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
