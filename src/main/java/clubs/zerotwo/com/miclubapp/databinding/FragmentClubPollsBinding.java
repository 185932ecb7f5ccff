/*
 * Gives typed fields for the views of the fragment_club_polls layout, so callers can use them
 * without their own lookups. A caller gets an instance from inflate, which builds the layout and
 * passes its root to bind, or by calling bind directly on a view tree that already exists. bind
 * searches seventeen children by ID in a fixed order and uses the root itself as parentLayout. The
 * private constructor only stores what bind found, so every public field is assigned once and is
 * non-null.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentClubPollsBinding implements ViewBinding {
  /**
   * bind fills this by casting the given view to RelativeLayout, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditViewSFUIDisplayThin editTextCode;

  @NonNull
  public final TextViewSFUIDisplayRegular headerEditText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parVoting;

  @NonNull
  public final LinearLayout parentAdBottom;

  @NonNull
  public final LinearLayout parentAdHeader;

  @NonNull
  public final LinearLayout parentHeaders;

  /**
   * Never looked up by ID: bind stores the root view itself here, so parentLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout parentLayoutOtp;

  @NonNull
  public final RelativeLayout parentLayoutPoll;

  @NonNull
  public final ShapeButtonSFUIDisplayBold refreshList;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showHistory;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showResults;

  @NonNull
  public final TextViewSFUIDisplayRegular subtitleOtp;

  @NonNull
  public final TextViewSFUIDisplayBold textResendCode;

  @NonNull
  public final TextViewSFUIDisplayBold textTitleOtp;

  @NonNull
  public final ShapeButtonSFUIDisplayBold verifyBtn;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what keeps the
   * NonNull field annotations true.
   */
  private FragmentClubPollsBinding(@NonNull RelativeLayout rootView, @NonNull EditViewSFUIDisplayThin editTextCode,
      @NonNull TextViewSFUIDisplayRegular headerEditText, @NonNull ListView listView,
      @NonNull ProgressBar mServiceProgressView, @NonNull LinearLayout parVoting,
      @NonNull LinearLayout parentAdBottom, @NonNull LinearLayout parentAdHeader,
      @NonNull LinearLayout parentHeaders, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout parentLayoutOtp, @NonNull RelativeLayout parentLayoutPoll,
      @NonNull ShapeButtonSFUIDisplayBold refreshList,
      @NonNull ShapeButtonSFUIDisplayBold showHistory,
      @NonNull ShapeButtonSFUIDisplayBold showResults,
      @NonNull TextViewSFUIDisplayRegular subtitleOtp,
      @NonNull TextViewSFUIDisplayBold textResendCode, @NonNull TextViewSFUIDisplayBold textTitleOtp,
      @NonNull ShapeButtonSFUIDisplayBold verifyBtn) {
    this.rootView = rootView;
    this.editTextCode = editTextCode;
    this.headerEditText = headerEditText;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.parVoting = parVoting;
    this.parentAdBottom = parentAdBottom;
    this.parentAdHeader = parentAdHeader;
    this.parentHeaders = parentHeaders;
    this.parentLayout = parentLayout;
    this.parentLayoutOtp = parentLayoutOtp;
    this.parentLayoutPoll = parentLayoutPoll;
    this.refreshList = refreshList;
    this.showHistory = showHistory;
    this.showResults = showResults;
    this.subtitleOtp = subtitleOtp;
    this.textResendCode = textResendCode;
    this.textTitleOtp = textTitleOtp;
    this.verifyBtn = verifyBtn;
  }

  /**
   * Returns the view that was given to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater generates no
   * parent-specific layout params for the root.
   */
  @NonNull
  public static FragmentClubPollsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubPollsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent only lets the inflater build the root's
    // layout params for that parent's type, and the optional attach is done by hand below.
    View root = inflater.inflate(R.layout.fragment_club_polls, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubPollsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each missing view breaks out of this labeled block to the throw below. id is set before each
    // lookup, so after a break it names the view that failed. For example, if listView and
    // verifyBtn are both absent, the break happens at listView and verifyBtn is never searched.
    missingId: {
      id = R.id.editTextCode;
      EditViewSFUIDisplayThin editTextCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.headerEditText;
      TextViewSFUIDisplayRegular headerEditText = ViewBindings.findChildViewById(rootView, id);
      if (headerEditText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parVoting;
      LinearLayout parVoting = ViewBindings.findChildViewById(rootView, id);
      if (parVoting == null) {
        break missingId;
      }

      id = R.id.parent_ad_bottom;
      LinearLayout parentAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (parentAdBottom == null) {
        break missingId;
      }

      id = R.id.parent_ad_header;
      LinearLayout parentAdHeader = ViewBindings.findChildViewById(rootView, id);
      if (parentAdHeader == null) {
        break missingId;
      }

      id = R.id.parentHeaders;
      LinearLayout parentHeaders = ViewBindings.findChildViewById(rootView, id);
      if (parentHeaders == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. Because this runs after the first eight
      // lookups, a root that is not a RelativeLayout passes those lookups and then throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentLayoutOtp;
      RelativeLayout parentLayoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutOtp == null) {
        break missingId;
      }

      id = R.id.parentLayoutPoll;
      RelativeLayout parentLayoutPoll = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutPoll == null) {
        break missingId;
      }

      id = R.id.refreshList;
      ShapeButtonSFUIDisplayBold refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      id = R.id.showHistory;
      ShapeButtonSFUIDisplayBold showHistory = ViewBindings.findChildViewById(rootView, id);
      if (showHistory == null) {
        break missingId;
      }

      id = R.id.showResults;
      ShapeButtonSFUIDisplayBold showResults = ViewBindings.findChildViewById(rootView, id);
      if (showResults == null) {
        break missingId;
      }

      id = R.id.subtitleOtp;
      TextViewSFUIDisplayRegular subtitleOtp = ViewBindings.findChildViewById(rootView, id);
      if (subtitleOtp == null) {
        break missingId;
      }

      id = R.id.textResendCode;
      TextViewSFUIDisplayBold textResendCode = ViewBindings.findChildViewById(rootView, id);
      if (textResendCode == null) {
        break missingId;
      }

      id = R.id.textTitleOtp;
      TextViewSFUIDisplayBold textTitleOtp = ViewBindings.findChildViewById(rootView, id);
      if (textTitleOtp == null) {
        break missingId;
      }

      id = R.id.verifyBtn;
      ShapeButtonSFUIDisplayBold verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root is cast again to fill the
      // rootView field.
      return new FragmentClubPollsBinding((RelativeLayout) rootView, editTextCode, headerEditText,
          listView, mServiceProgressView, parVoting, parentAdBottom, parentAdHeader, parentHeaders,
          parentLayout, parentLayoutOtp, parentLayoutPoll, refreshList, showHistory, showResults,
          subtitleOtp, textResendCode, textTitleOtp, verifyBtn);
    }
    // getResourceName returns the full name in package:type/entry form, so the message shows a
    // readable ID instead of an integer. It throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get only the first absent ID, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
