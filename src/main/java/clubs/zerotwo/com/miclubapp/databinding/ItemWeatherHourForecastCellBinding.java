/*
 * Turns the item_weather_hour_forecast_cell layout into typed view references. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up one ImageView, one
 * LinearLayout and five text views by id and stores them in final public fields. Callers can also
 * call bind directly on a root they already hold, and the same id checks apply on every path. A
 * binding cannot change once built. The first required id that bind cannot find stops construction
 * with an exception naming that id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWeatherHourForecastCellBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which hands the tree's root back typed as a
   * RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextViewSFUIDisplayRegular title3;

  @NonNull
  public final TextViewSFUIDisplayRegular title4;

  @NonNull
  public final TextViewSFUIDisplayRegular title5;

  /**
   * Private, so every instance comes from bind, which has checked each argument for null before
   * calling it.
   */
  private ItemWeatherHourForecastCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout parentLayout,
      @NonNull TextViewSFUIDisplayRegular title1, @NonNull TextView title2,
      @NonNull TextViewSFUIDisplayRegular title3, @NonNull TextViewSFUIDisplayRegular title4,
      @NonNull TextViewSFUIDisplayRegular title5) {
    this.rootView = rootView;
    this.image = image;
    this.parentLayout = parentLayout;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherHourForecastCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from any container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherHourForecastCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent is passed so its layout params are
    // built, and attaching is left to addView below. bind then runs on the root either way.
    View root = inflater.inflate(R.layout.item_weather_hour_forecast_cell, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherHourForecastCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // first one. For example, if title1 and title4 are both absent, id holds R.id.title1 at the
      // break.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayRegular title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      // Each result is cast to its variable's type. This one accepts any TextView, while the other
      // title ids must hold TextViewSFUIDisplayRegular; a view of the wrong class throws
      // ClassCastException instead of the missing-view error.
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextViewSFUIDisplayRegular title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextViewSFUIDisplayRegular title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextViewSFUIDisplayRegular title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, which getRoot's return type
      // depends on.
      return new ItemWeatherHourForecastCellBinding((RelativeLayout) rootView, image, parentLayout,
          title1, title2, title3, title4, title5);
    }
    // Reached only through a break, with id holding the absent view. getResourceName renders it in
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
