/*
 * Binds the views of a header cell holding a search field, a search action and a create-player
 * control, with a LinearLayout root. Both inflate overloads end in bind. bind looks up three
 * children in order and reuses the root as searchHeader, so the fields are either all filled or a
 * NullPointerException names the first id not found.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;

public final class ItemGamegolfMyGroupHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout createPlayer;

  @NonNull
  public final EditViewSFUIDisplayThin search;

  @NonNull
  public final LinearLayout searchAction;

  @NonNull
  public final LinearLayout searchHeader;

  private ItemGamegolfMyGroupHeaderCellBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout createPlayer, @NonNull EditViewSFUIDisplayThin search,
      @NonNull LinearLayout searchAction, @NonNull LinearLayout searchHeader) {
    this.rootView = rootView;
    this.createPlayer = createPlayer;
    this.search = search;
    this.searchAction = searchAction;
    this.searchHeader = searchHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamegolfMyGroupHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamegolfMyGroupHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only supplies layout params. Attaching
    // happens below on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_gamegolf_my_group_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamegolfMyGroupHeaderCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id. For example, if
    // create_player and search resolve but search_action does not, the message names
    // search_action.
    missingId: {
      id = R.id.create_player;
      RelativeLayout createPlayer = ViewBindings.findChildViewById(rootView, id);
      if (createPlayer == null) {
        break missingId;
      }

      id = R.id.search;
      EditViewSFUIDisplayThin search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_action;
      LinearLayout searchAction = ViewBindings.findChildViewById(rootView, id);
      if (searchAction == null) {
        break missingId;
      }

      // The root itself is the search header, so it is cast instead of searched. It runs after all
      // three lookups succeed and cannot fail the missing-id check.
      LinearLayout searchHeader = (LinearLayout) rootView;

      return new ItemGamegolfMyGroupHeaderCellBinding((LinearLayout) rootView, createPlayer, search,
          searchAction, searchHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
