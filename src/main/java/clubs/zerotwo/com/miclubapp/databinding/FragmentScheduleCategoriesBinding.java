/*
 * Binds the schedule categories layout, a ConstraintLayout root that holds a progress bar, an
 * empty-state text, a LinearLayout and a RecyclerView list. inflate builds the views from the
 * layout resource and hands the root to bind. bind searches all four children by id in order and
 * throws a NullPointerException naming the first one absent. Unlike the root, parentLayout here is
 * a separate child view found by its id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class FragmentScheduleCategoriesBinding implements ViewBinding {
  /**
   * Returned by getRoot; a different view from parentLayout, which is found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  /**
   * A child LinearLayout found by the parentLayout id, not the root; if its lookup returns null,
   * bind stops there.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView submodulesList;

  private FragmentScheduleCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar mServiceProgressView, @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull LinearLayout parentLayout, @NonNull RecyclerView submodulesList) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentLayout = parentLayout;
    this.submodulesList = submodulesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent only supplies layout parameters, and the root is
   * added by hand when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentScheduleCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleCategoriesBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the error names the first missing one.
    int id;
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

      // Looked up among the root's children like the others, rather than taken from the root
      // itself.
      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.submodulesList;
      RecyclerView submodulesList = ViewBindings.findChildViewById(rootView, id);
      if (submodulesList == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that is not a
      // ConstraintLayout but has every child fails with ClassCastException rather than the
      // missing-id error.
      return new FragmentScheduleCategoriesBinding((ConstraintLayout) rootView, mServiceProgressView,
          noDataFoundText, parentLayout, submodulesList);
    }
    // For example, with only submodulesList absent, the first three lookups succeed, id holds
    // R.id.submodulesList when the block breaks, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
