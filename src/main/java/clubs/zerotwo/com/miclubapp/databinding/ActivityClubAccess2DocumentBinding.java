/*
 * Binds a screen laid out in a RelativeLayout: a RecyclerView named guestList and three thin-font
 * buttons (enterAllBtn, exitAllBtn and exit). It also holds a header, a button row, a
 * general-fields container, a nested scroll view, two labels and a progress bar. inflate builds
 * the layout and passes its root to bind, which resolves all twelve child views by id in
 * alphabetical order before constructing the holder. Construction is all-or-nothing: one absent id
 * stops the lookups and raises a NullPointerException, so every public field of a returned
 * instance is non-null.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubTextView;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayThin;

public final class ActivityClubAccess2DocumentBinding implements ViewBinding {
  /**
   * The top-level view of the layout. It is distinct from parentLayout, which bind finds as a
   * descendant by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayThin enterAllBtn;

  @NonNull
  public final ShapeButtonSFUIDisplayThin exit;

  @NonNull
  public final ShapeButtonSFUIDisplayThin exitAllBtn;

  @NonNull
  public final RecyclerView guestList;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout linearLayoutButtonsAlls;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentGeneralFieldsLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final ClubTextView textView3;

  @NonNull
  public final ClubTextView textView5;

  /**
   * Private, so instances only come from bind, which has already confirmed each argument was
   * found. The references are stored without further checks.
   */
  private ActivityClubAccess2DocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayThin enterAllBtn, @NonNull ShapeButtonSFUIDisplayThin exit,
      @NonNull ShapeButtonSFUIDisplayThin exitAllBtn, @NonNull RecyclerView guestList,
      @NonNull LinearLayout header, @NonNull LinearLayout linearLayoutButtonsAlls,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parentGeneralFieldsLayout,
      @NonNull RelativeLayout parentLayout, @NonNull NestedScrollView scrollView3,
      @NonNull ClubTextView textView3, @NonNull ClubTextView textView5) {
    this.rootView = rootView;
    this.enterAllBtn = enterAllBtn;
    this.exit = exit;
    this.exitAllBtn = exitAllBtn;
    this.guestList = guestList;
    this.header = header;
    this.linearLayoutButtonsAlls = linearLayoutButtonsAlls;
    this.mServiceProgressView = mServiceProgressView;
    this.parentGeneralFieldsLayout = parentGeneralFieldsLayout;
    this.parentLayout = parentLayout;
    this.scrollView3 = scrollView3;
    this.textView3 = textView3;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubAccess2DocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubAccess2DocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so the inflater returns the layout's own root
    // rather than the parent. bind needs that root, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_club_access2_document, parent, false);
    // When the flag is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubAccess2DocumentBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups follows one pattern: set id, search under rootView, break on
    // null. The order only decides which id is reported when several are missing. For example, if
    // both header and textView5 are absent, header is reported.
    missingId: {
      id = R.id.enterAllBtn;
      ShapeButtonSFUIDisplayThin enterAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterAllBtn == null) {
        break missingId;
      }

      id = R.id.exit;
      ShapeButtonSFUIDisplayThin exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.exitAllBtn;
      ShapeButtonSFUIDisplayThin exitAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitAllBtn == null) {
        break missingId;
      }

      id = R.id.guestList;
      RecyclerView guestList = ViewBindings.findChildViewById(rootView, id);
      if (guestList == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtonsAlls;
      LinearLayout linearLayoutButtonsAlls = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtonsAlls == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentGeneralFieldsLayout;
      LinearLayout parentGeneralFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentGeneralFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.textView3;
      ClubTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      ClubTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityClubAccess2DocumentBinding((RelativeLayout) rootView, enterAllBtn, exit,
          exitAllBtn, guestList, header, linearLayoutButtonsAlls, mServiceProgressView,
          parentGeneralFieldsLayout, parentLayout, scrollView3, textView3, textView5);
    }
    // Reached only through a break, so id is always an id that was just searched. getResourceName
    // expands it to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
