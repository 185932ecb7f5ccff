/*
 * Wraps the view tree of the group-confirmation layout in fields, so callers reach each widget
 * directly instead of looking it up by id each time. Either inflate overload builds the tree from
 * R.layout.activity_club_confirm_add_group and hands it to bind, which resolves every required
 * child by id and only then runs the private constructor. bind can also be called on a tree that
 * was inflated elsewhere. A binding therefore exists only when all nine child views were found,
 * and getRoot returns the same view that bind received.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubConfirmAddGroupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin addGroupMsg;

  @NonNull
  public final ShapeButtonSFUIDisplayBold addGuessButton;

  @NonNull
  public final TextViewSFUIDisplayThin groupMembers;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentAddGuest;

  @NonNull
  public final LinearLayout parentGuestLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ScrollView scrollView9;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  /**
   * Only bind calls this, after every lookup returned non-null, which is what lets each field
   * carry NonNull.
   */
  private ActivityClubConfirmAddGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayThin addGroupMsg,
      @NonNull ShapeButtonSFUIDisplayBold addGuessButton,
      @NonNull TextViewSFUIDisplayThin groupMembers, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentAddGuest, @NonNull LinearLayout parentGuestLayout,
      @NonNull RelativeLayout parentLayout, @NonNull ScrollView scrollView9,
      @NonNull ShapeButtonSFUIDisplayBold send) {
    this.rootView = rootView;
    this.addGroupMsg = addGroupMsg;
    this.addGuessButton = addGuessButton;
    this.groupMembers = groupMembers;
    this.mServiceProgressView = mServiceProgressView;
    this.parentAddGuest = parentAddGuest;
    this.parentGuestLayout = parentGuestLayout;
    this.parentLayout = parentLayout;
    this.scrollView9 = scrollView9;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubConfirmAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubConfirmAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps attaching a separate step, while a
    // non-null parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_club_confirm_add_group, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubConfirmAddGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a view is absent and the block is left early,
    // id still names the view that failed.
    missingId: {
      id = R.id.addGroupMsg;
      TextViewSFUIDisplayThin addGroupMsg = ViewBindings.findChildViewById(rootView, id);
      if (addGroupMsg == null) {
        break missingId;
      }

      id = R.id.addGuessButton;
      ShapeButtonSFUIDisplayBold addGuessButton = ViewBindings.findChildViewById(rootView, id);
      if (addGuessButton == null) {
        break missingId;
      }

      id = R.id.groupMembers;
      TextViewSFUIDisplayThin groupMembers = ViewBindings.findChildViewById(rootView, id);
      if (groupMembers == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentAddGuest;
      LinearLayout parentAddGuest = ViewBindings.findChildViewById(rootView, id);
      if (parentAddGuest == null) {
        break missingId;
      }

      id = R.id.parentGuestLayout;
      LinearLayout parentGuestLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentGuestLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView9;
      ScrollView scrollView9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView9 == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout, even
      // when all children were found.
      return new ActivityClubConfirmAddGroupBinding((RelativeLayout) rootView, addGroupMsg,
          addGuessButton, groupMembers, mServiceProgressView, parentAddGuest, parentGuestLayout,
          parentLayout, scrollView9, send);
    }
    // getResourceName gives the full name, of the form package:id/scrollView9, so the error names
    // the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
