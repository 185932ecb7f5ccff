/*
 * Binds a single table cell from item_wc_prediction_game_table_result_cell_with_flag, made of a
 * flag image beside a text, under a LinearLayout root. inflate builds the tree and bind finds the
 * two children by id before returning the instance. A missing child makes bind throw a
 * NullPointerException that names its id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWcPredictionGameTableResultCellWithFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id flag among the root's descendants.
   */
  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextViewSFUIDisplayRegular text;

  private ItemWcPredictionGameTableResultCellWithFlagBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView flag, @NonNull TextViewSFUIDisplayRegular text) {
    this.rootView = rootView;
    this.flag = flag;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcPredictionGameTableResultCellWithFlagBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcPredictionGameTableResultCellWithFlagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so a true attachToParent relies on the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wc_prediction_game_table_result_cell_with_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcPredictionGameTableResultCellWithFlagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // flag is looked up before text, so with both absent the message names flag.
    missingId: {
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewSFUIDisplayRegular text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout,
      // after both children were found.
      return new ItemWcPredictionGameTableResultCellWithFlagBinding((LinearLayout) rootView, flag,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
