/*
 * Maps the document-check access layout, whose root is a RelativeLayout, onto twelve typed child
 * views. These include a document EditText, three custom-font buttons, a custom-font intro text,
 * layout containers, a scroll view, an image and a progress bar. inflate creates the view tree
 * from the layout resource and then defers to bind. bind looks up the children one by one, and the
 * first absent ID aborts construction with a NullPointerException. As a result, no instance exists
 * with a null field.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class FragmentCheckDocumentAccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout documentLayout;

  @NonNull
  public final EditText documentUser;

  @NonNull
  public final ShapeButtonSFUIDisplayBold guestButton;

  @NonNull
  public final TextViewSFUIDisplayThin introDocument;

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
  public final ShapeButtonSFUIDisplayBold sendButton;

  @NonNull
  public final LinearLayout takePhoto;

  /**
   * The constructor is reachable only from bind, which passes the root together with each found
   * child, in declaration order.
   */
  private FragmentCheckDocumentAccessBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout documentLayout, @NonNull EditText documentUser,
      @NonNull ShapeButtonSFUIDisplayBold guestButton,
      @NonNull TextViewSFUIDisplayThin introDocument, @NonNull ImageView logoClub,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentLayout2, @NonNull ScrollView scrollView5,
      @NonNull ShapeButtonSFUIDisplayBold searchByNameButton,
      @NonNull ShapeButtonSFUIDisplayBold sendButton, @NonNull LinearLayout takePhoto) {
    this.rootView = rootView;
    this.documentLayout = documentLayout;
    this.documentUser = documentUser;
    this.guestButton = guestButton;
    this.introDocument = introDocument;
    this.logoClub = logoClub;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentLayout2 = parentLayout2;
    this.scrollView5 = scrollView5;
    this.searchByNameButton = searchByNameButton;
    this.sendButton = sendButton;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckDocumentAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root lacks parent layout parameters until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckDocumentAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, and attaching is handled by the
    // following check. A true attachToParent requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_check_document_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCheckDocumentAccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the ID that was just searched.
    missingId: {
      id = R.id.documentLayout;
      // The search order fixes which ID gets reported. With documentLayout present but
      // documentUser missing, documentUser is named even if later views are also absent.
      RelativeLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.documentUser;
      EditText documentUser = ViewBindings.findChildViewById(rootView, id);
      if (documentUser == null) {
        break missingId;
      }

      id = R.id.guestButton;
      ShapeButtonSFUIDisplayBold guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.introDocument;
      TextViewSFUIDisplayThin introDocument = ViewBindings.findChildViewById(rootView, id);
      if (introDocument == null) {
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

      // The root must be a RelativeLayout for this cast to succeed, otherwise ClassCastException
      // is thrown instead.
      return new FragmentCheckDocumentAccessBinding((RelativeLayout) rootView, documentLayout,
          documentUser, guestButton, introDocument, logoClub, mServiceProgressView, parentLayout,
          parentLayout2, scrollView5, searchByNameButton, sendButton, takePhoto);
    }
    // getResourceName converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
