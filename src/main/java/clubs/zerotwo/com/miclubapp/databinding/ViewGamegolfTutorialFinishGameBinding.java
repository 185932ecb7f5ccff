/*
 * Turns the view_gamegolf_tutorial_finish_game layout into typed view references. inflate builds
 * the tree and hands its root to bind. bind finds an ImageView and a ShapeButtonSFUIDisplayBold by
 * id and reuses the root as tutorialFinishView. A missing child stops bind with a
 * NullPointerException naming its id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ViewGamegolfTutorialFinishGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShapeButtonSFUIDisplayBold next;

  @NonNull
  public final RelativeLayout tutorialFinishView;

  private ViewGamegolfTutorialFinishGameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull ShapeButtonSFUIDisplayBold next,
      @NonNull RelativeLayout tutorialFinishView) {
    // tutorialFinishView and rootView receive the same object from bind.
    this.rootView = rootView;
    this.image = image;
    this.next = next;
    this.tutorialFinishView = tutorialFinishView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGamegolfTutorialFinishGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGamegolfTutorialFinishGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_gamegolf_tutorial_finish_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGamegolfTutorialFinishGameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // If image and next are both absent, the error names image, since it is checked first.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeButtonSFUIDisplayBold next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Not a lookup, so it cannot break out; the cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout tutorialFinishView = (RelativeLayout) rootView;

      return new ViewGamegolfTutorialFinishGameBinding((RelativeLayout) rootView, image, next,
          tutorialFinishView);
    }
    // Reached only through a break, with id holding the absent view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
