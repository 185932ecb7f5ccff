/*
 * Binds the fragment_club_list_diagnostics layout to five typed fields: a RecyclerView, a
 * ProgressBar, a bold text view, a LinearLayout and a button. Either inflate overload builds the
 * tree and passes its root to bind. bind looks up each child by id and creates the instance only
 * when all five are found; otherwise it throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class FragmentClubListDiagnosticsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold notResults;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showHistory;

  /**
   * Only bind calls this, after each lookup has returned a view, so no public field of an instance
   * is null.
   */
  private FragmentClubListDiagnosticsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listView, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold notResults, @NonNull LinearLayout parentLayout,
      @NonNull ShapeButtonSFUIDisplayBold showHistory) {
    this.rootView = rootView;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.notResults = notResults;
    this.parentLayout = parentLayout;
    this.showHistory = showHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubListDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubListDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left false so inflate returns the
    // layout root, which bind needs, and attachment is done below when asked.
    View root = inflater.inflate(R.layout.fragment_club_list_diagnostics, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubListDiagnosticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A failed lookup leaves id at the failing resource and jumps past the return. For example, a
    // layout lacking notResults reports that id even if showHistory is also missing, because
    // listView, mServiceProgressView and notResults are checked first.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.notResults;
      TextViewSFUIDisplayBold notResults = ViewBindings.findChildViewById(rootView, id);
      if (notResults == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.showHistory;
      ShapeButtonSFUIDisplayBold showHistory = ViewBindings.findChildViewById(rootView, id);
      if (showHistory == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new FragmentClubListDiagnosticsBinding((RelativeLayout) rootView, listView,
          mServiceProgressView, notResults, parentLayout, showHistory);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
