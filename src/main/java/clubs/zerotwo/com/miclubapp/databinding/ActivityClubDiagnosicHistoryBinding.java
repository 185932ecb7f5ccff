/*
 * Binds the views of the activity_club_diagnosic_history layout, holding a list, a progress bar,
 * two relative layouts, a linear layout and a bold label as non-null fields. The inflate overloads
 * inflate the layout and hand its root to bind, which looks up the six ids in order and throws on
 * the first that is absent. A binding therefore exists only when all six views were found under a
 * RelativeLayout root.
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
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityClubDiagnosicHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final RelativeLayout refreshView;

  @NonNull
  public final TextViewSFUIDisplayBold textLabel;

  private ActivityClubDiagnosicHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout refresh,
      @NonNull RelativeLayout refreshView, @NonNull TextViewSFUIDisplayBold textLabel) {
    this.rootView = rootView;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.refresh = refresh;
    this.refreshView = refreshView;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubDiagnosicHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller gets a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubDiagnosicHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_club_diagnosic_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubDiagnosicHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      LinearLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refreshView;
      RelativeLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextViewSFUIDisplayBold textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; another root type fails here even
      // after all six lookups succeed.
      return new ActivityClubDiagnosicHistoryBinding((RelativeLayout) rootView, listView,
          mServiceProgressView, parentLayout, refresh, refreshView, textLabel);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
