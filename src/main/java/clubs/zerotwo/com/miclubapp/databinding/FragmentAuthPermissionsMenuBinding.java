/*
 * Binds the fragment_auth_permissions_menu layout to typed fields. inflate builds the view tree
 * from the resource and passes its root to bind, which finds twelve child views by id and gives
 * them, with the root, to the private constructor. The fields form two matching groups, each a
 * CardView with a RelativeLayout, a text view and two images, plus a progress bar and a
 * LinearLayout. Every field is final and non-null once a binding exists, because bind throws on
 * the first id it cannot find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentAuthPermissionsMenuBinding implements ViewBinding {
  /**
   * Root layout, a ConstraintLayout; bind casts the given view to this type, so any other root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView createCardBtn;

  @NonNull
  public final ImageView createImageLeftBtn;

  @NonNull
  public final ImageView createImageRightBtn;

  @NonNull
  public final RelativeLayout createRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayRegular createTextBtn;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final CardView myRegisterCardBtn;

  @NonNull
  public final ImageView myRegisterImageLeftBtn;

  @NonNull
  public final ImageView myRegisterImageRightBtn;

  @NonNull
  public final RelativeLayout myRegisterRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayRegular myRegisterTextBtn;

  /**
   * parentLayout is a LinearLayout found among the root's descendants, not the root itself.
   */
  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Only bind calls this, after it has checked each argument for null; the constructor just stores
   * them.
   */
  private FragmentAuthPermissionsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView createCardBtn, @NonNull ImageView createImageLeftBtn,
      @NonNull ImageView createImageRightBtn, @NonNull RelativeLayout createRelativeInfo,
      @NonNull TextViewSFUIDisplayRegular createTextBtn, @NonNull ProgressBar mServiceProgressView,
      @NonNull CardView myRegisterCardBtn, @NonNull ImageView myRegisterImageLeftBtn,
      @NonNull ImageView myRegisterImageRightBtn, @NonNull RelativeLayout myRegisterRelativeInfo,
      @NonNull TextViewSFUIDisplayRegular myRegisterTextBtn, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.createCardBtn = createCardBtn;
    this.createImageLeftBtn = createImageLeftBtn;
    this.createImageRightBtn = createImageRightBtn;
    this.createRelativeInfo = createRelativeInfo;
    this.createTextBtn = createTextBtn;
    this.mServiceProgressView = mServiceProgressView;
    this.myRegisterCardBtn = myRegisterCardBtn;
    this.myRegisterImageLeftBtn = myRegisterImageLeftBtn;
    this.myRegisterImageRightBtn = myRegisterImageRightBtn;
    this.myRegisterRelativeInfo = myRegisterRelativeInfo;
    this.myRegisterTextBtn = myRegisterTextBtn;
    this.parentLayout = parentLayout;
  }

  /**
   * Returns the stored root as a ConstraintLayout, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentAuthPermissionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static FragmentAuthPermissionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root itself, while a non-null
    // parent still supplies layout params that match its type.
    View root = inflater.inflate(R.layout.fragment_auth_permissions_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attached to parent, the root is what bind receives, so the binding's root is the
    // layout root, not the container.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and each found view must match the declared type of its
   * local, or the implicit cast throws ClassCastException.
   */
  @NonNull
  public static FragmentAuthPermissionsMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, and the first one to return null decides which id is reported.
      // For example, a layout missing only myRegisterTextBtn and parentLayout reports
      // myRegisterTextBtn.
      id = R.id.createCardBtn;
      CardView createCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (createCardBtn == null) {
        break missingId;
      }

      id = R.id.createImageLeftBtn;
      ImageView createImageLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (createImageLeftBtn == null) {
        break missingId;
      }

      id = R.id.createImageRightBtn;
      ImageView createImageRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (createImageRightBtn == null) {
        break missingId;
      }

      id = R.id.createRelativeInfo;
      RelativeLayout createRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (createRelativeInfo == null) {
        break missingId;
      }

      id = R.id.createTextBtn;
      TextViewSFUIDisplayRegular createTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (createTextBtn == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.myRegisterCardBtn;
      CardView myRegisterCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterCardBtn == null) {
        break missingId;
      }

      id = R.id.myRegisterImageLeftBtn;
      ImageView myRegisterImageLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterImageLeftBtn == null) {
        break missingId;
      }

      id = R.id.myRegisterImageRightBtn;
      ImageView myRegisterImageRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterImageRightBtn == null) {
        break missingId;
      }

      id = R.id.myRegisterRelativeInfo;
      RelativeLayout myRegisterRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterRelativeInfo == null) {
        break missingId;
      }

      id = R.id.myRegisterTextBtn;
      TextViewSFUIDisplayRegular myRegisterTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (myRegisterTextBtn == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Reached only if all twelve lookups found a view; the root cast comes after them, so a
      // missing child is reported before a wrong root type.
      return new FragmentAuthPermissionsMenuBinding((ConstraintLayout) rootView, createCardBtn,
          createImageLeftBtn, createImageRightBtn, createRelativeInfo, createTextBtn,
          mServiceProgressView, myRegisterCardBtn, myRegisterImageLeftBtn,
          myRegisterImageRightBtn, myRegisterRelativeInfo, myRegisterTextBtn, parentLayout);
    }
    // id was last set to the missing view's id before the break, and getResourceName maps it to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that name, so a layout without a required id fails as soon as bind
    // runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
