/*
 * Holds direct references to the widgets of the PQR-creation layout, so screen code can read and
 * change them without repeated id lookups. Creation flows one way: an inflate overload builds the
 * tree from R.layout.activity_club_create_pqr, optionally attaches it to a parent, then passes the
 * root to bind. bind checks each required id in turn and calls the private constructor only if
 * none is missing. Many widgets come in numbered sets of three, for example attachFileButton,
 * attachFileButton2 and attachFileButton3, each looked up under its own id. Because lookups stop
 * at the first absence, one missing id makes the whole binding fail with an exception rather than
 * yield a partly filled object.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the one tree
 * it was built from, and a newly inflated tree needs a new binding.
 */
public final class ActivityClubCreatePqrBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is whatever view bind received, after a cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first of three button fields; the unsuffixed, 2 and 3 variants are separate views with
   * separate ids, and nothing here groups them, so each is reached by its own name.
   */
  @NonNull
  public final ShapeButtonSFUIDisplayBold attachFileButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold attachFileButton2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold attachFileButton3;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView cancelImage2;

  @NonNull
  public final ImageView cancelImage3;

  /**
   * Non-null once construction succeeds, like every public field here, because bind rejects the
   * tree before the constructor runs if this lookup fails.
   */
  @NonNull
  public final CheckBox checkTerms;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout delete2;

  @NonNull
  public final LinearLayout delete3;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imagePreview2;

  @NonNull
  public final ImageView imagePreview3;

  @NonNull
  public final RelativeLayout imageRelativeParent;

  @NonNull
  public final RelativeLayout imageRelativeParent2;

  @NonNull
  public final RelativeLayout imageRelativeParent3;

  @NonNull
  public final TextView labelNameAttachFile;

  @NonNull
  public final TextView labelNameAttachFile2;

  @NonNull
  public final TextView labelNameAttachFile3;

  @NonNull
  public final TextViewSFUIDisplayRegular labelTermsConditions;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * The confirmation binding uses the same id name; the lookup only searches under the root given
   * to bind, so this layout's own progress bar is the one found.
   */
  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentAttachFile;

  @NonNull
  public final LinearLayout parentAttachFile2;

  @NonNull
  public final LinearLayout parentAttachFile3;

  @NonNull
  public final LinearLayout parentFields;

  /**
   * Resolved by id like the other fields, independently of rootView, which bind casts rather than
   * looks up.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentcheckTerms;

  @NonNull
  public final ScrollView scrollView7;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  /**
   * First of seven EditViewSFUIDisplayThin fields, setArea through setType; all share one type, so
   * a swap between them in the constructor call would go unnoticed by the compiler.
   */
  @NonNull
  public final EditViewSFUIDisplayThin setArea;

  @NonNull
  public final EditViewSFUIDisplayThin setCategory;

  @NonNull
  public final EditViewSFUIDisplayThin setComment;

  @NonNull
  public final EditViewSFUIDisplayThin setService;

  @NonNull
  public final EditViewSFUIDisplayThin setSubArea;

  @NonNull
  public final EditViewSFUIDisplayThin setTitle;

  @NonNull
  public final EditViewSFUIDisplayThin setType;

  @NonNull
  public final TextViewSFUIDisplayThin textView;

  /**
   * Takes the root plus one argument per public field in declaration order; a swapped argument of
   * the same type would still compile, so edits must keep this order matching bind's call.
   */
  private ActivityClubCreatePqrBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold attachFileButton,
      @NonNull ShapeButtonSFUIDisplayBold attachFileButton2,
      @NonNull ShapeButtonSFUIDisplayBold attachFileButton3, @NonNull ImageView cancelImage,
      @NonNull ImageView cancelImage2, @NonNull ImageView cancelImage3,
      @NonNull CheckBox checkTerms, @NonNull LinearLayout delete, @NonNull LinearLayout delete2,
      @NonNull LinearLayout delete3, @NonNull ImageView imagePreview,
      @NonNull ImageView imagePreview2, @NonNull ImageView imagePreview3,
      @NonNull RelativeLayout imageRelativeParent, @NonNull RelativeLayout imageRelativeParent2,
      @NonNull RelativeLayout imageRelativeParent3, @NonNull TextView labelNameAttachFile,
      @NonNull TextView labelNameAttachFile2, @NonNull TextView labelNameAttachFile3,
      @NonNull TextViewSFUIDisplayRegular labelTermsConditions,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentAttachFile, @NonNull LinearLayout parentAttachFile2,
      @NonNull LinearLayout parentAttachFile3, @NonNull LinearLayout parentFields,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentcheckTerms,
      @NonNull ScrollView scrollView7, @NonNull ShapeButtonSFUIDisplayBold sendButton,
      @NonNull EditViewSFUIDisplayThin setArea, @NonNull EditViewSFUIDisplayThin setCategory,
      @NonNull EditViewSFUIDisplayThin setComment, @NonNull EditViewSFUIDisplayThin setService,
      @NonNull EditViewSFUIDisplayThin setSubArea, @NonNull EditViewSFUIDisplayThin setTitle,
      @NonNull EditViewSFUIDisplayThin setType, @NonNull TextViewSFUIDisplayThin textView) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind having
    // verified each view first.
    this.rootView = rootView;
    this.attachFileButton = attachFileButton;
    this.attachFileButton2 = attachFileButton2;
    this.attachFileButton3 = attachFileButton3;
    this.cancelImage = cancelImage;
    this.cancelImage2 = cancelImage2;
    this.cancelImage3 = cancelImage3;
    this.checkTerms = checkTerms;
    this.delete = delete;
    this.delete2 = delete2;
    this.delete3 = delete3;
    this.imagePreview = imagePreview;
    this.imagePreview2 = imagePreview2;
    this.imagePreview3 = imagePreview3;
    this.imageRelativeParent = imageRelativeParent;
    this.imageRelativeParent2 = imageRelativeParent2;
    this.imageRelativeParent3 = imageRelativeParent3;
    this.labelNameAttachFile = labelNameAttachFile;
    this.labelNameAttachFile2 = labelNameAttachFile2;
    this.labelNameAttachFile3 = labelNameAttachFile3;
    this.labelTermsConditions = labelTermsConditions;
    this.linearLayout4 = linearLayout4;
    this.mServiceProgressView = mServiceProgressView;
    this.parentAttachFile = parentAttachFile;
    this.parentAttachFile2 = parentAttachFile2;
    this.parentAttachFile3 = parentAttachFile3;
    this.parentFields = parentFields;
    this.parentLayout = parentLayout;
    this.parentcheckTerms = parentcheckTerms;
    this.scrollView7 = scrollView7;
    this.sendButton = sendButton;
    this.setArea = setArea;
    this.setCategory = setCategory;
    this.setComment = setComment;
    this.setService = setService;
    this.setSubArea = setSubArea;
    this.setTitle = setTitle;
    this.setType = setType;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root without any further lookup, so it is the view whose descendants the
    // public fields point into.
    return rootView;
  }

  @NonNull
  public static ActivityClubCreatePqrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, producing a free-standing tree that the
    // caller must place into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubCreatePqrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the false
    // flag keeps it from being attached here.
    View root = inflater.inflate(R.layout.activity_club_create_pqr, parent, false);
    if (attachToParent) {
      // Reached only for a true flag, which therefore requires a non-null parent container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubCreatePqrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block works as an early exit: any failed lookup jumps past the return to the
    // error code below, carrying the id that was being searched.
    missingId: {
      // Lookups run in the order of the field declarations, so when several views are missing the
      // exception reports only the first one in this order.
      id = R.id.attachFileButton;
      ShapeButtonSFUIDisplayBold attachFileButton = ViewBindings.findChildViewById(rootView, id);
      if (attachFileButton == null) {
        break missingId;
      }

      id = R.id.attachFileButton2;
      ShapeButtonSFUIDisplayBold attachFileButton2 = ViewBindings.findChildViewById(rootView, id);
      if (attachFileButton2 == null) {
        break missingId;
      }

      id = R.id.attachFileButton3;
      ShapeButtonSFUIDisplayBold attachFileButton3 = ViewBindings.findChildViewById(rootView, id);
      if (attachFileButton3 == null) {
        break missingId;
      }

      id = R.id.cancelImage;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.cancelImage2;
      ImageView cancelImage2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage2 == null) {
        break missingId;
      }

      id = R.id.cancelImage3;
      ImageView cancelImage3 = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage3 == null) {
        break missingId;
      }

      id = R.id.checkTerms;
      CheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkTerms == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete2;
      LinearLayout delete2 = ViewBindings.findChildViewById(rootView, id);
      if (delete2 == null) {
        break missingId;
      }

      id = R.id.delete3;
      LinearLayout delete3 = ViewBindings.findChildViewById(rootView, id);
      if (delete3 == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imagePreview2;
      ImageView imagePreview2 = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview2 == null) {
        break missingId;
      }

      id = R.id.imagePreview3;
      ImageView imagePreview3 = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview3 == null) {
        break missingId;
      }

      id = R.id.imageRelativeParent;
      RelativeLayout imageRelativeParent = ViewBindings.findChildViewById(rootView, id);
      if (imageRelativeParent == null) {
        break missingId;
      }

      id = R.id.imageRelativeParent2;
      RelativeLayout imageRelativeParent2 = ViewBindings.findChildViewById(rootView, id);
      if (imageRelativeParent2 == null) {
        break missingId;
      }

      id = R.id.imageRelativeParent3;
      RelativeLayout imageRelativeParent3 = ViewBindings.findChildViewById(rootView, id);
      if (imageRelativeParent3 == null) {
        break missingId;
      }

      id = R.id.labelNameAttachFile;
      TextView labelNameAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (labelNameAttachFile == null) {
        break missingId;
      }

      id = R.id.labelNameAttachFile2;
      TextView labelNameAttachFile2 = ViewBindings.findChildViewById(rootView, id);
      if (labelNameAttachFile2 == null) {
        break missingId;
      }

      id = R.id.labelNameAttachFile3;
      TextView labelNameAttachFile3 = ViewBindings.findChildViewById(rootView, id);
      if (labelNameAttachFile3 == null) {
        break missingId;
      }

      id = R.id.labelTermsConditions;
      TextViewSFUIDisplayRegular labelTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (labelTermsConditions == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentAttachFile;
      LinearLayout parentAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (parentAttachFile == null) {
        break missingId;
      }

      id = R.id.parentAttachFile2;
      LinearLayout parentAttachFile2 = ViewBindings.findChildViewById(rootView, id);
      if (parentAttachFile2 == null) {
        break missingId;
      }

      id = R.id.parentAttachFile3;
      LinearLayout parentAttachFile3 = ViewBindings.findChildViewById(rootView, id);
      if (parentAttachFile3 == null) {
        break missingId;
      }

      id = R.id.parentFields;
      LinearLayout parentFields = ViewBindings.findChildViewById(rootView, id);
      if (parentFields == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentcheckTerms;
      LinearLayout parentcheckTerms = ViewBindings.findChildViewById(rootView, id);
      if (parentcheckTerms == null) {
        break missingId;
      }

      id = R.id.scrollView7;
      ScrollView scrollView7 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView7 == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The seven edit-field lookups follow; each uses its own id, so renaming one in the layout
      // makes only its own check fail.
      id = R.id.setArea;
      EditViewSFUIDisplayThin setArea = ViewBindings.findChildViewById(rootView, id);
      if (setArea == null) {
        break missingId;
      }

      id = R.id.setCategory;
      EditViewSFUIDisplayThin setCategory = ViewBindings.findChildViewById(rootView, id);
      if (setCategory == null) {
        break missingId;
      }

      id = R.id.setComment;
      EditViewSFUIDisplayThin setComment = ViewBindings.findChildViewById(rootView, id);
      if (setComment == null) {
        break missingId;
      }

      id = R.id.setService;
      EditViewSFUIDisplayThin setService = ViewBindings.findChildViewById(rootView, id);
      if (setService == null) {
        break missingId;
      }

      id = R.id.setSubArea;
      EditViewSFUIDisplayThin setSubArea = ViewBindings.findChildViewById(rootView, id);
      if (setSubArea == null) {
        break missingId;
      }

      id = R.id.setTitle;
      EditViewSFUIDisplayThin setTitle = ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }

      id = R.id.setType;
      EditViewSFUIDisplayThin setType = ViewBindings.findChildViewById(rootView, id);
      if (setType == null) {
        break missingId;
      }

      // The final lookup; only after it succeeds is every local known to be non-null.
      id = R.id.textView;
      TextViewSFUIDisplayThin textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The unchecked cast fails with ClassCastException if the root view is not a RelativeLayout,
      // even after every child lookup has passed.
      return new ActivityClubCreatePqrBinding((RelativeLayout) rootView, attachFileButton,
          attachFileButton2, attachFileButton3, cancelImage, cancelImage2, cancelImage3, checkTerms,
          delete, delete2, delete3, imagePreview, imagePreview2, imagePreview3, imageRelativeParent,
          imageRelativeParent2, imageRelativeParent3, labelNameAttachFile, labelNameAttachFile2,
          labelNameAttachFile3, labelTermsConditions, linearLayout4, mServiceProgressView,
          parentAttachFile, parentAttachFile2, parentAttachFile3, parentFields, parentLayout,
          parentcheckTerms, scrollView7, sendButton, setArea, setCategory, setComment, setService,
          setSubArea, setTitle, setType, textView);
    }
    // Reached only through a break, with id still holding the failed lookup's value; for example,
    // if setComment is absent, id equals R.id.setComment and the resolved name has the form
    // package:id/setComment.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view and bind never returns null, so callers that
    // want to survive a mismatched layout must catch that type rather than test the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
