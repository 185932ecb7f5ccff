/*
 * Binds the activity_event_waiting_list layout to typed fields so code using the screen works with
 * named views instead of repeated id searches. inflate loads the layout, optionally adds it to a
 * parent, and then calls bind. bind looks up nine child views in a fixed order and, once all are
 * found, builds the binding around the root, which must be a ConstraintLayout. If any view cannot
 * be found, bind throws instead of returning, naming the first absent id.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityEventWaitingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirmBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular headerText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout parentViews;

  @NonNull
  public final TextViewSFUIDisplayRegular textEventDate;

  @NonNull
  public final TextViewSFUIDisplayBold textEventElement;

  @NonNull
  public final TextViewSFUIDisplayBold textEventName;

  @NonNull
  public final TextViewSFUIDisplayRegular textEventPlace;

  @NonNull
  public final TextViewSFUIDisplayRegular textEventPrice;

  /**
   * Only bind reaches this constructor, and only with every view found, so the public fields are
   * never null once a binding exists.
   */
  private ActivityEventWaitingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold confirmBtn,
      @NonNull TextViewSFUIDisplayRegular headerText, @NonNull ProgressBar loading,
      @NonNull LinearLayout parentViews, @NonNull TextViewSFUIDisplayRegular textEventDate,
      @NonNull TextViewSFUIDisplayBold textEventElement,
      @NonNull TextViewSFUIDisplayBold textEventName,
      @NonNull TextViewSFUIDisplayRegular textEventPlace,
      @NonNull TextViewSFUIDisplayRegular textEventPrice) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.headerText = headerText;
    this.loading = loading;
    this.parentViews = parentViews;
    this.textEventDate = textEventDate;
    this.textEventElement = textEventElement;
    this.textEventName = textEventName;
    this.textEventPlace = textEventPlace;
    this.textEventPrice = textEventPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventWaitingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller is then responsible for
    // placing getRoot into a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventWaitingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than parent, which is why bind can
    // be given root directly.
    View root = inflater.inflate(R.layout.activity_event_waiting_list, parent, false);
    // The caller must supply a parent when passing true, as addView is called on it
    // unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventWaitingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the error path
    // with id set to the lookup that failed.
    missingId: {
      id = R.id.confirmBtn;
      ShapeButtonSFUIDisplayBold confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextViewSFUIDisplayRegular headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.parentViews;
      LinearLayout parentViews = ViewBindings.findChildViewById(rootView, id);
      if (parentViews == null) {
        break missingId;
      }

      id = R.id.textEventDate;
      TextViewSFUIDisplayRegular textEventDate = ViewBindings.findChildViewById(rootView, id);
      if (textEventDate == null) {
        break missingId;
      }

      id = R.id.textEventElement;
      TextViewSFUIDisplayBold textEventElement = ViewBindings.findChildViewById(rootView, id);
      if (textEventElement == null) {
        break missingId;
      }

      id = R.id.textEventName;
      TextViewSFUIDisplayBold textEventName = ViewBindings.findChildViewById(rootView, id);
      if (textEventName == null) {
        break missingId;
      }

      id = R.id.textEventPlace;
      TextViewSFUIDisplayRegular textEventPlace = ViewBindings.findChildViewById(rootView, id);
      if (textEventPlace == null) {
        break missingId;
      }

      id = R.id.textEventPrice;
      TextViewSFUIDisplayRegular textEventPrice = ViewBindings.findChildViewById(rootView, id);
      if (textEventPrice == null) {
        break missingId;
      }

      // Building happens only after the ninth lookup succeeds; the cast raises ClassCastException
      // when the root is another view type.
      return new ActivityEventWaitingListBinding((ConstraintLayout) rootView, confirmBtn,
          headerText, loading, parentViews, textEventDate, textEventElement, textEventName,
          textEventPlace, textEventPrice);
    }
    // Example: if confirmBtn and headerText are found but loading is not, id is R.id.loading at
    // this point, so its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is either complete or not created at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
