/*
 * Binds the views of a scoreboard cell whose root is a LinearLayout. Both inflate overloads pass
 * the inflated root to bind. bind looks up intro, parent_table and total, in that order, and uses
 * the root itself as parentLayout, storing everything in final public fields. A missing id makes
 * bind throw a NullPointerException that names it.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemGamegolfDetailTournamentScoreboardCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular intro;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentTable;

  @NonNull
  public final TextViewSFUIDisplayRegular total;

  private ItemGamegolfDetailTournamentScoreboardCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewSFUIDisplayRegular intro, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout parentTable, @NonNull TextViewSFUIDisplayRegular total) {
    this.rootView = rootView;
    this.intro = intro;
    this.parentLayout = parentLayout;
    this.parentTable = parentTable;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamegolfDetailTournamentScoreboardCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamegolfDetailTournamentScoreboardCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent provide layout params only. The view is added by
    // hand below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gamegolf_detail_tournament_scoreboard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamegolfDetailTournamentScoreboardCellBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view currently being searched. If intro resolves but parent_table does not,
    // the break leaves id on parent_table, the message names it, and total is never looked up.
    missingId: {
      id = R.id.intro;
      TextViewSFUIDisplayRegular intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      // parentLayout is the root view itself, so it is cast rather than looked up and never
      // triggers the missing-id path.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.parent_table;
      LinearLayout parentTable = ViewBindings.findChildViewById(rootView, id);
      if (parentTable == null) {
        break missingId;
      }

      id = R.id.total;
      TextViewSFUIDisplayRegular total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new ItemGamegolfDetailTournamentScoreboardCellBinding((LinearLayout) rootView, intro,
          parentLayout, parentTable, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
