/*
 * Binds the views of the fragment_digital_wallet layout to typed, final fields, so callers can
 * reach each child without calling findViewById themselves. Callers get an instance in one of two
 * ways: from inflate, which builds the view tree and hands its root to bind, or from bind called
 * directly on a tree inflated elsewhere. The constructor is private. bind resolves all 33 child
 * ids before it constructs anything, so a returned binding always has every field set. A layout
 * lacking any of them yields a NullPointerException naming the first missing id rather than a
 * partly filled object.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentDigitalWalletBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root it receives to that
   * class; getRoot is its only reader here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * changePinBtn through changePinImageArrow are a RelativeLayout, a bold text view and two
   * ImageViews. The extracts, limits, movements and transfer prefixes repeat that same set of four
   * types, and rechargeImage, rechargeImageArrow, rechargeWalletBtn and rechargeWalletBtnText hold
   * it for the recharge views.
   */
  @NonNull
  public final RelativeLayout changePinBtn;

  @NonNull
  public final TextViewSFUIDisplayBold changePinBtnText;

  @NonNull
  public final ImageView changePinImage;

  @NonNull
  public final ImageView changePinImageArrow;

  @NonNull
  public final LinearLayout dayForecastParent;

  @NonNull
  public final RelativeLayout extractsBtn;

  @NonNull
  public final TextViewSFUIDisplayBold extractsBtnText;

  @NonNull
  public final ImageView extractsImage;

  @NonNull
  public final ImageView extractsImageArrow;

  /**
   * The three header text views use TextViewSFUIDisplayRegular, unlike the TextViewSFUIDisplayBold
   * type of the button labels and valueMoney.
   */
  @NonNull
  public final TextViewSFUIDisplayRegular headerBonusText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerReloadsText;

  @NonNull
  public final TextViewSFUIDisplayRegular headerTitle;

  @NonNull
  public final RelativeLayout limitsBtn;

  @NonNull
  public final TextViewSFUIDisplayBold limitsBtnText;

  @NonNull
  public final ImageView limitsImage;

  @NonNull
  public final ImageView limitsImageArrow;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout movementsBtn;

  @NonNull
  public final TextViewSFUIDisplayBold movementsBtnText;

  @NonNull
  public final ImageView movementsImage;

  @NonNull
  public final ImageView movementsImageArrow;

  @NonNull
  public final CardView parentHeader;

  @NonNull
  public final LinearLayout parentInfo;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final ImageView rechargeImage;

  @NonNull
  public final ImageView rechargeImageArrow;

  @NonNull
  public final RelativeLayout rechargeWalletBtn;

  @NonNull
  public final TextViewSFUIDisplayBold rechargeWalletBtnText;

  @NonNull
  public final RelativeLayout transferBtn;

  @NonNull
  public final TextViewSFUIDisplayBold transferBtnText;

  @NonNull
  public final ImageView transferImage;

  @NonNull
  public final ImageView transferImageArrow;

  @NonNull
  public final TextViewSFUIDisplayBold valueMoney;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this; the constructor only stores them.
   */
  private FragmentDigitalWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout changePinBtn, @NonNull TextViewSFUIDisplayBold changePinBtnText,
      @NonNull ImageView changePinImage, @NonNull ImageView changePinImageArrow,
      @NonNull LinearLayout dayForecastParent, @NonNull RelativeLayout extractsBtn,
      @NonNull TextViewSFUIDisplayBold extractsBtnText, @NonNull ImageView extractsImage,
      @NonNull ImageView extractsImageArrow, @NonNull TextViewSFUIDisplayRegular headerBonusText,
      @NonNull TextViewSFUIDisplayRegular headerReloadsText,
      @NonNull TextViewSFUIDisplayRegular headerTitle, @NonNull RelativeLayout limitsBtn,
      @NonNull TextViewSFUIDisplayBold limitsBtnText, @NonNull ImageView limitsImage,
      @NonNull ImageView limitsImageArrow, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout movementsBtn, @NonNull TextViewSFUIDisplayBold movementsBtnText,
      @NonNull ImageView movementsImage, @NonNull ImageView movementsImageArrow,
      @NonNull CardView parentHeader, @NonNull LinearLayout parentInfo,
      @NonNull NestedScrollView parentLayout, @NonNull ImageView rechargeImage,
      @NonNull ImageView rechargeImageArrow, @NonNull RelativeLayout rechargeWalletBtn,
      @NonNull TextViewSFUIDisplayBold rechargeWalletBtnText,
      @NonNull RelativeLayout transferBtn, @NonNull TextViewSFUIDisplayBold transferBtnText,
      @NonNull ImageView transferImage, @NonNull ImageView transferImageArrow,
      @NonNull TextViewSFUIDisplayBold valueMoney) {
    this.rootView = rootView;
    this.changePinBtn = changePinBtn;
    this.changePinBtnText = changePinBtnText;
    this.changePinImage = changePinImage;
    this.changePinImageArrow = changePinImageArrow;
    this.dayForecastParent = dayForecastParent;
    this.extractsBtn = extractsBtn;
    this.extractsBtnText = extractsBtnText;
    this.extractsImage = extractsImage;
    this.extractsImageArrow = extractsImageArrow;
    this.headerBonusText = headerBonusText;
    this.headerReloadsText = headerReloadsText;
    this.headerTitle = headerTitle;
    this.limitsBtn = limitsBtn;
    this.limitsBtnText = limitsBtnText;
    this.limitsImage = limitsImage;
    this.limitsImageArrow = limitsImageArrow;
    this.mServiceProgressView = mServiceProgressView;
    this.movementsBtn = movementsBtn;
    this.movementsBtnText = movementsBtnText;
    this.movementsImage = movementsImage;
    this.movementsImageArrow = movementsImageArrow;
    this.parentHeader = parentHeader;
    this.parentInfo = parentInfo;
    this.parentLayout = parentLayout;
    this.rechargeImage = rechargeImage;
    this.rechargeImageArrow = rechargeImageArrow;
    this.rechargeWalletBtn = rechargeWalletBtn;
    this.rechargeWalletBtnText = rechargeWalletBtnText;
    this.transferBtn = transferBtn;
    this.transferBtnText = transferBtnText;
    this.transferImage = transferImage;
    this.transferImageArrow = transferImageArrow;
    this.valueMoney = valueMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object passed to bind, whether inflate produced it or the caller
    // supplied it.
    return rootView;
  }

  @NonNull
  public static FragmentDigitalWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout_ attributes produce no LayoutParams
    // until the caller adds the view to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigitalWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than parent;
    // parent, when given, only lets the root's layout_ attributes become matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_digital_wallet, parent, false);
    // Attaching is done by hand after inflation, and when attachToParent is true parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is absent the root has already been added
    // to parent by the time the exception propagates.
    return bind(root);
  }

  /**
   * Works on any tree that contains these ids, such as one a fragment inflated itself. Lookups run
   * in the order below, so if both extractsBtn and valueMoney were absent the message would name
   * extractsBtn, the earlier one.
   */
  @NonNull
  public static FragmentDigitalWalletBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null for every id, so this very
      // first check fails and the message names changePinBtn.
      id = R.id.changePinBtn;
      // findChildViewById returns its generic type, so a view that has this id but a different
      // class fails with ClassCastException at this assignment rather than coming back as null.
      RelativeLayout changePinBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePinBtn == null) {
        break missingId;
      }

      id = R.id.changePinBtnText;
      TextViewSFUIDisplayBold changePinBtnText = ViewBindings.findChildViewById(rootView, id);
      if (changePinBtnText == null) {
        break missingId;
      }

      id = R.id.changePinImage;
      ImageView changePinImage = ViewBindings.findChildViewById(rootView, id);
      if (changePinImage == null) {
        break missingId;
      }

      id = R.id.changePinImageArrow;
      ImageView changePinImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (changePinImageArrow == null) {
        break missingId;
      }

      id = R.id.dayForecastParent;
      LinearLayout dayForecastParent = ViewBindings.findChildViewById(rootView, id);
      if (dayForecastParent == null) {
        break missingId;
      }

      id = R.id.extractsBtn;
      RelativeLayout extractsBtn = ViewBindings.findChildViewById(rootView, id);
      if (extractsBtn == null) {
        break missingId;
      }

      id = R.id.extractsBtnText;
      TextViewSFUIDisplayBold extractsBtnText = ViewBindings.findChildViewById(rootView, id);
      if (extractsBtnText == null) {
        break missingId;
      }

      id = R.id.extractsImage;
      ImageView extractsImage = ViewBindings.findChildViewById(rootView, id);
      if (extractsImage == null) {
        break missingId;
      }

      id = R.id.extractsImageArrow;
      ImageView extractsImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (extractsImageArrow == null) {
        break missingId;
      }

      id = R.id.headerBonusText;
      TextViewSFUIDisplayRegular headerBonusText = ViewBindings.findChildViewById(rootView, id);
      if (headerBonusText == null) {
        break missingId;
      }

      id = R.id.headerReloadsText;
      TextViewSFUIDisplayRegular headerReloadsText = ViewBindings.findChildViewById(rootView, id);
      if (headerReloadsText == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewSFUIDisplayRegular headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.limitsBtn;
      RelativeLayout limitsBtn = ViewBindings.findChildViewById(rootView, id);
      if (limitsBtn == null) {
        break missingId;
      }

      id = R.id.limitsBtnText;
      TextViewSFUIDisplayBold limitsBtnText = ViewBindings.findChildViewById(rootView, id);
      if (limitsBtnText == null) {
        break missingId;
      }

      id = R.id.limitsImage;
      ImageView limitsImage = ViewBindings.findChildViewById(rootView, id);
      if (limitsImage == null) {
        break missingId;
      }

      id = R.id.limitsImageArrow;
      ImageView limitsImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (limitsImageArrow == null) {
        break missingId;
      }

      // The progress bar is required like every other view here; a layout variant without it
      // cannot be bound by this class.
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.movementsBtn;
      RelativeLayout movementsBtn = ViewBindings.findChildViewById(rootView, id);
      if (movementsBtn == null) {
        break missingId;
      }

      id = R.id.movementsBtnText;
      TextViewSFUIDisplayBold movementsBtnText = ViewBindings.findChildViewById(rootView, id);
      if (movementsBtnText == null) {
        break missingId;
      }

      id = R.id.movementsImage;
      ImageView movementsImage = ViewBindings.findChildViewById(rootView, id);
      if (movementsImage == null) {
        break missingId;
      }

      id = R.id.movementsImageArrow;
      ImageView movementsImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (movementsImageArrow == null) {
        break missingId;
      }

      id = R.id.parentHeader;
      CardView parentHeader = ViewBindings.findChildViewById(rootView, id);
      if (parentHeader == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      // Only rootView's descendants are searched, never rootView itself, so this id must be on a
      // NestedScrollView below the root, not on the root.
      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.rechargeImage;
      ImageView rechargeImage = ViewBindings.findChildViewById(rootView, id);
      if (rechargeImage == null) {
        break missingId;
      }

      id = R.id.rechargeImageArrow;
      ImageView rechargeImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (rechargeImageArrow == null) {
        break missingId;
      }

      id = R.id.rechargeWalletBtn;
      RelativeLayout rechargeWalletBtn = ViewBindings.findChildViewById(rootView, id);
      if (rechargeWalletBtn == null) {
        break missingId;
      }

      id = R.id.rechargeWalletBtnText;
      TextViewSFUIDisplayBold rechargeWalletBtnText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeWalletBtnText == null) {
        break missingId;
      }

      id = R.id.transferBtn;
      RelativeLayout transferBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferBtn == null) {
        break missingId;
      }

      id = R.id.transferBtnText;
      TextViewSFUIDisplayBold transferBtnText = ViewBindings.findChildViewById(rootView, id);
      if (transferBtnText == null) {
        break missingId;
      }

      id = R.id.transferImage;
      ImageView transferImage = ViewBindings.findChildViewById(rootView, id);
      if (transferImage == null) {
        break missingId;
      }

      id = R.id.transferImageArrow;
      ImageView transferImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (transferImageArrow == null) {
        break missingId;
      }

      // valueMoney is the last check, so getting past it means all 33 lookups succeeded.
      id = R.id.valueMoney;
      TextViewSFUIDisplayBold valueMoney = ViewBindings.findChildViewById(rootView, id);
      if (valueMoney == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found; a root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-view message.
      return new FragmentDigitalWalletBinding((ConstraintLayout) rootView, changePinBtn,
          changePinBtnText, changePinImage, changePinImageArrow, dayForecastParent, extractsBtn,
          extractsBtnText, extractsImage, extractsImageArrow, headerBonusText, headerReloadsText,
          headerTitle, limitsBtn, limitsBtnText, limitsImage, limitsImageArrow, mServiceProgressView,
          movementsBtn, movementsBtnText, movementsImage, movementsImageArrow, parentHeader,
          parentInfo, parentLayout, rechargeImage, rechargeImageArrow, rechargeWalletBtn,
          rechargeWalletBtnText, transferBtn, transferBtnText, transferImage, transferImageArrow,
          valueMoney);
    }
    // id still holds the value set just before the failed check, and getResourceName expands it to
    // the package:type/entry form, for example one ending in id/valueMoney when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // overloads that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
