/*
 * Binds the views of the fragment_club_diagnosic layout to typed final fields, so callers can
 * reach them without looking each one up. Either inflate overload loads the layout and hands its
 * root to bind. bind resolves eleven child views by ID in a fixed order and creates a holder only
 * when every one is found. A holder therefore either has every view or is never created.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Meets the ViewBinding contract by returning the layout's RelativeLayout root from getRoot.
 */
public final class FragmentClubDiagnosicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold changeParticipant;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin nameParticipant;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final LinearLayout parentFirstQuestion;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentPartners;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendFirst;

  @NonNull
  public final TextViewSFUIDisplayBold title;

  /**
   * Private so instances come only from bind, which has already checked each argument against
   * null.
   */
  private FragmentClubDiagnosicBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold changeParticipant,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayThin nameParticipant,
      @NonNull LinearLayout parentFieldsLayout, @NonNull LinearLayout parentFirstQuestion,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentPartners,
      @NonNull ScrollView scrollView3, @NonNull ShapeButtonSFUIDisplayBold sendButton,
      @NonNull ShapeButtonSFUIDisplayBold sendFirst, @NonNull TextViewSFUIDisplayBold title) {
    this.rootView = rootView;
    this.changeParticipant = changeParticipant;
    this.mServiceProgressView = mServiceProgressView;
    this.nameParticipant = nameParticipant;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentFirstQuestion = parentFirstQuestion;
    this.parentLayout = parentLayout;
    this.parentPartners = parentPartners;
    this.scrollView3 = scrollView3;
    this.sendButton = sendButton;
    this.sendFirst = sendFirst;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same object that was passed to bind, typed as RelativeLayout because bind casts it to
    // that type.
    return rootView;
  }

  @NonNull
  public static FragmentClubDiagnosicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubDiagnosicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root itself. With attach true,
    // inflate would return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_club_diagnosic, parent, false);
    // When the flag is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that holds every required ID; otherwise bind throws rather
   * than returning a partial holder.
   */
  @NonNull
  public static FragmentClubDiagnosicBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the ID that was just found missing,
    // and no later lookups run.
    missingId: {
      id = R.id.changeParticipant;
      ShapeButtonSFUIDisplayBold changeParticipant = ViewBindings.findChildViewById(rootView, id);
      if (changeParticipant == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.nameParticipant;
      TextViewSFUIDisplayThin nameParticipant = ViewBindings.findChildViewById(rootView, id);
      if (nameParticipant == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentFirstQuestion;
      LinearLayout parentFirstQuestion = ViewBindings.findChildViewById(rootView, id);
      if (parentFirstQuestion == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPartners;
      LinearLayout parentPartners = ViewBindings.findChildViewById(rootView, id);
      if (parentPartners == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks sendButton, the eight earlier lookups succeed and id ends as
      // R.id.sendButton. The break then skips sendFirst, title and the constructor.
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sendFirst;
      ShapeButtonSFUIDisplayBold sendFirst = ViewBindings.findChildViewById(rootView, id);
      if (sendFirst == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found views. Three arguments are
      // ShapeButtonSFUIDisplayBold and three are LinearLayout, so swapping two of the same type
      // would still compile; keep this order matched to the constructor. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentClubDiagnosicBinding((RelativeLayout) rootView, changeParticipant,
          mServiceProgressView, nameParticipant, parentFieldsLayout, parentFirstQuestion,
          parentLayout, parentPartners, scrollView3, sendButton, sendFirst, title);
    }
    // Turns the numeric ID into its full resource name of the form package:type/entry, so in the
    // example above the message ends in id/sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
