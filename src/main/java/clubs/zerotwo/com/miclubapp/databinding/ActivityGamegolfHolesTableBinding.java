/*
 * Gives typed access to the views of the holes table layout. inflate builds the tree from the
 * layout resource and passes its root to bind. bind finds each required child by id and returns an
 * instance holding them, or throws with the resource name of the first one it cannot find. The
 * root itself is reached only through getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * Instances exist only through bind, after all eleven lookups succeed, so every public field is
 * non-null.
 */
public final class ActivityGamegolfHolesTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout configuration;

  @NonNull
  public final RecyclerView gridHoles;

  @NonNull
  public final ImageView iconTournament;

  @NonNull
  public final LinearLayout insert;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextViewSFUIDisplayBold modeName;

  /**
   * Found by id among the root's children, so despite its name it is a separate view from
   * rootView.
   */
  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final SwipeRefreshLayout parentSwipe;

  @NonNull
  public final LinearLayout parentTabs;

  @NonNull
  public final RecyclerView playerRecycler;

  @NonNull
  public final LinearLayout results;

  private ActivityGamegolfHolesTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout configuration, @NonNull RecyclerView gridHoles,
      @NonNull ImageView iconTournament, @NonNull LinearLayout insert, @NonNull ProgressBar loading,
      @NonNull TextViewSFUIDisplayBold modeName, @NonNull NestedScrollView parentLayout,
      @NonNull SwipeRefreshLayout parentSwipe, @NonNull LinearLayout parentTabs,
      @NonNull RecyclerView playerRecycler, @NonNull LinearLayout results) {
    this.rootView = rootView;
    this.configuration = configuration;
    this.gridHoles = gridHoles;
    this.iconTournament = iconTournament;
    this.insert = insert;
    this.loading = loading;
    this.modeName = modeName;
    this.parentLayout = parentLayout;
    this.parentSwipe = parentSwipe;
    this.parentTabs = parentTabs;
    this.playerRecycler = playerRecycler;
    this.results = results;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamegolfHolesTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamegolfHolesTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back. parent, when given,
    // only supplies the root's layout parameters until the addView below.
    View root = inflater.inflate(R.layout.activity_gamegolf_holes_table, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamegolfHolesTableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so that a break leaves it naming the view that failed.
      // Checks run from top to bottom, so if both configuration and results are missing, only
      // configuration is reported.
      id = R.id.configuration;
      LinearLayout configuration = ViewBindings.findChildViewById(rootView, id);
      if (configuration == null) {
        break missingId;
      }

      id = R.id.gridHoles;
      RecyclerView gridHoles = ViewBindings.findChildViewById(rootView, id);
      if (gridHoles == null) {
        break missingId;
      }

      id = R.id.icon_tournament;
      ImageView iconTournament = ViewBindings.findChildViewById(rootView, id);
      if (iconTournament == null) {
        break missingId;
      }

      id = R.id.insert;
      LinearLayout insert = ViewBindings.findChildViewById(rootView, id);
      if (insert == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mode_name;
      TextViewSFUIDisplayBold modeName = ViewBindings.findChildViewById(rootView, id);
      if (modeName == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSwipe;
      SwipeRefreshLayout parentSwipe = ViewBindings.findChildViewById(rootView, id);
      if (parentSwipe == null) {
        break missingId;
      }

      id = R.id.parent_tabs;
      LinearLayout parentTabs = ViewBindings.findChildViewById(rootView, id);
      if (parentTabs == null) {
        break missingId;
      }

      id = R.id.playerRecycler;
      RecyclerView playerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playerRecycler == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      // The cast runs only after every child was found. It throws a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityGamegolfHolesTableBinding((ConstraintLayout) rootView, configuration,
          gridHoles, iconTournament, insert, loading, modeName, parentLayout, parentSwipe,
          parentTabs, playerRecycler, results);
    }
    // Converts the numeric id into its resource name for the message. For example, a missing
    // mode_name is named as that entry rather than shown as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
