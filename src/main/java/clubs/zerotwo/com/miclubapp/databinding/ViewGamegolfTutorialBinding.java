/*
 * Turns the view_gamegolf_tutorial layout into typed view references. inflate builds the tree from
 * the layout resource and passes its root to bind. bind finds image, image_close,
 * image_close_action and next by id and reuses the root as tutorialView. tutorialView and
 * getRoot() are therefore the same RelativeLayout. The first missing id ends bind with a
 * NullPointerException naming it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ViewGamegolfTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageClose;

  @NonNull
  public final ImageView imageCloseAction;

  @NonNull
  public final ShapeButtonSFUIDisplayBold next;

  @NonNull
  public final RelativeLayout tutorialView;

  /**
   * Private, so every instance comes from bind with all four children already found.
   */
  private ViewGamegolfTutorialBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout imageClose, @NonNull ImageView imageCloseAction,
      @NonNull ShapeButtonSFUIDisplayBold next, @NonNull RelativeLayout tutorialView) {
    this.rootView = rootView;
    this.image = image;
    this.imageClose = imageClose;
    this.imageCloseAction = imageCloseAction;
    this.next = next;
    this.tutorialView = tutorialView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGamegolfTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGamegolfTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_gamegolf_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGamegolfTutorialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is imageClose; the id string must match
      // the layout for this lookup to succeed.
      id = R.id.image_close;
      LinearLayout imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_close_action;
      ImageView imageCloseAction = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseAction == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeButtonSFUIDisplayBold next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Cast from the root rather than searched for, so this step never breaks out but throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout tutorialView = (RelativeLayout) rootView;

      return new ViewGamegolfTutorialBinding((RelativeLayout) rootView, image, imageClose,
          imageCloseAction, next, tutorialView);
    }
    // Reached only via a break, so id names the first of the four children that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
