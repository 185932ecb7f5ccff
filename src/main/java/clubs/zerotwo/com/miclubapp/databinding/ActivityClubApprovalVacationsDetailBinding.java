/*
 * Inflates the activity_club_approval_vacations_detail layout and holds thirty-one of its child
 * views in public final fields, so callers reach them without their own lookups. Both inflate
 * overloads lead to bind, which looks up every view by id and calls the private constructor only
 * when all of them are found. Because bind is the only way to reach that constructor, every field
 * of a returned instance is non-null and fixed for the life of the object. The layout's top-level
 * view must be a RelativeLayout, and getRoot hands it back.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * An instance holds only view references, so it is tied to the one view tree it was bound to;
 * binding the same tree twice gives two objects that point at the same views.
 */
public final class ActivityClubApprovalVacationsDetailBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold attachFileButton;

  @NonNull
  public final WebView body;

  @NonNull
  public final TextViewSFUIDisplayThin charge;

  @NonNull
  public final TextViewSFUIDisplayThin data;

  @NonNull
  public final TextViewSFUIDisplayThin docNumber;

  @NonNull
  public final EditText eComments;

  @NonNull
  public final ShapeButtonSFUIDisplayBold file;

  @NonNull
  public final TextView labelAttachFile;

  @NonNull
  public final TextView labelHeaderSignaturePad;

  @NonNull
  public final TextView labelNameAttachFile;

  @NonNull
  public final TextView labelPreviewSignaturePad;

  @NonNull
  public final TextView labelToApproved;

  @NonNull
  public final TextView labelrejected;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin name;

  @NonNull
  public final LinearLayout parentAttachFile;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout parentSignaturePad;

  @NonNull
  public final LinearLayout parentrejected;

  @NonNull
  public final RadioGroup payDay;

  @NonNull
  public final ClubCircularImageView photoImage;

  @NonNull
  public final RelativeLayout photoParent;

  @NonNull
  public final ProgressBar progressPhoto;

  /**
   * rNo and rYes are typed as RadioButton, and payDay and responseOptions as RadioGroup; which
   * button sits in which group is set by the layout, not by this class.
   */
  @NonNull
  public final RadioButton rNo;

  @NonNull
  public final RadioButton rYes;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RadioGroup responseOptions;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setSignaturePad;

  /**
   * Private, so bind is the only caller; it stores each argument as given without checks, relying
   * on bind having rejected nulls first. The parameter order must match the argument order in
   * bind, so adding a view means editing both in step.
   */
  private ActivityClubApprovalVacationsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold attachFileButton, @NonNull WebView body,
      @NonNull TextViewSFUIDisplayThin charge, @NonNull TextViewSFUIDisplayThin data,
      @NonNull TextViewSFUIDisplayThin docNumber, @NonNull EditText eComments,
      @NonNull ShapeButtonSFUIDisplayBold file, @NonNull TextView labelAttachFile,
      @NonNull TextView labelHeaderSignaturePad, @NonNull TextView labelNameAttachFile,
      @NonNull TextView labelPreviewSignaturePad, @NonNull TextView labelToApproved,
      @NonNull TextView labelrejected, @NonNull LinearLayout linearLayout2,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayThin name,
      @NonNull LinearLayout parentAttachFile, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout parentSignaturePad, @NonNull LinearLayout parentrejected,
      @NonNull RadioGroup payDay, @NonNull ClubCircularImageView photoImage,
      @NonNull RelativeLayout photoParent, @NonNull ProgressBar progressPhoto,
      @NonNull RadioButton rNo, @NonNull RadioButton rYes, @NonNull RelativeLayout relativeLayout3,
      @NonNull RadioGroup responseOptions, @NonNull NestedScrollView scrollView2,
      @NonNull ShapeButtonSFUIDisplayBold send, @NonNull ShapeButtonSFUIDisplayBold setSignaturePad) {
    this.rootView = rootView;
    this.attachFileButton = attachFileButton;
    this.body = body;
    this.charge = charge;
    this.data = data;
    this.docNumber = docNumber;
    this.eComments = eComments;
    this.file = file;
    this.labelAttachFile = labelAttachFile;
    this.labelHeaderSignaturePad = labelHeaderSignaturePad;
    this.labelNameAttachFile = labelNameAttachFile;
    this.labelPreviewSignaturePad = labelPreviewSignaturePad;
    this.labelToApproved = labelToApproved;
    this.labelrejected = labelrejected;
    this.linearLayout2 = linearLayout2;
    this.mServiceProgressView = mServiceProgressView;
    this.name = name;
    this.parentAttachFile = parentAttachFile;
    this.parentLayout = parentLayout;
    this.parentSignaturePad = parentSignaturePad;
    this.parentrejected = parentrejected;
    this.payDay = payDay;
    this.photoImage = photoImage;
    this.photoParent = photoParent;
    this.progressPhoto = progressPhoto;
    this.rNo = rNo;
    this.rYes = rYes;
    this.relativeLayout3 = relativeLayout3;
    this.responseOptions = responseOptions;
    this.scrollView2 = scrollView2;
    this.send = send;
    this.setSignaturePad = setSignaturePad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object passed to bind, already cast there; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityClubApprovalVacationsDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout attributes from the XML are not applied, and the root is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubApprovalVacationsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can create matching layout params; attachment is
    // always false here and done by hand below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.activity_club_approval_vacations_detail, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is not found the exception is thrown
    // even though the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityClubApprovalVacationsDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // labelled block, id still holds the id of the view that was not found. Lookups run in field
    // order and stop at the first miss, so only one id is ever reported. Example: if body is
    // absent, attachFileButton has already been found, id equals R.id.body at the break, and the
    // remaining twenty-nine lookups never run.
    missingId: {
      id = R.id.attachFileButton;
      ShapeButtonSFUIDisplayBold attachFileButton = ViewBindings.findChildViewById(rootView, id);
      if (attachFileButton == null) {
        break missingId;
      }

      id = R.id.body;
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.charge;
      TextViewSFUIDisplayThin charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.data;
      TextViewSFUIDisplayThin data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.docNumber;
      TextViewSFUIDisplayThin docNumber = ViewBindings.findChildViewById(rootView, id);
      if (docNumber == null) {
        break missingId;
      }

      id = R.id.eComments;
      EditText eComments = ViewBindings.findChildViewById(rootView, id);
      if (eComments == null) {
        break missingId;
      }

      id = R.id.file;
      ShapeButtonSFUIDisplayBold file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.labelAttachFile;
      TextView labelAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (labelAttachFile == null) {
        break missingId;
      }

      id = R.id.labelHeaderSignaturePad;
      TextView labelHeaderSignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (labelHeaderSignaturePad == null) {
        break missingId;
      }

      id = R.id.labelNameAttachFile;
      TextView labelNameAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (labelNameAttachFile == null) {
        break missingId;
      }

      id = R.id.labelPreviewSignaturePad;
      TextView labelPreviewSignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (labelPreviewSignaturePad == null) {
        break missingId;
      }

      id = R.id.labelToApproved;
      TextView labelToApproved = ViewBindings.findChildViewById(rootView, id);
      if (labelToApproved == null) {
        break missingId;
      }

      id = R.id.labelrejected;
      TextView labelrejected = ViewBindings.findChildViewById(rootView, id);
      if (labelrejected == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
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

      id = R.id.parentAttachFile;
      LinearLayout parentAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (parentAttachFile == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSignaturePad;
      LinearLayout parentSignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (parentSignaturePad == null) {
        break missingId;
      }

      id = R.id.parentrejected;
      LinearLayout parentrejected = ViewBindings.findChildViewById(rootView, id);
      if (parentrejected == null) {
        break missingId;
      }

      id = R.id.payDay;
      RadioGroup payDay = ViewBindings.findChildViewById(rootView, id);
      if (payDay == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ClubCircularImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.photoParent;
      RelativeLayout photoParent = ViewBindings.findChildViewById(rootView, id);
      if (photoParent == null) {
        break missingId;
      }

      id = R.id.progressPhoto;
      ProgressBar progressPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressPhoto == null) {
        break missingId;
      }

      id = R.id.rNo;
      RadioButton rNo = ViewBindings.findChildViewById(rootView, id);
      if (rNo == null) {
        break missingId;
      }

      id = R.id.rYes;
      RadioButton rYes = ViewBindings.findChildViewById(rootView, id);
      if (rYes == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.responseOptions;
      RadioGroup responseOptions = ViewBindings.findChildViewById(rootView, id);
      if (responseOptions == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.setSignaturePad;
      ShapeButtonSFUIDisplayBold setSignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (setSignaturePad == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. The cast throws ClassCastException if
      // the given root is not a RelativeLayout, a case the lookup path never checks.
      return new ActivityClubApprovalVacationsDetailBinding((RelativeLayout) rootView,
          attachFileButton, body, charge, data, docNumber, eComments, file, labelAttachFile,
          labelHeaderSignaturePad, labelNameAttachFile, labelPreviewSignaturePad, labelToApproved,
          labelrejected, linearLayout2, mServiceProgressView, name, parentAttachFile, parentLayout,
          parentSignaturePad, parentrejected, payDay, photoImage, photoParent, progressPhoto, rNo,
          rYes, relativeLayout3, responseOptions, scrollView2, send, setSignaturePad);
    }
    // getResourceName turns the numeric id left by the failed step into its full package:type/name
    // form for the message. The local and the label can share the name missingId because Java
    // keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
