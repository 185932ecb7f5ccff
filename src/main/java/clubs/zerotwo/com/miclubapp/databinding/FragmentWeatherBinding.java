/*
 * Binds the fragment_weather layout to typed references for twenty-one of its child views plus the
 * ConstraintLayout root. The two inflate methods build the view tree and delegate to bind. bind
 * finds each child by id in a fixed order and aborts at the first one it cannot find; otherwise it
 * constructs the binding through the private constructor. The public final fields are thus all
 * non-null from construction on, and getRoot returns the same root view that bind received.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the view bind was called with, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold dailyTitle;

  @NonNull
  public final TextViewSFUIDisplayBold dayForecastHeader;

  @NonNull
  public final LinearLayout dayForecastParent;

  @NonNull
  public final RecyclerView dayForecastRecycler;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold mainHumedity;

  @NonNull
  public final ImageView mainImageWeather;

  @NonNull
  public final RecyclerView mainSpecsRecycler;

  @NonNull
  public final TextViewSFUIDisplayBold mainWeather;

  @NonNull
  public final CardView parentHeader;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final LinearLayout parentTitlesHours;

  /**
   * title1 through title6 are six separate required lookups; each must exist in the layout, or
   * bind fails on the first absent one.
   */
  @NonNull
  public final TextViewSFUIDisplayBold title1;

  @NonNull
  public final TextViewSFUIDisplayBold title2;

  @NonNull
  public final TextViewSFUIDisplayBold title3;

  @NonNull
  public final TextViewSFUIDisplayBold title4;

  @NonNull
  public final TextViewSFUIDisplayBold title5;

  @NonNull
  public final TextViewSFUIDisplayBold title6;

  @NonNull
  public final TextViewSFUIDisplayBold weekForecastHeader;

  @NonNull
  public final LinearLayout weekForecastParent;

  @NonNull
  public final RecyclerView weekForecastRecycler;

  /**
   * Only bind calls this constructor, and it does so with every argument already checked, so a
   * null cannot reach these fields through it.
   */
  private FragmentWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold dailyTitle,
      @NonNull TextViewSFUIDisplayBold dayForecastHeader,
      @NonNull LinearLayout dayForecastParent, @NonNull RecyclerView dayForecastRecycler,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold mainHumedity,
      @NonNull ImageView mainImageWeather, @NonNull RecyclerView mainSpecsRecycler,
      @NonNull TextViewSFUIDisplayBold mainWeather, @NonNull CardView parentHeader,
      @NonNull NestedScrollView parentLayout, @NonNull LinearLayout parentTitlesHours,
      @NonNull TextViewSFUIDisplayBold title1, @NonNull TextViewSFUIDisplayBold title2,
      @NonNull TextViewSFUIDisplayBold title3, @NonNull TextViewSFUIDisplayBold title4,
      @NonNull TextViewSFUIDisplayBold title5, @NonNull TextViewSFUIDisplayBold title6,
      @NonNull TextViewSFUIDisplayBold weekForecastHeader,
      @NonNull LinearLayout weekForecastParent, @NonNull RecyclerView weekForecastRecycler) {
    this.rootView = rootView;
    this.dailyTitle = dailyTitle;
    this.dayForecastHeader = dayForecastHeader;
    this.dayForecastParent = dayForecastParent;
    this.dayForecastRecycler = dayForecastRecycler;
    this.mServiceProgressView = mServiceProgressView;
    this.mainHumedity = mainHumedity;
    this.mainImageWeather = mainImageWeather;
    this.mainSpecsRecycler = mainSpecsRecycler;
    this.mainWeather = mainWeather;
    this.parentHeader = parentHeader;
    this.parentLayout = parentLayout;
    this.parentTitlesHours = parentTitlesHours;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.weekForecastHeader = weekForecastHeader;
    this.weekForecastParent = weekForecastParent;
    this.weekForecastRecycler = weekForecastRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root rather than looking it up again, so it is the same object passed to
    // bind or produced by inflate.
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is created without parent-derived layout
    // parameters and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout parameters. Passing false
    // keeps inflate returning the new root instead of the parent, and attaching is left to the
    // branch below.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here, before any view lookup
      // happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; since it is assigned before each search, it names the
    // failing view once the labelled block is left early.
    int id;
    // Any break out of this block skips the return and falls through to the error path. The label
    // and the String variable below share a name, which Java allows because labels live in a
    // separate namespace.
    missingId: {
      id = R.id.dailyTitle;
      // findChildViewById searches below rootView, not rootView itself, so every id here must
      // belong to a descendant of the root.
      TextViewSFUIDisplayBold dailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      id = R.id.dayForecastHeader;
      TextViewSFUIDisplayBold dayForecastHeader = ViewBindings.findChildViewById(rootView, id);
      if (dayForecastHeader == null) {
        break missingId;
      }

      id = R.id.dayForecastParent;
      LinearLayout dayForecastParent = ViewBindings.findChildViewById(rootView, id);
      if (dayForecastParent == null) {
        break missingId;
      }

      id = R.id.dayForecastRecycler;
      RecyclerView dayForecastRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dayForecastRecycler == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainHumedity;
      TextViewSFUIDisplayBold mainHumedity = ViewBindings.findChildViewById(rootView, id);
      if (mainHumedity == null) {
        break missingId;
      }

      id = R.id.mainImageWeather;
      ImageView mainImageWeather = ViewBindings.findChildViewById(rootView, id);
      if (mainImageWeather == null) {
        break missingId;
      }

      id = R.id.mainSpecsRecycler;
      RecyclerView mainSpecsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainSpecsRecycler == null) {
        break missingId;
      }

      id = R.id.mainWeather;
      TextViewSFUIDisplayBold mainWeather = ViewBindings.findChildViewById(rootView, id);
      if (mainWeather == null) {
        break missingId;
      }

      id = R.id.parentHeader;
      CardView parentHeader = ViewBindings.findChildViewById(rootView, id);
      if (parentHeader == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentTitlesHours;
      LinearLayout parentTitlesHours = ViewBindings.findChildViewById(rootView, id);
      if (parentTitlesHours == null) {
        break missingId;
      }

      // The six title lookups follow parentTitlesHours in this order, so if title2 and title5 were
      // both absent only title2 would be reported.
      id = R.id.title1;
      TextViewSFUIDisplayBold title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayBold title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextViewSFUIDisplayBold title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextViewSFUIDisplayBold title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextViewSFUIDisplayBold title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title6;
      TextViewSFUIDisplayBold title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.weekForecastHeader;
      TextViewSFUIDisplayBold weekForecastHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekForecastHeader == null) {
        break missingId;
      }

      id = R.id.weekForecastParent;
      LinearLayout weekForecastParent = ViewBindings.findChildViewById(rootView, id);
      if (weekForecastParent == null) {
        break missingId;
      }

      id = R.id.weekForecastRecycler;
      RecyclerView weekForecastRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weekForecastRecycler == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded; the cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new FragmentWeatherBinding((ConstraintLayout) rootView, dailyTitle, dayForecastHeader,
          dayForecastParent, dayForecastRecycler, mServiceProgressView, mainHumedity, mainImageWeather,
          mainSpecsRecycler, mainWeather, parentHeader, parentLayout, parentTitlesHours, title1,
          title2, title3, title4, title5, title6, weekForecastHeader, weekForecastParent,
          weekForecastRecycler);
    }
    // Converts the numeric id left by the break into its resource name for the message. For
    // instance, the message ends in :id/weekForecastRecycler when only that last lookup failed
    // after the other twenty passed.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the resource name, so no partially filled binding
    // ever leaves bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
