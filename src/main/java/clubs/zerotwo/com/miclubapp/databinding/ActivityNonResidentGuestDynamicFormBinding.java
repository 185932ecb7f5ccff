/*
 * Binds the views of the R.layout.activity_non_resident_guest_dynamic_form layout, whose
 * ConstraintLayout root holds six required children, to typed final fields. Inflation runs through
 * the two inflate overloads into bind, or a caller binds an existing root directly. bind looks the
 * children up in field order and either returns the finished binding or throws an exception naming
 * the first missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityNonResidentGuestDynamicFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final LinearLayout parentFields;

  /**
   * This is a different view from rootView even though both are ConstraintLayouts. bind finds it
   * by ID among the root's descendants, so it is a ConstraintLayout nested inside the root.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final NestedScrollView scrollView9;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendGuestButton;

  private ActivityNonResidentGuestDynamicFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull LinearLayout parentFields,
      @NonNull ConstraintLayout parentLayout, @NonNull NestedScrollView scrollView9,
      @NonNull ShapeButtonSFUIDisplayBold sendGuestButton) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentFields = parentFields;
    this.parentLayout = parentLayout;
    this.scrollView9 = scrollView9;
    this.sendGuestButton = sendGuestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNonResidentGuestDynamicFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attachment; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNonResidentGuestDynamicFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which is what
    // bind needs. Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_non_resident_guest_dynamic_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNonResidentGuestDynamicFormBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the exception below, with id
    // holding the ID that was not found. The lookup order therefore decides which ID is reported
    // when several are absent.
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView9;
      NestedScrollView scrollView9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView9 == null) {
        break missingId;
      }

      id = R.id.sendGuestButton;
      ShapeButtonSFUIDisplayBold sendGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGuestButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityNonResidentGuestDynamicFormBinding((ConstraintLayout) rootView,
          mServiceProgressView, noDataFoundText, parentFields, parentLayout, scrollView9,
          sendGuestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
