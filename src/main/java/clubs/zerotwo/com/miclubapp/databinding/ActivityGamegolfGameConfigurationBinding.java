/*
 * Holds typed references to the views of the game configuration screen layout, so callers can
 * reach them without doing their own id lookups. A caller gets an instance from inflate, which
 * builds the view tree from the layout resource and hands its root to bind, or calls bind directly
 * on a tree it already has. bind looks up each required child by id in a fixed order. It then
 * either passes all of them to the private constructor or throws an exception that names the first
 * id it could not find. Once built, the instance only stores the views and exposes the root
 * through getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

/**
 * Every public field is final and is set once by the private constructor. Only bind calls that
 * constructor, and only after it has checked that each view is non-null, so a caller can use any
 * field without a null check.
 */
public final class ActivityGamegolfGameConfigurationBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to ConstraintLayout, so a layout whose root is some
   * other type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addNewGroup;

  @NonNull
  public final TextViewSFUIDisplayBold addNewGroupTt;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView cardDateParent;

  @NonNull
  public final CardView cardGroupsParent;

  @NonNull
  public final ShapeButtonSFUIDisplayBold continueFormats;

  @NonNull
  public final ShapeButtonSFUIDisplayBold continueGame;

  @NonNull
  public final RelativeLayout dateSelector;

  @NonNull
  public final TextViewSFUIDisplayBold dateText;

  @NonNull
  public final LinearLayout finishGameRelative;

  @NonNull
  public final TextViewSFUIDisplayBold finishText;

  @NonNull
  public final LinearLayout firstGroup;

  @NonNull
  public final LinearLayout gameGroupsParent;

  @NonNull
  public final LinearLayout holesSelector;

  @NonNull
  public final TextViewSFUIDisplayBold holesText;

  @NonNull
  public final ImageView imageicon;

  @NonNull
  public final LinearLayout initialHoleSelector;

  @NonNull
  public final TextViewSFUIDisplayBold initialHoleText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout parentGroups;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by searching the root's children for an id.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final NestedScrollView parentViews;

  @NonNull
  public final RelativeLayout playersAndGroupsSelector;

  @NonNull
  public final LinearLayout showDetail;

  @NonNull
  public final ImageView step1;

  @NonNull
  public final ImageView step2;

  @NonNull
  public final ImageView step3;

  @NonNull
  public final LinearLayout teeBoxSelector;

  @NonNull
  public final TextViewSFUIDisplayBold teeBoxText;

  /**
   * Private, so instances come only from bind. It stores each argument as given and does no checks
   * of its own, since the null cases are ruled out before it is reached.
   */
  private ActivityGamegolfGameConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addNewGroup, @NonNull TextViewSFUIDisplayBold addNewGroupTt,
      @NonNull ImageView arrow, @NonNull CardView cardDateParent,
      @NonNull CardView cardGroupsParent, @NonNull ShapeButtonSFUIDisplayBold continueFormats,
      @NonNull ShapeButtonSFUIDisplayBold continueGame, @NonNull RelativeLayout dateSelector,
      @NonNull TextViewSFUIDisplayBold dateText, @NonNull LinearLayout finishGameRelative,
      @NonNull TextViewSFUIDisplayBold finishText, @NonNull LinearLayout firstGroup,
      @NonNull LinearLayout gameGroupsParent, @NonNull LinearLayout holesSelector,
      @NonNull TextViewSFUIDisplayBold holesText, @NonNull ImageView imageicon,
      @NonNull LinearLayout initialHoleSelector, @NonNull TextViewSFUIDisplayBold initialHoleText,
      @NonNull ProgressBar loading, @NonNull LinearLayout parentGroups,
      @NonNull ConstraintLayout parentLayout, @NonNull NestedScrollView parentViews,
      @NonNull RelativeLayout playersAndGroupsSelector, @NonNull LinearLayout showDetail,
      @NonNull ImageView step1, @NonNull ImageView step2, @NonNull ImageView step3,
      @NonNull LinearLayout teeBoxSelector, @NonNull TextViewSFUIDisplayBold teeBoxText) {
    this.rootView = rootView;
    this.addNewGroup = addNewGroup;
    this.addNewGroupTt = addNewGroupTt;
    this.arrow = arrow;
    this.cardDateParent = cardDateParent;
    this.cardGroupsParent = cardGroupsParent;
    this.continueFormats = continueFormats;
    this.continueGame = continueGame;
    this.dateSelector = dateSelector;
    this.dateText = dateText;
    this.finishGameRelative = finishGameRelative;
    this.finishText = finishText;
    this.firstGroup = firstGroup;
    this.gameGroupsParent = gameGroupsParent;
    this.holesSelector = holesSelector;
    this.holesText = holesText;
    this.imageicon = imageicon;
    this.initialHoleSelector = initialHoleSelector;
    this.initialHoleText = initialHoleText;
    this.loading = loading;
    this.parentGroups = parentGroups;
    this.parentLayout = parentLayout;
    this.parentViews = parentViews;
    this.playersAndGroupsSelector = playersAndGroupsSelector;
    this.showDetail = showDetail;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.teeBoxSelector = teeBoxSelector;
    this.teeBoxText = teeBoxText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, which is the top of the tree whose children the public
    // fields point into.
    return rootView;
  }

  @NonNull
  public static ActivityGamegolfGameConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamegolfGameConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root instead of the parent.
    // The parent, when given, is still used to build the root's layout parameters, and attaching
    // is done by hand just below.
    View root = inflater.inflate(R.layout.activity_gamegolf_game_configuration, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws from bind even though the root
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGamegolfGameConfigurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id naming exactly the view
      // that failed. Because the views are checked in this order, only the first missing one is
      // reported when several are absent.
      id = R.id.add_new_group;
      RelativeLayout addNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (addNewGroup == null) {
        break missingId;
      }

      id = R.id.add_new_group_tt;
      TextViewSFUIDisplayBold addNewGroupTt = ViewBindings.findChildViewById(rootView, id);
      if (addNewGroupTt == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.card_date_parent;
      CardView cardDateParent = ViewBindings.findChildViewById(rootView, id);
      if (cardDateParent == null) {
        break missingId;
      }

      id = R.id.card_groups_parent;
      CardView cardGroupsParent = ViewBindings.findChildViewById(rootView, id);
      if (cardGroupsParent == null) {
        break missingId;
      }

      id = R.id.continue_formats;
      ShapeButtonSFUIDisplayBold continueFormats = ViewBindings.findChildViewById(rootView, id);
      if (continueFormats == null) {
        break missingId;
      }

      id = R.id.continue_game;
      ShapeButtonSFUIDisplayBold continueGame = ViewBindings.findChildViewById(rootView, id);
      if (continueGame == null) {
        break missingId;
      }

      id = R.id.date_selector;
      RelativeLayout dateSelector = ViewBindings.findChildViewById(rootView, id);
      if (dateSelector == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextViewSFUIDisplayBold dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.finishGameRelative;
      LinearLayout finishGameRelative = ViewBindings.findChildViewById(rootView, id);
      if (finishGameRelative == null) {
        break missingId;
      }

      id = R.id.finishText;
      TextViewSFUIDisplayBold finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.first_group;
      LinearLayout firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.game_groups_parent;
      LinearLayout gameGroupsParent = ViewBindings.findChildViewById(rootView, id);
      if (gameGroupsParent == null) {
        break missingId;
      }

      id = R.id.holes_selector;
      LinearLayout holesSelector = ViewBindings.findChildViewById(rootView, id);
      if (holesSelector == null) {
        break missingId;
      }

      id = R.id.holes_text;
      TextViewSFUIDisplayBold holesText = ViewBindings.findChildViewById(rootView, id);
      if (holesText == null) {
        break missingId;
      }

      id = R.id.imageicon;
      ImageView imageicon = ViewBindings.findChildViewById(rootView, id);
      if (imageicon == null) {
        break missingId;
      }

      id = R.id.initial_hole_selector;
      LinearLayout initialHoleSelector = ViewBindings.findChildViewById(rootView, id);
      if (initialHoleSelector == null) {
        break missingId;
      }

      id = R.id.initial_hole_text;
      TextViewSFUIDisplayBold initialHoleText = ViewBindings.findChildViewById(rootView, id);
      if (initialHoleText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.parent_groups;
      LinearLayout parentGroups = ViewBindings.findChildViewById(rootView, id);
      if (parentGroups == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and no id is set for it. If the layout's root is
      // not a ConstraintLayout, this step fails with a ClassCastException instead of the
      // missing-view exception.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentViews;
      NestedScrollView parentViews = ViewBindings.findChildViewById(rootView, id);
      if (parentViews == null) {
        break missingId;
      }

      id = R.id.players_and_groups_selector;
      RelativeLayout playersAndGroupsSelector = ViewBindings.findChildViewById(rootView, id);
      if (playersAndGroupsSelector == null) {
        break missingId;
      }

      id = R.id.show_detail;
      LinearLayout showDetail = ViewBindings.findChildViewById(rootView, id);
      if (showDetail == null) {
        break missingId;
      }

      id = R.id.step_1;
      ImageView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step_2;
      ImageView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step_3;
      ImageView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.tee_box_selector;
      LinearLayout teeBoxSelector = ViewBindings.findChildViewById(rootView, id);
      if (teeBoxSelector == null) {
        break missingId;
      }

      id = R.id.tee_box_text;
      TextViewSFUIDisplayBold teeBoxText = ViewBindings.findChildViewById(rootView, id);
      if (teeBoxText == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view, so each constructor argument is
      // non-null. The root is cast again for the rootView parameter and passed alongside
      // parentLayout, which is the same object.
      return new ActivityGamegolfGameConfigurationBinding((ConstraintLayout) rootView,
          addNewGroup, addNewGroupTt, arrow, cardDateParent, cardGroupsParent, continueFormats,
          continueGame, dateSelector, dateText, finishGameRelative, finishText, firstGroup,
          gameGroupsParent, holesSelector, holesText, imageicon, initialHoleSelector,
          initialHoleText, loading, parentGroups, parentLayout, parentViews,
          playersAndGroupsSelector, showDetail, step1, step2, step3, teeBoxSelector, teeBoxText);
    }
    // Turns the numeric id of the first missing view into its full resource name in
    // package:type/entry form. For example, a missing date_text is reported under that entry name
    // rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException instead of returning null. A layout that lacks any listed
    // id therefore fails at bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
