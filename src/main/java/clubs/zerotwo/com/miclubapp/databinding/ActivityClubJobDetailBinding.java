/*
 * Holds typed references to the views of R.layout.activity_club_job_detail, so callers can reach
 * its buttons, web view, text views, containers and progress bar without their own lookups. A
 * caller either inflates the layout through one of the inflate overloads or passes an already
 * inflated tree to bind. Both paths end in bind, which resolves all eighteen child views by ID and
 * only then calls the private constructor. Because construction happens only after every lookup
 * succeeds, each public field is non-null for the life of the instance. A tree lacking any
 * required ID makes bind throw instead of returning a partial binding.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubJobDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot. bind casts the view it
   * receives to RelativeLayout before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold applyForMe;

  @NonNull
  public final ShapeButtonSFUIDisplayBold applyForOther;

  @NonNull
  public final WebView body;

  @NonNull
  public final ShapeButtonSFUIDisplayBold edit;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentApplicants;

  @NonNull
  public final LinearLayout parentBottomButtons;

  @NonNull
  public final LinearLayout parentGuestForm;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextViewSFUIDisplayBold status;

  @NonNull
  public final TextViewSFUIDisplayBold text1;

  @NonNull
  public final TextViewSFUIDisplayThin text2;

  @NonNull
  public final TextViewSFUIDisplayThin text3;

  @NonNull
  public final TextViewSFUIDisplayBold text33;

  @NonNull
  public final TextViewSFUIDisplayThin text4;

  @NonNull
  public final TextViewSFUIDisplayRegular textJobApplicants;

  @NonNull
  public final TextViewSFUIDisplayBold title1;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null. It only stores the references and does no lookups of its own.
   */
  private ActivityClubJobDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold applyForMe,
      @NonNull ShapeButtonSFUIDisplayBold applyForOther, @NonNull WebView body,
      @NonNull ShapeButtonSFUIDisplayBold edit, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentApplicants, @NonNull LinearLayout parentBottomButtons,
      @NonNull LinearLayout parentGuestForm, @NonNull LinearLayout parentLayout,
      @NonNull ScrollView scrollView2, @NonNull TextViewSFUIDisplayBold status,
      @NonNull TextViewSFUIDisplayBold text1, @NonNull TextViewSFUIDisplayThin text2,
      @NonNull TextViewSFUIDisplayThin text3, @NonNull TextViewSFUIDisplayBold text33,
      @NonNull TextViewSFUIDisplayThin text4, @NonNull TextViewSFUIDisplayRegular textJobApplicants,
      @NonNull TextViewSFUIDisplayBold title1) {
    this.rootView = rootView;
    this.applyForMe = applyForMe;
    this.applyForOther = applyForOther;
    this.body = body;
    this.edit = edit;
    this.mServiceProgressView = mServiceProgressView;
    this.parentApplicants = parentApplicants;
    this.parentBottomButtons = parentBottomButtons;
    this.parentGuestForm = parentGuestForm;
    this.parentLayout = parentLayout;
    this.scrollView2 = scrollView2;
    this.status = status;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text33 = text33;
    this.text4 = text4;
    this.textJobApplicants = textJobApplicants;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding by returning the view bind received, which is the ancestor of every
    // view held in the public fields.
    return rootView;
  }

  @NonNull
  public static ActivityClubJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so a given parent only supplies layout params here. With
    // true, inflate would return the parent rather than the layout's own root, and bind would then
    // receive the wrong view. Attachment is instead done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_club_job_detail, parent, false);
    // Passing true for attachToParent needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubJobDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in a fixed order, and if several IDs are absent only the earliest in this
    // sequence is reported. For example, with both body and status missing, the block exits at
    // body and status is never searched.
    missingId: {
      id = R.id.applyForMe;
      ShapeButtonSFUIDisplayBold applyForMe = ViewBindings.findChildViewById(rootView, id);
      if (applyForMe == null) {
        break missingId;
      }

      id = R.id.applyForOther;
      ShapeButtonSFUIDisplayBold applyForOther = ViewBindings.findChildViewById(rootView, id);
      if (applyForOther == null) {
        break missingId;
      }

      id = R.id.body;
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.edit;
      ShapeButtonSFUIDisplayBold edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentApplicants;
      LinearLayout parentApplicants = ViewBindings.findChildViewById(rootView, id);
      if (parentApplicants == null) {
        break missingId;
      }

      id = R.id.parentBottomButtons;
      LinearLayout parentBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentBottomButtons == null) {
        break missingId;
      }

      id = R.id.parentGuestForm;
      LinearLayout parentGuestForm = ViewBindings.findChildViewById(rootView, id);
      if (parentGuestForm == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.status;
      TextViewSFUIDisplayBold status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text1;
      TextViewSFUIDisplayBold text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextViewSFUIDisplayThin text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextViewSFUIDisplayThin text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text33;
      TextViewSFUIDisplayBold text33 = ViewBindings.findChildViewById(rootView, id);
      if (text33 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextViewSFUIDisplayThin text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.textJobApplicants;
      TextViewSFUIDisplayRegular textJobApplicants = ViewBindings.findChildViewById(rootView, id);
      if (textJobApplicants == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view. The cast throws ClassCastException
      // if rootView is not a RelativeLayout, so bind must be given this layout's own root.
      return new ActivityClubJobDetailBinding((RelativeLayout) rootView, applyForMe, applyForOther,
          body, edit, mServiceProgressView, parentApplicants, parentBottomButtons, parentGuestForm,
          parentLayout, scrollView2, status, text1, text2, text3, text33, text4, textJobApplicants,
          title1);
    }
    // Turns the failed ID into its full resource name, of the form package:id/entry. For example,
    // it ends in id/applyForOther when that button is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at bind time, rather than later when code
    // would dereference a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
