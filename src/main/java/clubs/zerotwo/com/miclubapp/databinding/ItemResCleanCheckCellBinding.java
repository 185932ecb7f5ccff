/*
 * Gives typed access to the item_res_clean_check_cell layout: a RelativeLayout root with a
 * CheckBox and a text view below it. inflate builds the layout and hands its root to bind. bind
 * looks up the two children by id and throws, naming the first one missing. The root is used both
 * as rootView and as parentLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemResCleanCheckCellBinding implements ViewBinding {
  /**
   * The same object as parentLayout; bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextViewSFUIDisplayRegular textView;

  private ItemResCleanCheckCellBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull RelativeLayout parentLayout,
      @NonNull TextViewSFUIDisplayRegular textView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.parentLayout = parentLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not resolved against a container.
   */
  @NonNull
  public static ItemResCleanCheckCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResCleanCheckCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that the row root comes back for bind; the parent only supplies
    // layout params, and attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_res_clean_check_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResCleanCheckCellBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks to the throw; success returns from inside the block.
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view. If
      // checkbox is absent, the message names checkbox and textView is never looked up.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Unlike the other fields, parentLayout is not looked up: it is the root itself, cast
      // directly. A non-RelativeLayout root fails here, before textView is searched.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.textView;
      TextViewSFUIDisplayRegular textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemResCleanCheckCellBinding((RelativeLayout) rootView, checkbox, parentLayout,
          textView);
    }
    // Turns the remaining id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
