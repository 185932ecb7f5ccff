/*
 * Holds typed references to the views of the activity_club_labor_permissions layout, so callers
 * need no id lookups of their own. Either inflate overload inflates the layout and passes the new
 * root to bind. A caller with an already-inflated view can call bind directly. bind looks up each
 * required child by resource id in a fixed order and only then calls the private constructor. The
 * resulting object only stores these final references and has no other state, and if any required
 * view is absent bind throws instead of returning a binding.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubLaborPermissionsBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts the view it receives to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is a view that bind found under the root with the matching R.id;
   * because bind throws at the first lookup that returns null, none of these fields is null in a
   * constructed binding.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold attachFileButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold calculateBusinessDays;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final TextViewSFUIDisplayThin headerSetDays;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final RelativeLayout imageRelativeParent;

  @NonNull
  public final TextView labelAttachFile;

  @NonNull
  public final TextView labelNameAttachFile;

  @NonNull
  public final TextView labelPaymentType;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentAttachFile;

  @NonNull
  public final LinearLayout parentFields;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentSelectPaymentType;

  @NonNull
  public final RadioGroup payDay;

  @NonNull
  public final ShapeButtonSFUIDisplayBold paymentTypeButton;

  @NonNull
  public final RadioButton rNo;

  @NonNull
  public final RadioButton rYes;

  @NonNull
  public final LinearLayout register;

  @NonNull
  public final ScrollView scrollView7;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final EditViewSFUIDisplayThin setComment;

  @NonNull
  public final EditViewSFUIDisplayThin setDate;

  @NonNull
  public final EditViewSFUIDisplayThin setDate2;

  @NonNull
  public final EditViewSFUIDisplayThin setPermissionType;

  @NonNull
  public final EditViewSFUIDisplayThin setdaysEdit;

  @NonNull
  public final LinearLayout setdaysLinear;

  @NonNull
  public final TextViewSFUIDisplayThin status;

  @NonNull
  public final TextViewSFUIDisplayThin username;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already null-checked
   * every argument; the constructor just copies each parameter into the field of the same name.
   */
  private ActivityClubLaborPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold attachFileButton,
      @NonNull ShapeButtonSFUIDisplayBold calculateBusinessDays, @NonNull ImageView cancelImage,
      @NonNull LinearLayout delete, @NonNull TextViewSFUIDisplayThin headerSetDays,
      @NonNull ImageView imagePreview, @NonNull RelativeLayout imageRelativeParent,
      @NonNull TextView labelAttachFile, @NonNull TextView labelNameAttachFile,
      @NonNull TextView labelPaymentType, @NonNull LinearLayout linearLayout4,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentAttachFile,
      @NonNull LinearLayout parentFields, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentSelectPaymentType, @NonNull RadioGroup payDay,
      @NonNull ShapeButtonSFUIDisplayBold paymentTypeButton, @NonNull RadioButton rNo,
      @NonNull RadioButton rYes, @NonNull LinearLayout register, @NonNull ScrollView scrollView7,
      @NonNull ShapeButtonSFUIDisplayBold sendButton, @NonNull EditViewSFUIDisplayThin setComment,
      @NonNull EditViewSFUIDisplayThin setDate, @NonNull EditViewSFUIDisplayThin setDate2,
      @NonNull EditViewSFUIDisplayThin setPermissionType,
      @NonNull EditViewSFUIDisplayThin setdaysEdit, @NonNull LinearLayout setdaysLinear,
      @NonNull TextViewSFUIDisplayThin status, @NonNull TextViewSFUIDisplayThin username) {
    this.rootView = rootView;
    this.attachFileButton = attachFileButton;
    this.calculateBusinessDays = calculateBusinessDays;
    this.cancelImage = cancelImage;
    this.delete = delete;
    this.headerSetDays = headerSetDays;
    this.imagePreview = imagePreview;
    this.imageRelativeParent = imageRelativeParent;
    this.labelAttachFile = labelAttachFile;
    this.labelNameAttachFile = labelNameAttachFile;
    this.labelPaymentType = labelPaymentType;
    this.linearLayout4 = linearLayout4;
    this.mServiceProgressView = mServiceProgressView;
    this.parentAttachFile = parentAttachFile;
    this.parentFields = parentFields;
    this.parentLayout = parentLayout;
    this.parentSelectPaymentType = parentSelectPaymentType;
    this.payDay = payDay;
    this.paymentTypeButton = paymentTypeButton;
    this.rNo = rNo;
    this.rYes = rYes;
    this.register = register;
    this.scrollView7 = scrollView7;
    this.sendButton = sendButton;
    this.setComment = setComment;
    this.setDate = setDate;
    this.setDate2 = setDate2;
    this.setPermissionType = setPermissionType;
    this.setdaysEdit = setdaysEdit;
    this.setdaysLinear = setdaysLinear;
    this.status = status;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubLaborPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubLaborPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_club_labor_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubLaborPermissionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing id is still in scope after the break.
    int id;
    missingId: {
      id = R.id.attachFileButton;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when rootView is not a ViewGroup or no descendant carries the id.
      ShapeButtonSFUIDisplayBold attachFileButton = ViewBindings.findChildViewById(rootView, id);
      if (attachFileButton == null) {
        break missingId;
      }

      id = R.id.calculateBusinessDays;
      ShapeButtonSFUIDisplayBold calculateBusinessDays = ViewBindings.findChildViewById(rootView, id);
      if (calculateBusinessDays == null) {
        break missingId;
      }

      id = R.id.cancelImage;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.headerSetDays;
      TextViewSFUIDisplayThin headerSetDays = ViewBindings.findChildViewById(rootView, id);
      if (headerSetDays == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imageRelativeParent;
      RelativeLayout imageRelativeParent = ViewBindings.findChildViewById(rootView, id);
      if (imageRelativeParent == null) {
        break missingId;
      }

      id = R.id.labelAttachFile;
      TextView labelAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (labelAttachFile == null) {
        break missingId;
      }

      id = R.id.labelNameAttachFile;
      TextView labelNameAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (labelNameAttachFile == null) {
        break missingId;
      }

      id = R.id.labelPaymentType;
      TextView labelPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (labelPaymentType == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentAttachFile;
      LinearLayout parentAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (parentAttachFile == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentSelectPaymentType;
      LinearLayout parentSelectPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectPaymentType == null) {
        break missingId;
      }

      id = R.id.payDay;
      RadioGroup payDay = ViewBindings.findChildViewById(rootView, id);
      if (payDay == null) {
        break missingId;
      }

      id = R.id.paymentTypeButton;
      ShapeButtonSFUIDisplayBold paymentTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeButton == null) {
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

      id = R.id.register;
      LinearLayout register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.scrollView7;
      ScrollView scrollView7 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView7 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.setComment;
      EditViewSFUIDisplayThin setComment = ViewBindings.findChildViewById(rootView, id);
      if (setComment == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported: if both setDate and status were
      // missing, setDate is checked first, so the exception would name setDate only and status
      // would go unreported until setDate is restored.
      id = R.id.setDate;
      EditViewSFUIDisplayThin setDate = ViewBindings.findChildViewById(rootView, id);
      if (setDate == null) {
        break missingId;
      }

      id = R.id.setDate2;
      EditViewSFUIDisplayThin setDate2 = ViewBindings.findChildViewById(rootView, id);
      if (setDate2 == null) {
        break missingId;
      }

      id = R.id.setPermissionType;
      EditViewSFUIDisplayThin setPermissionType = ViewBindings.findChildViewById(rootView, id);
      if (setPermissionType == null) {
        break missingId;
      }

      id = R.id.setdaysEdit;
      EditViewSFUIDisplayThin setdaysEdit = ViewBindings.findChildViewById(rootView, id);
      if (setdaysEdit == null) {
        break missingId;
      }

      id = R.id.setdaysLinear;
      LinearLayout setdaysLinear = ViewBindings.findChildViewById(rootView, id);
      if (setdaysLinear == null) {
        break missingId;
      }

      id = R.id.status;
      TextViewSFUIDisplayThin status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.username;
      TextViewSFUIDisplayThin username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the cast throws ClassCastException if
      // the root passed to bind is not a RelativeLayout, even though every child was found.
      return new ActivityClubLaborPermissionsBinding((RelativeLayout) rootView, attachFileButton,
          calculateBusinessDays, cancelImage, delete, headerSetDays, imagePreview,
          imageRelativeParent, labelAttachFile, labelNameAttachFile, labelPaymentType, linearLayout4,
          mServiceProgressView, parentAttachFile, parentFields, parentLayout,
          parentSelectPaymentType, payDay, paymentTypeButton, rNo, rYes, register, scrollView7,
          sendButton, setComment, setDate, setDate2, setPermissionType, setdaysEdit, setdaysLinear,
          status, username);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message identifies the missing view readably instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller catching only other exception types will not
    // intercept a layout mismatch; no binding is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
