/*
 * Binds the golf token detail layout: a card, a check container, two thin text labels, a progress
 * bar, an inner ConstraintLayout, qrImage, and a send control made of a RelativeLayout with an
 * icon and a bold text. Inflating R.layout.activity_tokens_golf_my_tokens_history_detail through
 * either overload leads to bind, which looks up ten ids in a fixed order. Any missing id aborts
 * with a NullPointerException naming it, so an instance never holds a null field. The send
 * container, its icon and its text are three separate fields, so a caller can target each one on
 * its own.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityTokensGolfMyTokensHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardMyToken;

  /**
   * The field is camel case, but its id is R.id.check_parent, as the lookup in bind shows.
   * Renaming that id in the layout means changing the lookup too.
   */
  @NonNull
  public final RelativeLayout checkParent;

  @NonNull
  public final TextViewSFUIDisplayThin firstLabel;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView qrImage;

  /**
   * send, sendIconBtn and sendTextBtn are each found independently by id, so the binding does not
   * confirm that the icon and text sit inside send.
   */
  @NonNull
  public final RelativeLayout send;

  @NonNull
  public final ImageView sendIconBtn;

  @NonNull
  public final TextViewSFUIDisplayBold sendTextBtn;

  @NonNull
  public final TextViewSFUIDisplayThin titleExtraItems;

  /**
   * Several parameters share types: two RelativeLayouts, two ImageViews, two thin text views, and
   * two ConstraintLayouts including the root. A swapped argument would therefore still compile, so
   * the order must match the call in bind.
   */
  private ActivityTokensGolfMyTokensHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardMyToken, @NonNull RelativeLayout checkParent,
      @NonNull TextViewSFUIDisplayThin firstLabel, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull ImageView qrImage,
      @NonNull RelativeLayout send, @NonNull ImageView sendIconBtn,
      @NonNull TextViewSFUIDisplayBold sendTextBtn,
      @NonNull TextViewSFUIDisplayThin titleExtraItems) {
    this.rootView = rootView;
    this.cardMyToken = cardMyToken;
    this.checkParent = checkParent;
    this.firstLabel = firstLabel;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.qrImage = qrImage;
    this.send = send;
    this.sendIconBtn = sendIconBtn;
    this.sendTextBtn = sendTextBtn;
    this.titleExtraItems = titleExtraItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokensGolfMyTokensHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root view is returned detached and without layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokensGolfMyTokensHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching is left to addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tokens_golf_my_tokens_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokensGolfMyTokensHistoryDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.cardMyToken;
      CardView cardMyToken = ViewBindings.findChildViewById(rootView, id);
      if (cardMyToken == null) {
        break missingId;
      }

      // The lookup uses the underscore id check_parent, not a camel-case form.
      id = R.id.check_parent;
      RelativeLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayThin firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.qrImage;
      // Assigning to an ImageView casts the generic result, so a view with this id but another
      // class throws ClassCastException rather than breaking out.
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.send;
      RelativeLayout send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendIconBtn;
      ImageView sendIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendIconBtn == null) {
        break missingId;
      }

      id = R.id.sendTextBtn;
      TextViewSFUIDisplayBold sendTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendTextBtn == null) {
        break missingId;
      }

      id = R.id.titleExtraItems;
      TextViewSFUIDisplayThin titleExtraItems = ViewBindings.findChildViewById(rootView, id);
      if (titleExtraItems == null) {
        break missingId;
      }

      // Reached only after all ten lookups return views. The root cast means a tree whose root is
      // not a ConstraintLayout throws ClassCastException here.
      return new ActivityTokensGolfMyTokensHistoryDetailBinding((ConstraintLayout) rootView,
          cardMyToken, checkParent, firstLabel, mServiceProgressView, parentLayout, qrImage, send,
          sendIconBtn, sendTextBtn, titleExtraItems);
    }
    // Example: if cardMyToken exists but no view has id check_parent, id is R.id.check_parent, and
    // the message ends with id/check_parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
