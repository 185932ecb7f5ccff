/*
 * Binds the document-check access screen, whose root is a RelativeLayout, to sixteen typed child
 * views. These are a document EditText, four custom-font buttons, three custom-font text views,
 * several layout containers, a scroll view, an image and a progress bar. Code reaches it through
 * inflate, which inflates the layout resource and passes the result to bind, or by calling bind
 * directly on a view that is already inflated. bind resolves each child by ID in a fixed order. It
 * either builds the instance with every field filled or throws, naming the first ID it could not
 * find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentCheckDocumentAccess2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout documentLayout;

  @NonNull
  public final EditText documentUser;

  @NonNull
  public final TextViewSFUIDisplayRegular filterTypeBtn;

  @NonNull
  public final ShapeButtonSFUIDisplayBold guestButton;

  @NonNull
  public final ImageView logoClub;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentLayout2;

  @NonNull
  public final ScrollView scrollView5;

  @NonNull
  public final ShapeButtonSFUIDisplayBold searchByNameButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold searchEventButton;

  @NonNull
  public final LinearLayout searchEventLinear;

  @NonNull
  public final TextViewSFUIDisplayRegular searchEventText;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final LinearLayout takePhoto;

  @NonNull
  public final TextViewSFUIDisplayThin textIntro;

  /**
   * Only bind calls this constructor, so each argument has already been checked against null.
   * After this point the final fields never change.
   */
  private FragmentCheckDocumentAccess2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout documentLayout, @NonNull EditText documentUser,
      @NonNull TextViewSFUIDisplayRegular filterTypeBtn,
      @NonNull ShapeButtonSFUIDisplayBold guestButton, @NonNull ImageView logoClub,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentLayout2, @NonNull ScrollView scrollView5,
      @NonNull ShapeButtonSFUIDisplayBold searchByNameButton,
      @NonNull ShapeButtonSFUIDisplayBold searchEventButton,
      @NonNull LinearLayout searchEventLinear, @NonNull TextViewSFUIDisplayRegular searchEventText,
      @NonNull ShapeButtonSFUIDisplayBold sendButton, @NonNull LinearLayout takePhoto,
      @NonNull TextViewSFUIDisplayThin textIntro) {
    this.rootView = rootView;
    this.documentLayout = documentLayout;
    this.documentUser = documentUser;
    this.filterTypeBtn = filterTypeBtn;
    this.guestButton = guestButton;
    this.logoClub = logoClub;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentLayout2 = parentLayout2;
    this.scrollView5 = scrollView5;
    this.searchByNameButton = searchByNameButton;
    this.searchEventButton = searchEventButton;
    this.searchEventLinear = searchEventLinear;
    this.searchEventText = searchEventText;
    this.sendButton = sendButton;
    this.takePhoto = takePhoto;
    this.textIntro = textIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckDocumentAccess2Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the layout gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckDocumentAccess2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attach is always false here. The
    // optional attach happens in the next step, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_check_document_access_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root even after addView, so a layout missing any required child throws
    // here, with the view already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCheckDocumentAccess2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below records its ID in id before searching. Breaking out of the labeled block
    // therefore leaves id pointing at the view that failed.
    missingId: {
      id = R.id.documentLayout;
      // Lookups go in the same order as the constructor parameters. If both documentLayout and
      // textIntro are absent, only documentLayout is reported.
      RelativeLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.documentUser;
      EditText documentUser = ViewBindings.findChildViewById(rootView, id);
      if (documentUser == null) {
        break missingId;
      }

      id = R.id.filterTypeBtn;
      TextViewSFUIDisplayRegular filterTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeBtn == null) {
        break missingId;
      }

      id = R.id.guestButton;
      ShapeButtonSFUIDisplayBold guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.logoClub;
      ImageView logoClub = ViewBindings.findChildViewById(rootView, id);
      if (logoClub == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout2;
      LinearLayout parentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout2 == null) {
        break missingId;
      }

      id = R.id.scrollView5;
      ScrollView scrollView5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView5 == null) {
        break missingId;
      }

      id = R.id.searchByNameButton;
      ShapeButtonSFUIDisplayBold searchByNameButton = ViewBindings.findChildViewById(rootView, id);
      if (searchByNameButton == null) {
        break missingId;
      }

      id = R.id.searchEventButton;
      ShapeButtonSFUIDisplayBold searchEventButton = ViewBindings.findChildViewById(rootView, id);
      if (searchEventButton == null) {
        break missingId;
      }

      id = R.id.searchEventLinear;
      LinearLayout searchEventLinear = ViewBindings.findChildViewById(rootView, id);
      if (searchEventLinear == null) {
        break missingId;
      }

      id = R.id.searchEventText;
      TextViewSFUIDisplayRegular searchEventText = ViewBindings.findChildViewById(rootView, id);
      if (searchEventText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      LinearLayout takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.textIntro;
      TextViewSFUIDisplayThin textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, and getRoot returns that same
      // object.
      return new FragmentCheckDocumentAccess2Binding((RelativeLayout) rootView, documentLayout,
          documentUser, filterTypeBtn, guestButton, logoClub, mServiceProgressView, parentLayout,
          parentLayout2, scrollView5, searchByNameButton, searchEventButton, searchEventLinear,
          searchEventText, sendButton, takePhoto, textIntro);
    }
    // This is reached only through a break. It turns the numeric ID into its resource name so that
    // the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
