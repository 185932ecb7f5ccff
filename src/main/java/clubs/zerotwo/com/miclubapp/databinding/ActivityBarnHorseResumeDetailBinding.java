/*
 * Binds the views of the horse resume detail layout. Both inflate overloads build the tree from
 * R.layout.activity_barn_horse_resume_detail and pass its root to bind. bind finds four required
 * views by id and keeps them, with the root, in a holder whose fields never change.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityBarnHorseResumeDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView body;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayThin textWebWait;

  /**
   * Private, so instances come only from bind, after each view has been found and checked against
   * null.
   */
  private ActivityBarnHorseResumeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView body, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentLayout, @NonNull TextViewSFUIDisplayThin textWebWait) {
    this.rootView = rootView;
    this.body = body;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.textWebWait = textWebWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarnHorseResumeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnHorseResumeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, so bind gets the
    // layout's own tree; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_barn_horse_resume_detail, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarnHorseResumeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.body;
      // findChildViewById looks through rootView's children in order, so a root that is not a
      // ViewGroup finds nothing and the error names body.
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.textWebWait;
      TextViewSFUIDisplayThin textWebWait = ViewBindings.findChildViewById(rootView, id);
      if (textWebWait == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException, even after all four lookups have succeeded.
      return new ActivityBarnHorseResumeDetailBinding((RelativeLayout) rootView, body,
          mServiceProgressView, parentLayout, textWebWait);
    }
    // getResourceName returns a package:id/name string, so a missing textWebWait gives a message
    // ending in id/textWebWait.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
