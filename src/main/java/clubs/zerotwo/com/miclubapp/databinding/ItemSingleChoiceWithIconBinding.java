/*
 * Binds the item_single_choice_with_icon tree, a LinearLayout root holding an icon and a text
 * view. bind finds ivItemIcon and then tvItemText, and throws a NullPointerException naming the
 * first one absent; otherwise it returns a binding with both set. There is no parentLayout field,
 * so the root is reached only through getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;

/**
 * A view binding class for the layout file item_single_choice_with_icon.xml
 */
public final class ItemSingleChoiceWithIconBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final TextView tvItemText;

  private ItemSingleChoiceWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemIcon, @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleChoiceWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleChoiceWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the item root; when attachToParent is
    // true the root is added to parent below, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_single_choice_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleChoiceWithIconBinding bind(@NonNull View rootView) {
    int id;
    // id always names the last lookup tried, so a break reports exactly the view that was not
    // found.
    missingId: {
      id = R.id.ivItemIcon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.tvItemText;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view exception.
      return new ItemSingleChoiceWithIconBinding((LinearLayout) rootView, ivItemIcon, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
