/*
 * Holds typed references to the views of the item_new_my_reservation_cell layout, so callers can
 * reach them without repeated id lookups. A caller either inflates the layout through an inflate
 * overload or passes an already inflated root to bind. Both paths end in bind, which looks up
 * every required child by id and calls the private constructor only after all lookups succeed.
 * Every field is final and set once in that constructor, and none is null because bind throws
 * first if any view is absent. The root must be a RelativeLayout, since bind casts it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubLinearLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemNewMyReservationCellBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot. The same
   * RelativeLayout object is also public as parentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirmState;

  @NonNull
  public final TextView countParners;

  @NonNull
  public final LinearLayout countparentPartner;

  @NonNull
  public final ShapeButtonSFUIDisplayBold delete;

  @NonNull
  public final RelativeLayout elementImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ClubLinearLayout linearLayout33;

  @NonNull
  public final LinearLayout parent2;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout partner;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout reservationDetail;

  @NonNull
  public final LinearLayout stateParent;

  @NonNull
  public final TextViewSFUIDisplayThin tag;

  @NonNull
  public final TextViewSFUIDisplayBold textState;

  @NonNull
  public final TextViewSFUIDisplayBold textStatusPartner;

  @NonNull
  public final TextViewSFUIDisplayRegular textTimerState;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  @NonNull
  public final TextViewSFUIDisplayBold title3;

  @NonNull
  public final TextViewSFUIDisplayThin title4;

  @NonNull
  public final TextViewSFUIDisplayThin title5;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, which is why
   * every parameter can be non-null; it copies each argument into its field without further
   * checks.
   */
  private ItemNewMyReservationCellBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ShapeButtonSFUIDisplayBold confirmState, @NonNull TextView countParners,
      @NonNull LinearLayout countparentPartner, @NonNull ShapeButtonSFUIDisplayBold delete,
      @NonNull RelativeLayout elementImage, @NonNull ImageView image,
      @NonNull ClubLinearLayout linearLayout33, @NonNull LinearLayout parent2,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout partner,
      @NonNull ProgressBar progress, @NonNull LinearLayout reservationDetail,
      @NonNull LinearLayout stateParent, @NonNull TextViewSFUIDisplayThin tag,
      @NonNull TextViewSFUIDisplayBold textState, @NonNull TextViewSFUIDisplayBold textStatusPartner,
      @NonNull TextViewSFUIDisplayRegular textTimerState, @NonNull TextViewSFUIDisplayThin title1,
      @NonNull TextViewSFUIDisplayThin title2, @NonNull TextViewSFUIDisplayBold title3,
      @NonNull TextViewSFUIDisplayThin title4, @NonNull TextViewSFUIDisplayThin title5) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.confirmState = confirmState;
    this.countParners = countParners;
    this.countparentPartner = countparentPartner;
    this.delete = delete;
    this.elementImage = elementImage;
    this.image = image;
    this.linearLayout33 = linearLayout33;
    this.parent2 = parent2;
    this.parentLayout = parentLayout;
    this.partner = partner;
    this.progress = progress;
    this.reservationDetail = reservationDetail;
    this.stateParent = stateParent;
    this.tag = tag;
    this.textState = textState;
    this.textStatusPartner = textStatusPartner;
    this.textTimerState = textTimerState;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
  }

  /**
   * Returns the layout's top-level view, typed as RelativeLayout rather than plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater has no container to
   * build layout params from, so the root's size attributes only take effect once some container
   * adds it.
   */
  @NonNull
  public static ItemNewMyReservationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout params that suit that container.
   * Inflation itself never attaches, so the inflater returns the layout root rather than the
   * parent.
   */
  @NonNull
  public static ItemNewMyReservationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_my_reservation_cell, parent, false);
    // Attaching is done here by hand; parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one missing, and the
   * labeled block gives every failed lookup one shared error path. Example: if arrow and
   * confirmState are found but countParners is not, id still holds R.id.countParners when the
   * block exits, so that view is named and later views are never checked.
   */
  @NonNull
  public static ItemNewMyReservationCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.confirmState;
      ShapeButtonSFUIDisplayBold confirmState = ViewBindings.findChildViewById(rootView, id);
      if (confirmState == null) {
        break missingId;
      }

      id = R.id.countParners;
      TextView countParners = ViewBindings.findChildViewById(rootView, id);
      if (countParners == null) {
        break missingId;
      }

      id = R.id.countparentPartner;
      LinearLayout countparentPartner = ViewBindings.findChildViewById(rootView, id);
      if (countparentPartner == null) {
        break missingId;
      }

      id = R.id.delete;
      ShapeButtonSFUIDisplayBold delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.elementImage;
      RelativeLayout elementImage = ViewBindings.findChildViewById(rootView, id);
      if (elementImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linearLayout33;
      ClubLinearLayout linearLayout33 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout33 == null) {
        break missingId;
      }

      id = R.id.parent2;
      LinearLayout parent2 = ViewBindings.findChildViewById(rootView, id);
      if (parent2 == null) {
        break missingId;
      }

      // The root itself serves as parentLayout, with no lookup. The cast throws ClassCastException
      // if the root is not a RelativeLayout, before any later lookup runs.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.partner;
      LinearLayout partner = ViewBindings.findChildViewById(rootView, id);
      if (partner == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reservationDetail;
      LinearLayout reservationDetail = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetail == null) {
        break missingId;
      }

      id = R.id.stateParent;
      LinearLayout stateParent = ViewBindings.findChildViewById(rootView, id);
      if (stateParent == null) {
        break missingId;
      }

      id = R.id.tag;
      TextViewSFUIDisplayThin tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.textState;
      TextViewSFUIDisplayBold textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      id = R.id.textStatusPartner;
      TextViewSFUIDisplayBold textStatusPartner = ViewBindings.findChildViewById(rootView, id);
      if (textStatusPartner == null) {
        break missingId;
      }

      id = R.id.textTimerState;
      TextViewSFUIDisplayRegular textTimerState = ViewBindings.findChildViewById(rootView, id);
      if (textTimerState == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayThin title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextViewSFUIDisplayBold title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextViewSFUIDisplayThin title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextViewSFUIDisplayThin title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // private rootView field.
      return new ItemNewMyReservationCellBinding((RelativeLayout) rootView, arrow, confirmState,
          countParners, countparentPartner, delete, elementImage, image, linearLayout33, parent2,
          parentLayout, partner, progress, reservationDetail, stateParent, tag, textState,
          textStatusPartner, textTimerState, title1, title2, title3, title4, title5);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not found in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here as a NullPointerException at bind time, rather than
    // surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
