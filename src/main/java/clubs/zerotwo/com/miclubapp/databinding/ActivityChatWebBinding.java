/*
 * Binds the chat web screen: a WebView, a progress bar and a no-data label inside a
 * ConstraintLayout, exposed as final fields. The inflate overloads create the layout and delegate
 * to bind. bind looks up every required child by id in a fixed order, then either returns the
 * filled holder or throws a NullPointerException naming the first absent id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityChatWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * Unlike in the camera binding, this is a descendant found by its own id, so it is a separate
   * view from getRoot().
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final WebView webView;

  private ActivityChatWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull ConstraintLayout parentLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatWebBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order mServiceProgressView, noDataFoundText, parentLayout,
    // webView. The first null breaks out here, leaving id set to that view's id.
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityChatWebBinding((ConstraintLayout) rootView, mServiceProgressView,
          noDataFoundText, parentLayout, webView);
    }
    // getResourceName turns the id into a package:type/entry string, so a missing webView yields a
    // message ending in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
