/*
 * Binds the fragment_battery_main layout's two frame containers, its progress bar and its inner
 * layout to typed fields. Both inflate methods run the inflater and pass the root to bind. bind
 * can also be used on a view that is already inflated. bind resolves the four ids in order and
 * builds the instance only when all are present. Otherwise it throws a NullPointerException with
 * the first absent id's resource name.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;

public final class FragmentBatteryMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstScreenView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final FrameLayout secondScreenView;

  private FragmentBatteryMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout firstScreenView, @NonNull ProgressBar mServiceProgressView,
      @NonNull ConstraintLayout parentLayout, @NonNull FrameLayout secondScreenView) {
    this.rootView = rootView;
    this.firstScreenView = firstScreenView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.secondScreenView = secondScreenView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root is always the layout's own root; attaching, when
    // asked for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_battery_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found;
    // for example, a missing secondScreenView leaves R.id.secondScreenView after the first three
    // lookups succeed.
    missingId: {
      id = R.id.firstScreenView;
      FrameLayout firstScreenView = ViewBindings.findChildViewById(rootView, id);
      if (firstScreenView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.secondScreenView;
      FrameLayout secondScreenView = ViewBindings.findChildViewById(rootView, id);
      if (secondScreenView == null) {
        break missingId;
      }

      // Reached only when all four views were found; casting rootView fails with a
      // ClassCastException if the view given to bind is not a ConstraintLayout.
      return new FragmentBatteryMainBinding((ConstraintLayout) rootView, firstScreenView,
          mServiceProgressView, parentLayout, secondScreenView);
    }
    // The numeric id is turned into its resource name so the exception names the absent view; an
    // id unknown to these resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
