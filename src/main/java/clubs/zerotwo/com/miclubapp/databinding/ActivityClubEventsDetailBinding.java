/*
 * Binds the views of the club event detail layout so an activity can reach each widget through a
 * typed final field instead of repeated id lookups. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves all twenty-five children by id under the given root. Only when every one is found does
 * it hand them, with the root, to the private constructor; otherwise it throws, naming the first
 * absent id. The resulting object holds no other state and none of its fields change after
 * construction.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Holds the root and children of one inflated instance of the layout. The fields are public and
 * final so callers read widgets directly, and each is non-null because bind refuses to build the
 * object otherwise.
 */
public final class ActivityClubEventsDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed view to RelativeLayout,
   * so the layout's top element must be one, or a ClassCastException follows.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A WebView, so this slot renders web content rather than plain text like the TextView fields
   * below.
   */
  @NonNull
  public final WebView body;

  @NonNull
  public final CardView cardviewImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageView2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold inscriptionButton;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold makeReservation;

  @NonNull
  public final ShapeButtonSFUIDisplayBold openReservation;

  @NonNull
  public final LinearLayout parentBottomButtons;

  @NonNull
  public final LinearLayout parentImages;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextViewSFUIDisplayBold sendButton;

  @NonNull
  public final TextViewSFUIDisplayBold tDate;

  @NonNull
  public final TextViewSFUIDisplayThin text1;

  @NonNull
  public final TextViewSFUIDisplayThin text2;

  @NonNull
  public final TextViewSFUIDisplayThin text3;

  @NonNull
  public final TextViewSFUIDisplayRegular textCounterReservation;

  @NonNull
  public final TextViewSFUIDisplayRegular textCounterSignUp;

  @NonNull
  public final TextViewSFUIDisplayBold textMakeReservation;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final ShapeButtonSFUIDisplayBold waitingListBtn;

  @NonNull
  public final ShapeButtonSFUIDisplayBold whatsappButton;

  /**
   * Private, so the only way to get an instance is bind, which guarantees each argument was found
   * in the hierarchy. Arguments must be passed in the same order as in bind's final call, since
   * several share a type and a swap would still compile.
   */
  private ActivityClubEventsDetailBinding(@NonNull RelativeLayout rootView, @NonNull WebView body,
      @NonNull CardView cardviewImage, @NonNull ImageView image,
      @NonNull RelativeLayout imageView2, @NonNull ShapeButtonSFUIDisplayBold inscriptionButton,
      @NonNull LinearLayout linearLayout3, @NonNull ProgressBar mServiceProgressView,
      @NonNull ShapeButtonSFUIDisplayBold makeReservation,
      @NonNull ShapeButtonSFUIDisplayBold openReservation,
      @NonNull LinearLayout parentBottomButtons, @NonNull LinearLayout parentImages,
      @NonNull RelativeLayout parentLayout, @NonNull ProgressBar progress,
      @NonNull ScrollView scrollView2, @NonNull TextViewSFUIDisplayBold sendButton,
      @NonNull TextViewSFUIDisplayBold tDate, @NonNull TextViewSFUIDisplayThin text1,
      @NonNull TextViewSFUIDisplayThin text2, @NonNull TextViewSFUIDisplayThin text3,
      @NonNull TextViewSFUIDisplayRegular textCounterReservation,
      @NonNull TextViewSFUIDisplayRegular textCounterSignUp,
      @NonNull TextViewSFUIDisplayBold textMakeReservation,
      @NonNull TextViewSFUIDisplayThin title1, @NonNull ShapeButtonSFUIDisplayBold waitingListBtn,
      @NonNull ShapeButtonSFUIDisplayBold whatsappButton) {
    this.rootView = rootView;
    this.body = body;
    this.cardviewImage = cardviewImage;
    this.image = image;
    this.imageView2 = imageView2;
    this.inscriptionButton = inscriptionButton;
    this.linearLayout3 = linearLayout3;
    this.mServiceProgressView = mServiceProgressView;
    this.makeReservation = makeReservation;
    this.openReservation = openReservation;
    this.parentBottomButtons = parentBottomButtons;
    this.parentImages = parentImages;
    this.parentLayout = parentLayout;
    this.progress = progress;
    this.scrollView2 = scrollView2;
    this.sendButton = sendButton;
    this.tDate = tDate;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textCounterReservation = textCounterReservation;
    this.textCounterSignUp = textCounterSignUp;
    this.textMakeReservation = textMakeReservation;
    this.title1 = title1;
    this.waitingListBtn = waitingListBtn;
    this.whatsappButton = whatsappButton;
  }

  /**
   * Returns the root with its narrower RelativeLayout type, which the ViewBinding interface
   * permits as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the XML root's layout parameters are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivityClubEventsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubEventsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given. The parent still supplies layout
    // parameters for the root, and the returned view is the layout root itself rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_club_events_detail, parent, false);
    // parent is marked @Nullable but is dereferenced here, so passing true for attachToParent
    // requires a non-null parent or a NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout. ViewBindings.findChildViewById searches the
   * root's descendants, not the root itself, so every id below must belong to a view nested inside
   * it.
   */
  @NonNull
  public static ActivityClubEventsDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // The labelled block gives a single failure exit. A failed lookup breaks out with id still
    // holding the id just tried, and the code after the block turns that id into the error
    // message.
    missingId: {
      // Lookups run in field order. If both body and whatsappButton were absent, body is the one
      // reported, because the first miss ends the search.
      id = R.id.body;
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cardviewImage;
      CardView cardviewImage = ViewBindings.findChildViewById(rootView, id);
      if (cardviewImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView2;
      RelativeLayout imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.inscriptionButton;
      ShapeButtonSFUIDisplayBold inscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (inscriptionButton == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.makeReservation;
      ShapeButtonSFUIDisplayBold makeReservation = ViewBindings.findChildViewById(rootView, id);
      if (makeReservation == null) {
        break missingId;
      }

      id = R.id.openReservation;
      ShapeButtonSFUIDisplayBold openReservation = ViewBindings.findChildViewById(rootView, id);
      if (openReservation == null) {
        break missingId;
      }

      id = R.id.parentBottomButtons;
      LinearLayout parentBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentBottomButtons == null) {
        break missingId;
      }

      id = R.id.parentImages;
      LinearLayout parentImages = ViewBindings.findChildViewById(rootView, id);
      if (parentImages == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      TextViewSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tDate;
      TextViewSFUIDisplayBold tDate = ViewBindings.findChildViewById(rootView, id);
      if (tDate == null) {
        break missingId;
      }

      id = R.id.text1;
      TextViewSFUIDisplayThin text1 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textCounterReservation;
      TextViewSFUIDisplayRegular textCounterReservation = ViewBindings.findChildViewById(rootView, id);
      if (textCounterReservation == null) {
        break missingId;
      }

      id = R.id.textCounterSignUp;
      TextViewSFUIDisplayRegular textCounterSignUp = ViewBindings.findChildViewById(rootView, id);
      if (textCounterSignUp == null) {
        break missingId;
      }

      id = R.id.textMakeReservation;
      TextViewSFUIDisplayBold textMakeReservation = ViewBindings.findChildViewById(rootView, id);
      if (textMakeReservation == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.waitingListBtn;
      ShapeButtonSFUIDisplayBold waitingListBtn = ViewBindings.findChildViewById(rootView, id);
      if (waitingListBtn == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      ShapeButtonSFUIDisplayBold whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast requires the root view
      // passed in to be a RelativeLayout.
      return new ActivityClubEventsDetailBinding((RelativeLayout) rootView, body, cardviewImage,
          image, imageView2, inscriptionButton, linearLayout3, mServiceProgressView, makeReservation,
          openReservation, parentBottomButtons, parentImages, parentLayout, progress, scrollView2,
          sendButton, tDate, text1, text2, text3, textCounterReservation, textCounterSignUp,
          textMakeReservation, title1, waitingListBtn, whatsappButton);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id entry. It throws Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is returned on this path, so a caller gets either a fully bound object or this
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
