/*
 * Wraps the inflated item_wc_prediction_game_table_result_header layout in typed references: its
 * LinearLayout root, the nested parentRows LinearLayout and the titleheader bold text view. Both
 * inflate overloads end in bind, which is also the entry point for a view inflated elsewhere. bind
 * resolves each child by id and throws before construction if either is absent, so a binding only
 * exists with both children present.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ItemWcPredictionGameTableResultHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentRows;

  @NonNull
  public final TextViewSFUIDisplayBold titleheader;

  private ItemWcPredictionGameTableResultHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentRows, @NonNull TextViewSFUIDisplayBold titleheader) {
    this.rootView = rootView;
    this.parentRows = parentRows;
    this.titleheader = titleheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcPredictionGameTableResultHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcPredictionGameTableResultHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so this returns the layout itself rather than parent; parent
    // only supplies layout params, and the addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_wc_prediction_game_table_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcPredictionGameTableResultHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves it naming the
    // first missing view for the message below.
    missingId: {
      id = R.id.parentRows;
      LinearLayout parentRows = ViewBindings.findChildViewById(rootView, R.id.parentRows);
      if (parentRows == null) {
        break missingId;
      }

      id = R.id.titleheader;
      TextViewSFUIDisplayBold titleheader = ViewBindings.findChildViewById(rootView, R.id.titleheader);
      if (titleheader == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemWcPredictionGameTableResultHeaderBinding((LinearLayout) rootView, parentRows,
          titleheader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
