/*
 * Holds typed references to the views of the activity_player_tournaments_cards_detail layout, so
 * callers can reach them without their own id lookups. Both inflate overloads inflate that layout
 * and pass its root to bind. bind finds each required child by id, then builds the one immutable
 * instance through the private constructor. The root must be a ConstraintLayout and every lookup
 * must succeed; otherwise bind throws rather than return a partly filled binding.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityPlayerTournamentsCardsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView alertCard;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentHeadersLinear;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView payAllBtn;

  @NonNull
  public final TextViewSFUIDisplayBold payAllBtnText;

  @NonNull
  public final RecyclerView recyclerCards;

  @NonNull
  public final CardView segmentOneCard;

  @NonNull
  public final TextViewSFUIDisplayBold segmentOneText;

  @NonNull
  public final CardView segmentTwoCard;

  @NonNull
  public final TextViewSFUIDisplayBold segmentTwoText;

  @NonNull
  public final TextViewSFUIDisplayThin textNotFound;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked non-null.
   */
  private ActivityPlayerTournamentsCardsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView alertCard, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentHeadersLinear, @NonNull ConstraintLayout parentLayout,
      @NonNull CardView payAllBtn, @NonNull TextViewSFUIDisplayBold payAllBtnText,
      @NonNull RecyclerView recyclerCards, @NonNull CardView segmentOneCard,
      @NonNull TextViewSFUIDisplayBold segmentOneText, @NonNull CardView segmentTwoCard,
      @NonNull TextViewSFUIDisplayBold segmentTwoText,
      @NonNull TextViewSFUIDisplayThin textNotFound) {
    this.rootView = rootView;
    this.alertCard = alertCard;
    this.mServiceProgressView = mServiceProgressView;
    this.parentHeadersLinear = parentHeadersLinear;
    this.parentLayout = parentLayout;
    this.payAllBtn = payAllBtn;
    this.payAllBtnText = payAllBtnText;
    this.recyclerCards = recyclerCards;
    this.segmentOneCard = segmentOneCard;
    this.segmentOneText = segmentOneText;
    this.segmentTwoCard = segmentTwoCard;
    this.segmentTwoText = segmentTwoText;
    this.textNotFound = textNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, which parentLayout also refers to.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerTournamentsCardsDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerTournamentsCardsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because attaching during inflation would make
    // LayoutInflater return the parent instead of the layout root that bind needs. The parent
    // still supplies layout params. If attachToParent is true, parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_player_tournaments_cards_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerTournamentsCardsDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the resource that
    // was not found. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.alertCard;
      CardView alertCard = ViewBindings.findChildViewById(rootView, id);
      if (alertCard == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentHeadersLinear;
      LinearLayout parentHeadersLinear = ViewBindings.findChildViewById(rootView, id);
      if (parentHeadersLinear == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is cast. A root of another view type throws
      // ClassCastException at this point, after the first three lookups have run.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.payAllBtn;
      CardView payAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (payAllBtn == null) {
        break missingId;
      }

      id = R.id.payAllBtnText;
      TextViewSFUIDisplayBold payAllBtnText = ViewBindings.findChildViewById(rootView, id);
      if (payAllBtnText == null) {
        break missingId;
      }

      id = R.id.recyclerCards;
      RecyclerView recyclerCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCards == null) {
        break missingId;
      }

      id = R.id.segmentOneCard;
      CardView segmentOneCard = ViewBindings.findChildViewById(rootView, id);
      if (segmentOneCard == null) {
        break missingId;
      }

      id = R.id.segmentOneText;
      TextViewSFUIDisplayBold segmentOneText = ViewBindings.findChildViewById(rootView, id);
      if (segmentOneText == null) {
        break missingId;
      }

      id = R.id.segmentTwoCard;
      CardView segmentTwoCard = ViewBindings.findChildViewById(rootView, id);
      if (segmentTwoCard == null) {
        break missingId;
      }

      id = R.id.segmentTwoText;
      TextViewSFUIDisplayBold segmentTwoText = ViewBindings.findChildViewById(rootView, id);
      if (segmentTwoText == null) {
        break missingId;
      }

      // The resource id text_not_found backs the field textNotFound, so renaming that id in the
      // layout makes bind fail here.
      id = R.id.text_not_found;
      TextViewSFUIDisplayThin textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      return new ActivityPlayerTournamentsCardsDetailBinding((ConstraintLayout) rootView, alertCard,
          mServiceProgressView, parentHeadersLinear, parentLayout, payAllBtn, payAllBtnText,
          recyclerCards, segmentOneCard, segmentOneText, segmentTwoCard, segmentTwoText,
          textNotFound);
    }
    // Example: if the layout lacks payAllBtnText, id was last set to R.id.payAllBtnText. The
    // message is then "Missing required view with ID: " followed by the full resource name, ending
    // in "id/payAllBtnText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
