/*
 * Binds the views of a tournament result scoreboard cell with a LinearLayout root. Both inflate
 * overloads pass the inflated root to bind. bind looks up nameCard, parent_headers, parent_holes
 * and parent_rows in that order and stores them in final public fields. If any of the four is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial holder.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemGamegolfResultTournamentScoreboardCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold nameCard;

  @NonNull
  public final LinearLayout parentHeaders;

  @NonNull
  public final LinearLayout parentHoles;

  @NonNull
  public final LinearLayout parentRows;

  private ItemGamegolfResultTournamentScoreboardCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewSFUIDisplayBold nameCard, @NonNull LinearLayout parentHeaders,
      @NonNull LinearLayout parentHoles, @NonNull LinearLayout parentRows) {
    this.rootView = rootView;
    this.nameCard = nameCard;
    this.parentHeaders = parentHeaders;
    this.parentHoles = parentHoles;
    this.parentRows = parentRows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamegolfResultTournamentScoreboardCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamegolfResultTournamentScoreboardCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here means the parent only shapes layout params. The explicit addView
    // below does the attaching and fails on a null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_gamegolf_result_tournament_scoreboard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamegolfResultTournamentScoreboardCellBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so the break leaves the first missing one. For
    // example, if nameCard and parent_headers resolve but parent_holes does not, the exception
    // names parent_holes and parent_rows is never searched.
    missingId: {
      id = R.id.nameCard;
      TextViewSFUIDisplayBold nameCard = ViewBindings.findChildViewById(rootView, id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.parent_headers;
      LinearLayout parentHeaders = ViewBindings.findChildViewById(rootView, id);
      if (parentHeaders == null) {
        break missingId;
      }

      id = R.id.parent_holes;
      LinearLayout parentHoles = ViewBindings.findChildViewById(rootView, id);
      if (parentHoles == null) {
        break missingId;
      }

      id = R.id.parent_rows;
      LinearLayout parentRows = ViewBindings.findChildViewById(rootView, id);
      if (parentRows == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root is cast to LinearLayout, and any other
      // root type throws ClassCastException here.
      return new ItemGamegolfResultTournamentScoreboardCellBinding((LinearLayout) rootView, nameCard,
          parentHeaders, parentHoles, parentRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
