/*
 * Turns the activity_barn_employee_register_service layout into one object that holds a typed
 * reference to each view the screen needs. Both inflate overloads inflate the layout and then call
 * bind. bind looks up every required child by its resource id in a fixed order. If every child is
 * found, bind hands them all to the private constructor. Otherwise it throws an exception that
 * names the first id it could not find. A binding instance shares no state with others: its fields
 * are final and are set once, so the view references never change after construction.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Instances can only come from inflate or bind, because the constructor is private. Either path
 * fails rather than returning a half-filled binding, so callers can use every public field without
 * null checks.
 */
public final class ActivityBarnEmployeeRegisterServiceBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout there. It stays private and is exposed only
   * through getRoot, so callers cannot swap the root for another view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomExtraLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomLeftLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomRightLabel;

  @NonNull
  public final CardView cardButtonHistoryServices;

  @NonNull
  public final TextViewSFUIDisplayBold cardButtonHistoryServicesText;

  @NonNull
  public final EditViewSFUIDisplayThin commentEdit;

  @NonNull
  public final TextViewSFUIDisplayRegular commentTitle;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular dateText;

  @NonNull
  public final TextViewSFUIDisplayRegular dateTitle;

  /**
   * Declared as a plain TextView rather than one of the fonted subclasses. A lookup only accepts a
   * view assignable to the declared type, so the layout must use a TextView or a subclass of it
   * for this id.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final CardView headerCardParent;

  @NonNull
  public final ImageView hourIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular hourText;

  @NonNull
  public final TextViewSFUIDisplayRegular hourTitle;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageView mainHorseImage;

  @NonNull
  public final CardView parentCardHorseImage;

  @NonNull
  public final RelativeLayout parentDateRelative;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final RelativeLayout parentHourRelative;

  /**
   * A ScrollView found below the root, not the root itself. Because bind searches among the root's
   * descendants, this id may not sit on the ConstraintLayout at the top of the layout.
   */
  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final LinearLayout parentLinearBottomInfo;

  @NonNull
  public final RelativeLayout parentProductRelative;

  @NonNull
  public final RelativeLayout parentServiceTypeRelative;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular productText;

  @NonNull
  public final TextViewSFUIDisplayRegular productTitle;

  @NonNull
  public final LinearLayout quantityParentLayout;

  @NonNull
  public final RelativeLayout quantityRelative;

  /**
   * A plain EditText, unlike commentEdit, which uses the fonted EditViewSFUIDisplayThin type.
   * Changing the widget type in the layout therefore means changing it here and in bind together.
   */
  @NonNull
  public final EditText quantityText;

  @NonNull
  public final TextViewSFUIDisplayRegular quantityTitle;

  @NonNull
  public final TextViewSFUIDisplayBold quantityUnitText;

  @NonNull
  public final ShapeButtonSFUIDisplayBold registerBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  @NonNull
  public final ImageView serviceTypeIcon;

  @NonNull
  public final TextViewSFUIDisplayRegular serviceTypeText;

  @NonNull
  public final TextViewSFUIDisplayRegular serviceTypeTitle;

  private ActivityBarnEmployeeRegisterServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular bottomExtraLabel,
      @NonNull TextViewSFUIDisplayRegular bottomLeftLabel,
      @NonNull TextViewSFUIDisplayRegular bottomRightLabel,
      @NonNull CardView cardButtonHistoryServices,
      @NonNull TextViewSFUIDisplayBold cardButtonHistoryServicesText,
      @NonNull EditViewSFUIDisplayThin commentEdit,
      @NonNull TextViewSFUIDisplayRegular commentTitle, @NonNull ImageView dateIcon,
      @NonNull TextViewSFUIDisplayRegular dateText, @NonNull TextViewSFUIDisplayRegular dateTitle,
      @NonNull TextView divider, @NonNull TextViewSFUIDisplayRegular firstLabel,
      @NonNull CardView headerCardParent, @NonNull ImageView hourIcon,
      @NonNull TextViewSFUIDisplayRegular hourText, @NonNull TextViewSFUIDisplayRegular hourTitle,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearTopInfo,
      @NonNull ProgressBar mServiceProgressView, @NonNull ImageView mainHorseImage,
      @NonNull CardView parentCardHorseImage, @NonNull RelativeLayout parentDateRelative,
      @NonNull LinearLayout parentFieldsLayout,
      @NonNull RelativeLayout parentHourRelative, @NonNull ScrollView parentLayout,
      @NonNull LinearLayout parentLinearBottomInfo,
      @NonNull RelativeLayout parentProductRelative,
      @NonNull RelativeLayout parentServiceTypeRelative, @NonNull ImageView productIcon,
      @NonNull TextViewSFUIDisplayRegular productText,
      @NonNull TextViewSFUIDisplayRegular productTitle,
      @NonNull LinearLayout quantityParentLayout, @NonNull RelativeLayout quantityRelative,
      @NonNull EditText quantityText, @NonNull TextViewSFUIDisplayRegular quantityTitle,
      @NonNull TextViewSFUIDisplayBold quantityUnitText,
      @NonNull ShapeButtonSFUIDisplayBold registerBtn,
      @NonNull TextViewSFUIDisplayRegular secondLabel, @NonNull ImageView serviceTypeIcon,
      @NonNull TextViewSFUIDisplayRegular serviceTypeText,
      @NonNull TextViewSFUIDisplayRegular serviceTypeTitle) {
    // Each argument is stored once into its final field with the matching name. There is no
    // copying or wrapping, so the fields point at the live views inside the inflated hierarchy.
    this.rootView = rootView;
    this.bottomExtraLabel = bottomExtraLabel;
    this.bottomLeftLabel = bottomLeftLabel;
    this.bottomRightLabel = bottomRightLabel;
    this.cardButtonHistoryServices = cardButtonHistoryServices;
    this.cardButtonHistoryServicesText = cardButtonHistoryServicesText;
    this.commentEdit = commentEdit;
    this.commentTitle = commentTitle;
    this.dateIcon = dateIcon;
    this.dateText = dateText;
    this.dateTitle = dateTitle;
    this.divider = divider;
    this.firstLabel = firstLabel;
    this.headerCardParent = headerCardParent;
    this.hourIcon = hourIcon;
    this.hourText = hourText;
    this.hourTitle = hourTitle;
    this.linearLayout4 = linearLayout4;
    this.linearTopInfo = linearTopInfo;
    this.mServiceProgressView = mServiceProgressView;
    this.mainHorseImage = mainHorseImage;
    this.parentCardHorseImage = parentCardHorseImage;
    this.parentDateRelative = parentDateRelative;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentHourRelative = parentHourRelative;
    this.parentLayout = parentLayout;
    this.parentLinearBottomInfo = parentLinearBottomInfo;
    this.parentProductRelative = parentProductRelative;
    this.parentServiceTypeRelative = parentServiceTypeRelative;
    this.productIcon = productIcon;
    this.productText = productText;
    this.productTitle = productTitle;
    this.quantityParentLayout = quantityParentLayout;
    this.quantityRelative = quantityRelative;
    this.quantityText = quantityText;
    this.quantityTitle = quantityTitle;
    this.quantityUnitText = quantityUnitText;
    this.registerBtn = registerBtn;
    this.secondLabel = secondLabel;
    this.serviceTypeIcon = serviceTypeIcon;
    this.serviceTypeText = serviceTypeText;
    this.serviceTypeTitle = serviceTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received. When it came from the one-argument inflate, it has
    // no parent yet, so the caller still has to place it, for example as the activity's content
    // view.
    return rootView;
  }

  @NonNull
  public static ActivityBarnEmployeeRegisterServiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout parameters declared on the layout's root element are not
    // resolved against any container. The root view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnEmployeeRegisterServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the call returns the layout's own root
    // rather than the parent. When a parent is given, it is still passed so that the root receives
    // layout params generated by that parent.
    View root = inflater.inflate(R.layout.activity_barn_employee_register_service, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise parent.addView throws a
    // NullPointerException. Adding after inflation, rather than letting the inflater attach, keeps
    // root pointing at the layout's root view for bind.
    if (attachToParent) {
      // Uses the layout params already set on root during inflation, so the view is sized as the
      // layout file declares.
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child fails only after the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBarnEmployeeRegisterServiceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails and control leaves the labeled
    // block, this is the only record of which view was missing.
    int id;
    // Any null lookup breaks out of this block and skips the return at its end. Control only
    // reaches the code after the block when a view is missing, so success and failure need no
    // flag.
    missingId: {
      // Lookups run in the same order as the fields. For example, if both bottomLeftLabel and
      // registerBtn were missing, the error would name bottomLeftLabel, because the scan stops at
      // the first null.
      id = R.id.bottomExtraLabel;
      // The result is cast to the declared type on assignment. A view that exists but has a
      // different class produces a ClassCastException here, not the missing-view error below.
      TextViewSFUIDisplayRegular bottomExtraLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomExtraLabel == null) {
        break missingId;
      }

      id = R.id.bottomLeftLabel;
      TextViewSFUIDisplayRegular bottomLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLabel == null) {
        break missingId;
      }

      id = R.id.bottomRightLabel;
      TextViewSFUIDisplayRegular bottomRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLabel == null) {
        break missingId;
      }

      id = R.id.cardButtonHistoryServices;
      CardView cardButtonHistoryServices = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonHistoryServices == null) {
        break missingId;
      }

      id = R.id.cardButtonHistoryServicesText;
      TextViewSFUIDisplayBold cardButtonHistoryServicesText = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonHistoryServicesText == null) {
        break missingId;
      }

      id = R.id.commentEdit;
      EditViewSFUIDisplayThin commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextViewSFUIDisplayRegular commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.dateIcon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextViewSFUIDisplayRegular dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextViewSFUIDisplayRegular dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // headerCardParent and the other container views are bound even though the class only stores
      // them. The lookup still requires them, so removing such an id from the layout makes bind
      // throw.
      id = R.id.headerCardParent;
      CardView headerCardParent = ViewBindings.findChildViewById(rootView, id);
      if (headerCardParent == null) {
        break missingId;
      }

      id = R.id.hourIcon;
      ImageView hourIcon = ViewBindings.findChildViewById(rootView, id);
      if (hourIcon == null) {
        break missingId;
      }

      id = R.id.hourText;
      TextViewSFUIDisplayRegular hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.hourTitle;
      TextViewSFUIDisplayRegular hourTitle = ViewBindings.findChildViewById(rootView, id);
      if (hourTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      // The progress bar is found like any other view. bind sets no visibility or state on it, or
      // on any other view, so the layout's declared initial state is what the screen shows first.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainHorseImage;
      ImageView mainHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (mainHorseImage == null) {
        break missingId;
      }

      id = R.id.parentCardHorseImage;
      CardView parentCardHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (parentCardHorseImage == null) {
        break missingId;
      }

      id = R.id.parentDateRelative;
      RelativeLayout parentDateRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentDateRelative == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentHourRelative;
      RelativeLayout parentHourRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentHourRelative == null) {
        break missingId;
      }

      // This id is required like the others, even though it names a container that also holds
      // other bound views. Nesting does not matter, because each lookup searches the whole subtree
      // independently.
      id = R.id.parentLayout;
      ScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLinearBottomInfo;
      LinearLayout parentLinearBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentLinearBottomInfo == null) {
        break missingId;
      }

      id = R.id.parentProductRelative;
      RelativeLayout parentProductRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentProductRelative == null) {
        break missingId;
      }

      id = R.id.parentServiceTypeRelative;
      RelativeLayout parentServiceTypeRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentServiceTypeRelative == null) {
        break missingId;
      }

      id = R.id.productIcon;
      ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.productText;
      TextViewSFUIDisplayRegular productText = ViewBindings.findChildViewById(rootView, id);
      if (productText == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextViewSFUIDisplayRegular productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.quantityParentLayout;
      LinearLayout quantityParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityParentLayout == null) {
        break missingId;
      }

      id = R.id.quantityRelative;
      RelativeLayout quantityRelative = ViewBindings.findChildViewById(rootView, id);
      if (quantityRelative == null) {
        break missingId;
      }

      id = R.id.quantityText;
      EditText quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.quantityTitle;
      TextViewSFUIDisplayRegular quantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitle == null) {
        break missingId;
      }

      id = R.id.quantityUnitText;
      TextViewSFUIDisplayBold quantityUnitText = ViewBindings.findChildViewById(rootView, id);
      if (quantityUnitText == null) {
        break missingId;
      }

      // registerBtn is a ShapeButtonSFUIDisplayBold. bind attaches no listeners here or anywhere
      // else, so click handling has to be wired by whatever code holds the binding.
      id = R.id.registerBtn;
      ShapeButtonSFUIDisplayBold registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.serviceTypeIcon;
      ImageView serviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.serviceTypeText;
      TextViewSFUIDisplayRegular serviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeText == null) {
        break missingId;
      }

      id = R.id.serviceTypeTitle;
      TextViewSFUIDisplayRegular serviceTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has succeeded. If the
      // layout's top element were a different type, this cast would throw a ClassCastException
      // even though all the ids were present.
      return new ActivityBarnEmployeeRegisterServiceBinding((ConstraintLayout) rootView,
          bottomExtraLabel, bottomLeftLabel, bottomRightLabel, cardButtonHistoryServices,
          cardButtonHistoryServicesText, commentEdit, commentTitle, dateIcon, dateText, dateTitle,
          divider, firstLabel, headerCardParent, hourIcon, hourText, hourTitle, linearLayout4,
          linearTopInfo, mServiceProgressView, mainHorseImage, parentCardHorseImage,
          parentDateRelative, parentFieldsLayout, parentHourRelative, parentLayout,
          parentLinearBottomInfo, parentProductRelative, parentServiceTypeRelative, productIcon,
          productText, productTitle, quantityParentLayout, quantityRelative, quantityText,
          quantityTitle, quantityUnitText, registerBtn, secondLabel, serviceTypeIcon,
          serviceTypeText, serviceTypeTitle);
    }
    // Converts the numeric id into its resource name so the message is readable. For example, a
    // failure at R.id.quantityText yields a name of the form package:id/quantityText.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so inflate and bind declare nothing and the exception propagates to
    // whoever inflated the screen. The message joins the fixed prefix with the resource name
    // produced just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
