/*
 * Binds the order layout under a RelativeLayout root, holding a final reference to each of its 32
 * required child views so screen code can reach them without its own id lookups. The two inflate
 * overloads build the tree and pass its root to bind. bind looks up every child in a fixed order
 * and either returns a fully populated instance through the private constructor or throws naming
 * the first missing view. No field is ever null or reassigned after construction, so callers may
 * use any of them without checks. Changing the layout's ids or view classes must be matched by the
 * field types here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubRelativeLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityOrderUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold bCancel;

  @NonNull
  public final ShapeButtonSFUIDisplayBold bConfirm;

  @NonNull
  public final LinearLayout clockCLayout;

  /**
   * Typed as the app's own ClubRelativeLayout, not the platform RelativeLayout. The layout must
   * declare that exact class for bind's assignment to succeed.
   */
  @NonNull
  public final ClubRelativeLayout clockContainerLayout;

  /**
   * Despite the name, this field and hour below are LinearLayout containers. setDate and setHour
   * are the separate button fields.
   */
  @NonNull
  public final LinearLayout date;

  /**
   * The thin text class, whereas deliveryText below is the bold one. The two declared types must
   * match the layout's classes.
   */
  @NonNull
  public final TextViewSFUIDisplayThin deliveryCharge;

  @NonNull
  public final LinearLayout deliveryChargeParent;

  @NonNull
  public final TextViewSFUIDisplayBold deliveryText;

  @NonNull
  public final LinearLayout hour;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin mTurnTimerTextView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold memberToAssignButton;

  @NonNull
  public final TextViewSFUIDisplayBold memberToAssignLabel;

  @NonNull
  public final LinearLayout memberToAssignParent;

  /**
   * A RelativeLayout found inside the root. It is a different object from rootView even though
   * both share the same class.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout personToAssign;

  @NonNull
  public final ShapeButtonSFUIDisplayBold personToAssignButton;

  @NonNull
  public final TextViewSFUIDisplayBold personToAssignLabel;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setDate;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setHour;

  @NonNull
  public final TextViewSFUIDisplayThin textView11;

  @NonNull
  public final TextViewSFUIDisplayThin textView13;

  @NonNull
  public final TextViewSFUIDisplayThin textView14;

  @NonNull
  public final TextViewSFUIDisplayBold title1;

  @NonNull
  public final TextViewSFUIDisplayBold title3;

  @NonNull
  public final TextViewSFUIDisplayBold title4;

  @NonNull
  public final LinearLayout totalParent;

  /**
   * Typed as the thin text class here, while the shopping cart binding declares its value field
   * with the bold class. Each binding follows its own layout.
   */
  @NonNull
  public final TextViewSFUIDisplayThin value;

  /**
   * Private, so bind is the only caller. Every argument has already passed a null check there,
   * which is what makes the non-null annotations true.
   */
  private ActivityOrderUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold bCancel, @NonNull ShapeButtonSFUIDisplayBold bConfirm,
      @NonNull LinearLayout clockCLayout, @NonNull ClubRelativeLayout clockContainerLayout,
      @NonNull LinearLayout date, @NonNull TextViewSFUIDisplayThin deliveryCharge,
      @NonNull LinearLayout deliveryChargeParent, @NonNull TextViewSFUIDisplayBold deliveryText,
      @NonNull LinearLayout hour, @NonNull ImageView imageView12,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout8,
      @NonNull RecyclerView listView, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayThin mTurnTimerTextView,
      @NonNull ShapeButtonSFUIDisplayBold memberToAssignButton,
      @NonNull TextViewSFUIDisplayBold memberToAssignLabel,
      @NonNull LinearLayout memberToAssignParent, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout personToAssign,
      @NonNull ShapeButtonSFUIDisplayBold personToAssignButton,
      @NonNull TextViewSFUIDisplayBold personToAssignLabel,
      @NonNull ShapeButtonSFUIDisplayBold setDate, @NonNull ShapeButtonSFUIDisplayBold setHour,
      @NonNull TextViewSFUIDisplayThin textView11, @NonNull TextViewSFUIDisplayThin textView13,
      @NonNull TextViewSFUIDisplayThin textView14, @NonNull TextViewSFUIDisplayBold title1,
      @NonNull TextViewSFUIDisplayBold title3, @NonNull TextViewSFUIDisplayBold title4,
      @NonNull LinearLayout totalParent, @NonNull TextViewSFUIDisplayThin value) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bConfirm = bConfirm;
    this.clockCLayout = clockCLayout;
    this.clockContainerLayout = clockContainerLayout;
    this.date = date;
    this.deliveryCharge = deliveryCharge;
    this.deliveryChargeParent = deliveryChargeParent;
    this.deliveryText = deliveryText;
    this.hour = hour;
    this.imageView12 = imageView12;
    this.linearLayout2 = linearLayout2;
    this.linearLayout8 = linearLayout8;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.mTurnTimerTextView = mTurnTimerTextView;
    this.memberToAssignButton = memberToAssignButton;
    this.memberToAssignLabel = memberToAssignLabel;
    this.memberToAssignParent = memberToAssignParent;
    this.parentLayout = parentLayout;
    this.personToAssign = personToAssign;
    this.personToAssignButton = personToAssignButton;
    this.personToAssignLabel = personToAssignLabel;
    this.setDate = setDate;
    this.setHour = setHour;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.title1 = title1;
    this.title3 = title3;
    this.title4 = title4;
    this.totalParent = totalParent;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view handed to bind, not a copy, so changes made through it show on screen.
    return rootView;
  }

  @NonNull
  public static ActivityOrderUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root then gets no layout params from any
    // container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params for the root. The third
    // argument stays false and attachment happens by hand below. A true attachToParent with a null
    // parent therefore throws at addView.
    View root = inflater.inflate(R.layout.activity_order_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each of the 32 lookups. At any break it holds the identifier of
      // the view that was not found.
      id = R.id.bCancel;
      ShapeButtonSFUIDisplayBold bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bConfirm;
      ShapeButtonSFUIDisplayBold bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.clockCLayout;
      LinearLayout clockCLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockCLayout == null) {
        break missingId;
      }

      id = R.id.clockContainerLayout;
      // Assigning the generic result to ClubRelativeLayout inserts a cast. A plain RelativeLayout
      // under this id throws ClassCastException here rather than taking the null branch.
      ClubRelativeLayout clockContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockContainerLayout == null) {
        break missingId;
      }

      id = R.id.date;
      // Lookups run in this fixed order and stop at the first failure. If both date and hour were
      // absent, only date would be reported, and hour would never be searched.
      LinearLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.deliveryCharge;
      TextViewSFUIDisplayThin deliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCharge == null) {
        break missingId;
      }

      id = R.id.deliveryChargeParent;
      LinearLayout deliveryChargeParent = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeParent == null) {
        break missingId;
      }

      id = R.id.deliveryText;
      TextViewSFUIDisplayBold deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.hour;
      LinearLayout hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.imageView12;
      // The only plain ImageView in the binding. A view of another class under this id causes
      // ClassCastException, not the missing-view error.
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.listView;
      // Although named listView, this id must resolve to a RecyclerView.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mTurnTimerTextView;
      // Same rule as every lookup: a null return breaks out with id still set to
      // R.id.mTurnTimerTextView.
      TextViewSFUIDisplayThin mTurnTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (mTurnTimerTextView == null) {
        break missingId;
      }

      id = R.id.memberToAssignButton;
      ShapeButtonSFUIDisplayBold memberToAssignButton = ViewBindings.findChildViewById(rootView, id);
      if (memberToAssignButton == null) {
        break missingId;
      }

      id = R.id.memberToAssignLabel;
      TextViewSFUIDisplayBold memberToAssignLabel = ViewBindings.findChildViewById(rootView, id);
      if (memberToAssignLabel == null) {
        break missingId;
      }

      id = R.id.memberToAssignParent;
      LinearLayout memberToAssignParent = ViewBindings.findChildViewById(rootView, id);
      if (memberToAssignParent == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // Resolved from inside the root, so parentLayout never refers to rootView itself.
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.personToAssign;
      LinearLayout personToAssign = ViewBindings.findChildViewById(rootView, id);
      if (personToAssign == null) {
        break missingId;
      }

      id = R.id.personToAssignButton;
      // The button and label views for the member and person rows are each resolved separately.
      // Removing any of them from the layout makes bind throw for every caller.
      ShapeButtonSFUIDisplayBold personToAssignButton = ViewBindings.findChildViewById(rootView, id);
      if (personToAssignButton == null) {
        break missingId;
      }

      id = R.id.personToAssignLabel;
      TextViewSFUIDisplayBold personToAssignLabel = ViewBindings.findChildViewById(rootView, id);
      if (personToAssignLabel == null) {
        break missingId;
      }

      id = R.id.setDate;
      ShapeButtonSFUIDisplayBold setDate = ViewBindings.findChildViewById(rootView, id);
      if (setDate == null) {
        break missingId;
      }

      id = R.id.setHour;
      ShapeButtonSFUIDisplayBold setHour = ViewBindings.findChildViewById(rootView, id);
      if (setHour == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextViewSFUIDisplayThin textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextViewSFUIDisplayThin textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextViewSFUIDisplayThin textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextViewSFUIDisplayBold title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextViewSFUIDisplayBold title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.totalParent;
      LinearLayout totalParent = ViewBindings.findChildViewById(rootView, id);
      if (totalParent == null) {
        break missingId;
      }

      id = R.id.value;
      // The last check. Only when it passes does control reach the constructor call. Any break
      // skips that return and lands on the throw after the labeled block.
      TextViewSFUIDisplayThin value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout, or
      // ClassCastException is raised after all lookups have succeeded.
      return new ActivityOrderUserBinding((RelativeLayout) rootView, bCancel, bConfirm, clockCLayout,
          clockContainerLayout, date, deliveryCharge, deliveryChargeParent, deliveryText, hour,
          imageView12, linearLayout2, linearLayout8, listView, mServiceProgressView,
          mTurnTimerTextView, memberToAssignButton, memberToAssignLabel, memberToAssignParent,
          parentLayout, personToAssign, personToAssignButton, personToAssignLabel, setDate, setHour,
          textView11, textView13, textView14, title1, title3, title4, totalParent, value);
    }
    // Runs only after a break. getResourceName converts the stored numeric id into its readable
    // resource name, so the NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
