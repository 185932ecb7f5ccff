/*
 * Wraps the splash layout so callers can reach its promo image, progress bar, inner layout and
 * skip button through typed final fields instead of repeated lookups. Both inflate overloads build
 * the tree from R.layout.activity_splash and pass its root to bind, and bind can also be called on
 * a tree inflated elsewhere. bind resolves the four ids in a fixed order and builds the instance
 * only when all of them are present, so the fields never hold null.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePromo;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold skip;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imagePromo,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull ShapeButtonSFUIDisplayBold skip) {
    this.rootView = rootView;
    this.imagePromo = imagePromo;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.skip = skip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated with attach set to false, so the parent only supplies layout
    // parameters. Attaching happens on the next line, which needs a non-null parent whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.imagePromo;
      ImageView imagePromo = ViewBindings.findChildViewById(rootView, id);
      if (imagePromo == null) {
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

      id = R.id.skip;
      ShapeButtonSFUIDisplayBold skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The cast requires the passed root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even when all four children were found.
      return new ActivitySplashBinding((RelativeLayout) rootView, imagePromo, mServiceProgressView,
          parentLayout, skip);
    }
    // id still holds the last id tried, so getResourceName names the missing view. For example, a
    // tree lacking only skip reports a name ending in id/skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
