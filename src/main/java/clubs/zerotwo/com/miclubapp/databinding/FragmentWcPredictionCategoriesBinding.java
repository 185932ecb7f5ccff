/*
 * Holds the four child views of the fragment_wc_prediction_categories layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and pass it to bind, which fetches
 * each child by ID and, instead of returning a partial binding, throws and names the first absent
 * one.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class FragmentWcPredictionCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView submodulesList;

  @NonNull
  public final TextViewSFUIDisplayBold title1Header;

  /**
   * rootView and parentLayout are both RelativeLayout and could be swapped without a compile
   * error, so the argument order in bind must match this list.
   */
  private FragmentWcPredictionCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull RecyclerView submodulesList, @NonNull TextViewSFUIDisplayBold title1Header) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.submodulesList = submodulesList;
    this.title1Header = title1Header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWcPredictionCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWcPredictionCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that root stays the layout's own top view for bind; attaching happens on
    // the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wc_prediction_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWcPredictionCategoriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    // id always holds the last ID tried, so a break hands the failing ID to the error code below
    // the block.
    missingId: {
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

      id = R.id.submodulesList;
      RecyclerView submodulesList = ViewBindings.findChildViewById(rootView, id);
      if (submodulesList == null) {
        break missingId;
      }

      // The layout ID title1_header is looked up here and stored in the camel-case field
      // title1Header.
      id = R.id.title1_header;
      TextViewSFUIDisplayBold title1Header = ViewBindings.findChildViewById(rootView, id);
      if (title1Header == null) {
        break missingId;
      }

      // Reaching this return means all four lookups succeeded; the RelativeLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new FragmentWcPredictionCategoriesBinding((RelativeLayout) rootView,
          mServiceProgressView, parentLayout, submodulesList, title1Header);
    }
    // Example: with submodulesList absent, the break leaves id as R.id.submodulesList, and the
    // exception message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
