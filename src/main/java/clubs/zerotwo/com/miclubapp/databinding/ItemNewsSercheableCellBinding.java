/*
 * Binds the item_news_sercheable_cell layout to typed references. Inflate builds the view tree,
 * and bind resolves the four child views by id, throwing for the first missing one before the
 * private constructor runs. The root must be a ConstraintLayout, and it also serves as
 * parentLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemNewsSercheableCellBinding implements ViewBinding {
  /**
   * Same object as parentLayout; kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout checkAction;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular searchName;

  @NonNull
  public final CardView userIcon;

  private ItemNewsSercheableCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout checkAction, @NonNull ImageView iconSearch,
      @NonNull ConstraintLayout parentLayout, @NonNull TextViewSFUIDisplayRegular searchName,
      @NonNull CardView userIcon) {
    this.rootView = rootView;
    this.checkAction = checkAction;
    this.iconSearch = iconSearch;
    this.parentLayout = parentLayout;
    this.searchName = searchName;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsSercheableCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the parent only supplies layout params. The root is added with
   * addView afterwards, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemNewsSercheableCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_sercheable_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first null breaks out of the labeled block with id still
   * naming that view. For example, a missing user_icon leaves id at R.id.user_icon.
   */
  @NonNull
  public static ItemNewsSercheableCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.checkAction;
      RelativeLayout checkAction = ViewBindings.findChildViewById(rootView, id);
      if (checkAction == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      // No lookup for the root; the cast fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.search_name;
      TextViewSFUIDisplayRegular searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      id = R.id.user_icon;
      CardView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      return new ItemNewsSercheableCellBinding((ConstraintLayout) rootView, checkAction, iconSearch,
          parentLayout, searchName, userIcon);
    }
    // The id is resolved to its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
