/*
 * Holds typed references to the views of the activity_event_reservation_external_member layout,
 * whose root is a ConstraintLayout. Callers either use one of the two inflate methods, both of
 * which end in bind, or call bind directly on a view tree they already have. bind looks up twelve
 * required views by id in a fixed order. It then either returns a binding with every field set or
 * throws, so a binding never holds a null view. Fields are final and assigned once in the private
 * constructor, which only bind calls.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityEventReservationExternalMemberBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; it is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin birthdate;

  @NonNull
  public final TextViewSFUIDisplayThin document;

  @NonNull
  public final ShapeButtonSFUIDisplayBold eBirthdate;

  @NonNull
  public final EditViewSFUIDisplayThin editTextDocument;

  @NonNull
  public final EditViewSFUIDisplayThin editTextName;

  @NonNull
  public final TextViewSFUIDisplayBold introHeader;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  /**
   * Bound from the resource id parent_fixed; the field name is the camel-case form of that id, and
   * parentForm maps to parent_form the same way.
   */
  @NonNull
  public final LinearLayout parentFixed;

  @NonNull
  public final LinearLayout parentForm;

  /**
   * Found by the id parentLayout under the root, so this is a LinearLayout separate from rootView,
   * not the root itself.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  /**
   * Takes every view already resolved; bind is the only caller and has checked each argument for
   * null before calling.
   */
  private ActivityEventReservationExternalMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayThin birthdate, @NonNull TextViewSFUIDisplayThin document,
      @NonNull ShapeButtonSFUIDisplayBold eBirthdate,
      @NonNull EditViewSFUIDisplayThin editTextDocument,
      @NonNull EditViewSFUIDisplayThin editTextName, @NonNull TextViewSFUIDisplayBold introHeader,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayThin name,
      @NonNull LinearLayout parentFixed, @NonNull LinearLayout parentForm,
      @NonNull LinearLayout parentLayout, @NonNull ShapeButtonSFUIDisplayBold send) {
    this.rootView = rootView;
    this.birthdate = birthdate;
    this.document = document;
    this.eBirthdate = eBirthdate;
    this.editTextDocument = editTextDocument;
    this.editTextName = editTextName;
    this.introHeader = introHeader;
    this.mServiceProgressView = mServiceProgressView;
    this.name = name;
    this.parentFixed = parentFixed;
    this.parentForm = parentForm;
    this.parentLayout = parentLayout;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationExternalMemberBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationExternalMemberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root from it, but
    // attach is always false here; attaching happens separately below, so bind always starts from
    // the inflated root itself.
    View root = inflater.inflate(R.layout.activity_event_reservation_external_member, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationExternalMemberBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; the return
    // is the only way out of the block without a break.
    missingId: {
      // Each step stores the id before the lookup, so after a break id still names the view that
      // was not found. Checks run top to bottom, so when several views are missing only the first
      // in this order is reported: with birthdate present and document absent, id ends as
      // R.id.document.
      id = R.id.birthdate;
      // findChildViewById searches under rootView and yields null when no view there has this id.
      TextViewSFUIDisplayThin birthdate = ViewBindings.findChildViewById(rootView, id);
      if (birthdate == null) {
        break missingId;
      }

      id = R.id.document;
      TextViewSFUIDisplayThin document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.eBirthdate;
      ShapeButtonSFUIDisplayBold eBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (eBirthdate == null) {
        break missingId;
      }

      id = R.id.editTextDocument;
      EditViewSFUIDisplayThin editTextDocument = ViewBindings.findChildViewById(rootView, id);
      if (editTextDocument == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditViewSFUIDisplayThin editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.introHeader;
      TextViewSFUIDisplayBold introHeader = ViewBindings.findChildViewById(rootView, id);
      if (introHeader == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewSFUIDisplayThin name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parent_fixed;
      LinearLayout parentFixed = ViewBindings.findChildViewById(rootView, id);
      if (parentFixed == null) {
        break missingId;
      }

      id = R.id.parent_form;
      LinearLayout parentForm = ViewBindings.findChildViewById(rootView, id);
      if (parentForm == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout, and that check comes after every lookup has run.
      return new ActivityEventReservationExternalMemberBinding((ConstraintLayout) rootView,
          birthdate, document, eBirthdate, editTextDocument, editTextName, introHeader,
          mServiceProgressView, name, parentFixed, parentForm, parentLayout, send);
    }
    // getResourceName turns the int id back into its full resource name, so the message shows a
    // readable name ending in id/document rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partial binding means callers never receive fields that
    // are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
