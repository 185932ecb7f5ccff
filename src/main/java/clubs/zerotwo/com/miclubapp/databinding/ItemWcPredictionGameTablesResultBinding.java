/*
 * Holds typed references into the item_wc_prediction_game_tables_result layout: its LinearLayout
 * root, the parentColumns LinearLayout and the titleGroup bold text view. A caller inflates
 * through either inflate overload or passes an existing view to bind. Every path ends in bind, so
 * a binding only exists once both children were found.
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

public final class ItemWcPredictionGameTablesResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentColumns;

  @NonNull
  public final TextViewSFUIDisplayBold titleGroup;

  private ItemWcPredictionGameTablesResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentColumns, @NonNull TextViewSFUIDisplayBold titleGroup) {
    this.rootView = rootView;
    this.parentColumns = parentColumns;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcPredictionGameTablesResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root comes back without a parent and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcPredictionGameTablesResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wc_prediction_game_tables_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcPredictionGameTablesResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, parentColumns then titleGroup; if both are absent only
    // parentColumns is reported, since the first break ends the block.
    missingId: {
      id = R.id.parentColumns;
      LinearLayout parentColumns = ViewBindings.findChildViewById(rootView, R.id.parentColumns);
      if (parentColumns == null) {
        break missingId;
      }

      id = R.id.titleGroup;
      TextViewSFUIDisplayBold titleGroup = ViewBindings.findChildViewById(rootView, R.id.titleGroup);
      if (titleGroup == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemWcPredictionGameTablesResultBinding((LinearLayout) rootView, parentColumns,
          titleGroup);
    }
    // getResourceName turns the int id into a package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
