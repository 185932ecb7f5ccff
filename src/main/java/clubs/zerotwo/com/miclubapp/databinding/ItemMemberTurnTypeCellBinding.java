/*
 * Binds item_member_turn_type_cell, a RelativeLayout row with a title, two ClubImage views each
 * paired with a LinearLayout, and a text container. inflate produces the view tree and passes it
 * to bind, which resolves six children in declaration order and treats the root as parentLayout.
 * The binding is built only once all six children have been found, so every field refers to a view
 * that was located.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemMemberTurnTypeCellBinding implements ViewBinding {
  /**
   * Root view, also stored as parentLayout, so getRoot and parentLayout return the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage checkMember;

  @NonNull
  public final LinearLayout checkMemberEvent;

  @NonNull
  public final ClubImage favorite;

  @NonNull
  public final LinearLayout favoriteEvent;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentText;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  private ItemMemberTurnTypeCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubImage checkMember, @NonNull LinearLayout checkMemberEvent,
      @NonNull ClubImage favorite, @NonNull LinearLayout favoriteEvent,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentText,
      @NonNull TextViewSFUIDisplayThin title1) {
    this.rootView = rootView;
    this.checkMember = checkMember;
    this.checkMemberEvent = checkMemberEvent;
    this.favorite = favorite;
    this.favoriteEvent = favoriteEvent;
    this.parentLayout = parentLayout;
    this.parentText = parentText;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberTurnTypeCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is not attached, and no parent is available to build layout
    // parameters for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberTurnTypeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row's own root rather than parent.
    // Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.item_member_turn_type_cell, parent, false);
    if (attachToParent) {
      // Calling with a null parent and attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberTurnTypeCellBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // Any break out of this labeled block skips the return, leaving id at the lookup that failed
    // for the exception below.
    missingId: {
      id = R.id.checkMember;
      // The lookup result is cast to ClubImage. A view with this id of another class throws
      // ClassCastException instead of taking the missing-id path.
      ClubImage checkMember = ViewBindings.findChildViewById(rootView, id);
      if (checkMember == null) {
        break missingId;
      }

      id = R.id.checkMemberEvent;
      LinearLayout checkMemberEvent = ViewBindings.findChildViewById(rootView, id);
      if (checkMemberEvent == null) {
        break missingId;
      }

      id = R.id.favorite;
      ClubImage favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favoriteEvent;
      LinearLayout favoriteEvent = ViewBindings.findChildViewById(rootView, id);
      if (favoriteEvent == null) {
        break missingId;
      }

      // Taken from the root without a lookup and without changing id. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentText;
      LinearLayout parentText = ViewBindings.findChildViewById(rootView, id);
      if (parentText == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ItemMemberTurnTypeCellBinding((RelativeLayout) rootView, checkMember,
          checkMemberEvent, favorite, favoriteEvent, parentLayout, parentText, title1);
    }
    // Example: if every view up to favoriteEvent is found but parentText is missing, id holds
    // R.id.parentText, and its package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
