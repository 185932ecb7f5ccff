/*
 * Holds typed references to the views of the activity_barn_employee_register_activity layout so
 * that an activity can reach them without its own lookups. Callers get an instance from one of the
 * inflate methods, or from bind if they already have the inflated root. Both inflate paths end in
 * bind, which looks up every child id in a fixed order and passes the views to the private
 * constructor. If any id is not found, no binding is made and bind throws a NullPointerException
 * naming that id. The root must be a ConstraintLayout, because bind casts it to that type once
 * every child has been found.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Every field is final and set once by the constructor, so a binding keeps pointing at the same
 * view objects for as long as it is held.
 */
public final class ActivityBarnEmployeeRegisterActivityBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it, so an activity can pass
   * it to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is non-null once construction finishes, because bind only reaches
   * the constructor after its lookup for that id returned a view.
   */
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

  /**
   * Typed as a plain ProgressBar, so only the standard ProgressBar methods are reachable through
   * this field.
   */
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
   * A ScrollView found by id under the root, not the root itself; rootView and parentLayout are
   * two separate references.
   */
  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final LinearLayout parentLinearBottomInfo;

  @NonNull
  public final RelativeLayout parentServiceTypeRelative;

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

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after all
   * thirty-two lookups have succeeded.
   */
  private ActivityBarnEmployeeRegisterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular bottomExtraLabel,
      @NonNull TextViewSFUIDisplayRegular bottomLeftLabel,
      @NonNull TextViewSFUIDisplayRegular bottomRightLabel,
      @NonNull CardView cardButtonHistoryServices,
      @NonNull TextViewSFUIDisplayBold cardButtonHistoryServicesText,
      @NonNull EditViewSFUIDisplayThin commentEdit,
      @NonNull TextViewSFUIDisplayRegular commentTitle, @NonNull ImageView dateIcon,
      @NonNull TextViewSFUIDisplayRegular dateText,
      @NonNull TextViewSFUIDisplayRegular dateTitle, @NonNull TextView divider,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull CardView headerCardParent,
      @NonNull ImageView hourIcon, @NonNull TextViewSFUIDisplayRegular hourText,
      @NonNull TextViewSFUIDisplayRegular hourTitle, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearTopInfo, @NonNull ProgressBar mServiceProgressView,
      @NonNull ImageView mainHorseImage, @NonNull CardView parentCardHorseImage,
      @NonNull RelativeLayout parentDateRelative, @NonNull LinearLayout parentFieldsLayout,
      @NonNull RelativeLayout parentHourRelative, @NonNull ScrollView parentLayout,
      @NonNull LinearLayout parentLinearBottomInfo,
      @NonNull RelativeLayout parentServiceTypeRelative,
      @NonNull ShapeButtonSFUIDisplayBold registerBtn,
      @NonNull TextViewSFUIDisplayRegular secondLabel, @NonNull ImageView serviceTypeIcon,
      @NonNull TextViewSFUIDisplayRegular serviceTypeText,
      @NonNull TextViewSFUIDisplayRegular serviceTypeTitle) {
    // Plain field-by-field copies of the arguments; no view is checked or changed here.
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
    this.parentServiceTypeRelative = parentServiceTypeRelative;
    this.registerBtn = registerBtn;
    this.secondLabel = secondLabel;
    this.serviceTypeIcon = serviceTypeIcon;
    this.serviceTypeText = serviceTypeText;
    this.serviceTypeTitle = serviceTypeTitle;
  }

  /**
   * Meets the ViewBinding contract by returning the same object stored at construction, never a
   * new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent from which to build layout
   * params for the root; callers who need those params should use the three-argument overload.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnEmployeeRegisterActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is always turned off here and, if asked for, done by hand below, so that root is
    // the inflated layout itself and not the parent.
    View root = inflater.inflate(R.layout.activity_barn_employee_register_activity, parent, false);
    // attachToParent set to true needs a non-null parent, because parent.addView is called with no
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The views are looked up after any attach, so a missing id still throws even though the root
    // may already be in the parent.
    return bind(root);
  }

  /**
   * The children are searched below rootView; with a layout of the wrong shape, the first id not
   * found is reported. For example, if both dateIcon and registerBtn are absent, the exception
   * names only dateIcon, since it comes first in the sequence below.
   */
  @NonNull
  public static ActivityBarnEmployeeRegisterActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labelled block in place of a loop: any break jumps straight to the error code after the
    // block, with id still holding the id whose lookup failed.
    missingId: {
      // id is set before each lookup, not after, so that at the moment of a break it names the
      // view that was not found.
      id = R.id.bottomExtraLabel;
      // The generic return type takes the type of this local, so a view that has the right id but
      // the wrong class fails with a ClassCastException here, not through the null check.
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

      // The comment field is typed as the fonted edit view, so its text-entry methods are
      // reachable straight from the binding.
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

      // The order of these lookups decides which id is reported when several are missing;
      // reordering them changes the message, not the outcome.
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

      id = R.id.parentServiceTypeRelative;
      RelativeLayout parentServiceTypeRelative = ViewBindings.findChildViewById(rootView, id);
      if (parentServiceTypeRelative == null) {
        break missingId;
      }

      // Typed as the fonted shape button; any click listener is set on this field by the caller,
      // not here.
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

      // The last lookup; passing this check means every id in the sequence was found.
      id = R.id.serviceTypeTitle;
      TextViewSFUIDisplayRegular serviceTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTitle == null) {
        break missingId;
      }

      // The cast happens only after every child lookup has passed, so a root that is not a
      // ConstraintLayout but holds all the ids fails here with a ClassCastException, not with the
      // missing-id exception.
      return new ActivityBarnEmployeeRegisterActivityBinding((ConstraintLayout) rootView,
          bottomExtraLabel, bottomLeftLabel, bottomRightLabel, cardButtonHistoryServices,
          cardButtonHistoryServicesText, commentEdit, commentTitle, dateIcon, dateText, dateTitle,
          divider, firstLabel, headerCardParent, hourIcon, hourText, hourTitle, linearLayout4,
          linearTopInfo, mServiceProgressView, mainHorseImage, parentCardHorseImage,
          parentDateRelative, parentFieldsLayout, parentHourRelative, parentLayout,
          parentLinearBottomInfo, parentServiceTypeRelative, registerBtn, secondLabel,
          serviceTypeIcon, serviceTypeText, serviceTypeTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message reads as a package, a type and a view name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the NonNull promise of bind and of both
    // inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
