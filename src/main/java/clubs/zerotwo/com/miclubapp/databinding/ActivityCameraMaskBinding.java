/*
 * Holds typed references to the camera screen's views: a preview surface, a capture card with its
 * label and a switch-camera card, all under a ConstraintLayout root. Both inflate overloads build
 * the layout and pass its root to bind. bind resolves each required child by id, in alphabetical
 * order of id name, and either builds the holder or throws as soon as one id is absent. Callers
 * then read the final fields, and no lookup is repeated.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityCameraMaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView cameraPreview;

  @NonNull
  public final CardView captureBtn;

  @NonNull
  public final TextViewSFUIDisplayBold captureBtnText;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child. It always refers to the whole layout.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CardView switchCameraBtn;

  private ActivityCameraMaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull SurfaceView cameraPreview, @NonNull CardView captureBtn,
      @NonNull TextViewSFUIDisplayBold captureBtnText, @NonNull ConstraintLayout parentLayout,
      @NonNull CardView switchCameraBtn) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.captureBtn = captureBtn;
    this.captureBtnText = captureBtnText;
    this.parentLayout = parentLayout;
    this.switchCameraBtn = switchCameraBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and the caller must place it somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters and
    // the add below is explicit. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_camera_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraMaskBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the error names the first missing view. For example, a layout lacking captureBtn reports
    // captureBtn even though cameraPreview was found.
    missingId: {
      id = R.id.cameraPreview;
      SurfaceView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.captureBtn;
      CardView captureBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureBtn == null) {
        break missingId;
      }

      id = R.id.captureBtnText;
      TextViewSFUIDisplayBold captureBtnText = ViewBindings.findChildViewById(rootView, id);
      if (captureBtnText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.switchCameraBtn;
      CardView switchCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraBtn == null) {
        break missingId;
      }

      return new ActivityCameraMaskBinding((ConstraintLayout) rootView, cameraPreview, captureBtn,
          captureBtnText, parentLayout, switchCameraBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
