/*
 * Connects the reservation final-step screen's layout to typed fields so callers can use its views
 * without looking them up one at a time. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up each of the 23 required child views by id, in a fixed order, and
 * stops at the first one it cannot find. If every view is present, the private constructor stores
 * the root and all views in final fields. If one is missing, bind throws a NullPointerException
 * naming that view's resource instead of returning an object with a null field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubReservationFinalBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts the view it receives to
   * RelativeLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold addBags;

  @NonNull
  public final ShapeButtonSFUIDisplayBold addBags2;

  @NonNull
  public final LinearLayout bagsParent;

  @NonNull
  public final LinearLayout bagsParentView;

  @NonNull
  public final TextViewSFUIDisplayBold blockReservationText;

  @NonNull
  public final FrameLayout captchaContainer;

  @NonNull
  public final LinearLayout clockContainerParent;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from the view with id icon_partners, so the field name and the layout id differ; search
   * the layout for icon_partners, not iconPartners.
   */
  @NonNull
  public final ImageView iconPartners;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CardView parentPartners;

  @NonNull
  public final LinearLayout repeatReservation;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final EditViewSFUIDisplayThin setFinalDate;

  @NonNull
  public final EditViewSFUIDisplayThin setFrequency;

  /**
   * Plain platform Switch, unlike the custom font views around it, so its text styling comes from
   * the layout or theme, not from a font class.
   */
  @NonNull
  public final Switch setRepeatReservation;

  @NonNull
  public final TextViewSFUIDisplayRegular textView;

  @NonNull
  public final TextViewSFUIDisplayThin textView7;

  @NonNull
  public final TextViewSFUIDisplayThin textView777;

  @NonNull
  public final TextViewSFUIDisplayThin textView77e7;

  @NonNull
  public final TextViewSFUIDisplayBold textViewPartners;

  private ActivityClubReservationFinalBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold addBags, @NonNull ShapeButtonSFUIDisplayBold addBags2,
      @NonNull LinearLayout bagsParent, @NonNull LinearLayout bagsParentView,
      @NonNull TextViewSFUIDisplayBold blockReservationText, @NonNull FrameLayout captchaContainer,
      @NonNull LinearLayout clockContainerParent, @NonNull ImageView icon,
      @NonNull ImageView iconPartners, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout, @NonNull CardView parentPartners,
      @NonNull LinearLayout repeatReservation, @NonNull ScrollView scrollView3,
      @NonNull ShapeButtonSFUIDisplayBold sendButton, @NonNull EditViewSFUIDisplayThin setFinalDate,
      @NonNull EditViewSFUIDisplayThin setFrequency, @NonNull Switch setRepeatReservation,
      @NonNull TextViewSFUIDisplayRegular textView,
      @NonNull TextViewSFUIDisplayThin textView7, @NonNull TextViewSFUIDisplayThin textView777,
      @NonNull TextViewSFUIDisplayThin textView77e7,
      @NonNull TextViewSFUIDisplayBold textViewPartners) {
    this.rootView = rootView;
    this.addBags = addBags;
    this.addBags2 = addBags2;
    this.bagsParent = bagsParent;
    this.bagsParentView = bagsParentView;
    this.blockReservationText = blockReservationText;
    this.captchaContainer = captchaContainer;
    this.clockContainerParent = clockContainerParent;
    this.icon = icon;
    this.iconPartners = iconPartners;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentPartners = parentPartners;
    this.repeatReservation = repeatReservation;
    this.scrollView3 = scrollView3;
    this.sendButton = sendButton;
    this.setFinalDate = setFinalDate;
    this.setFrequency = setFrequency;
    this.setRepeatReservation = setRepeatReservation;
    this.textView = textView;
    this.textView7 = textView7;
    this.textView777 = textView777;
    this.textView77e7 = textView77e7;
    this.textViewPartners = textViewPartners;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, so an activity can pass it to setContentView after
    // binding.
    return rootView;
  }

  @NonNull
  public static ActivityClubReservationFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent; this
    // suits a root that becomes an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubReservationFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match the parent's
    // type; attachToRoot is false so that attaching stays under the control of the flag below.
    View root = inflater.inflate(R.layout.activity_club_reservation_final, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent: calling with attachToParent true and parent null throws
      // a NullPointerException here before any view is bound.
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so a missing view fails the same way in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityClubReservationFinalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this labeled
    // block, id still holds the resource id of the view that was not found.
    missingId: {
      id = R.id.addBags;
      // findChildViewById searches the root's child views and their subtrees, and returns null
      // when no view has the id.
      ShapeButtonSFUIDisplayBold addBags = ViewBindings.findChildViewById(rootView, id);
      if (addBags == null) {
        break missingId;
      }

      id = R.id.addBags2;
      ShapeButtonSFUIDisplayBold addBags2 = ViewBindings.findChildViewById(rootView, id);
      if (addBags2 == null) {
        break missingId;
      }

      id = R.id.bagsParent;
      LinearLayout bagsParent = ViewBindings.findChildViewById(rootView, id);
      if (bagsParent == null) {
        break missingId;
      }

      id = R.id.bagsParentView;
      LinearLayout bagsParentView = ViewBindings.findChildViewById(rootView, id);
      if (bagsParentView == null) {
        break missingId;
      }

      id = R.id.blockReservationText;
      TextViewSFUIDisplayBold blockReservationText = ViewBindings.findChildViewById(rootView, id);
      if (blockReservationText == null) {
        break missingId;
      }

      id = R.id.captchaContainer;
      FrameLayout captchaContainer = ViewBindings.findChildViewById(rootView, id);
      if (captchaContainer == null) {
        break missingId;
      }

      id = R.id.clockContainerParent;
      LinearLayout clockContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (clockContainerParent == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The id used here is icon_partners, the layout's own spelling; the local and field are
      // named iconPartners.
      id = R.id.icon_partners;
      ImageView iconPartners = ViewBindings.findChildViewById(rootView, id);
      if (iconPartners == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPartners;
      CardView parentPartners = ViewBindings.findChildViewById(rootView, id);
      if (parentPartners == null) {
        break missingId;
      }

      id = R.id.repeatReservation;
      LinearLayout repeatReservation = ViewBindings.findChildViewById(rootView, id);
      if (repeatReservation == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.setFinalDate;
      EditViewSFUIDisplayThin setFinalDate = ViewBindings.findChildViewById(rootView, id);
      if (setFinalDate == null) {
        break missingId;
      }

      id = R.id.setFrequency;
      EditViewSFUIDisplayThin setFrequency = ViewBindings.findChildViewById(rootView, id);
      if (setFrequency == null) {
        break missingId;
      }

      id = R.id.setRepeatReservation;
      Switch setRepeatReservation = ViewBindings.findChildViewById(rootView, id);
      if (setRepeatReservation == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewSFUIDisplayRegular textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextViewSFUIDisplayThin textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView777;
      TextViewSFUIDisplayThin textView777 = ViewBindings.findChildViewById(rootView, id);
      if (textView777 == null) {
        break missingId;
      }

      id = R.id.textView77e7;
      TextViewSFUIDisplayThin textView77e7 = ViewBindings.findChildViewById(rootView, id);
      if (textView77e7 == null) {
        break missingId;
      }

      id = R.id.textViewPartners;
      TextViewSFUIDisplayBold textViewPartners = ViewBindings.findChildViewById(rootView, id);
      if (textViewPartners == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The cast needs the root to be a RelativeLayout,
      // or it throws ClassCastException.
      return new ActivityClubReservationFinalBinding((RelativeLayout) rootView, addBags, addBags2,
          bagsParent, bagsParentView, blockReservationText, captchaContainer,
          clockContainerParent, icon, iconPartners, mServiceProgressView, parentLayout,
          parentPartners, repeatReservation, scrollView3, sendButton, setFinalDate, setFrequency,
          setRepeatReservation, textView, textView7, textView777, textView77e7, textViewPartners);
    }
    // Turns the numeric id into its full resource name, so the message points to the layout entry;
    // for example, if addBags is found but addBags2 is not, id still holds R.id.addBags2 and the
    // name is that entry's.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; if several are missing, fixing one can reveal the
    // next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
