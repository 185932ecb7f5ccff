/*
 * Turns the section_scroll_view layout into typed view references. inflate builds the tree and
 * passes its root to bind. bind finds two ClubImage views, two LinearLayouts, a
 * HorizontalScrollView and a LinearLayout, mSectionsContainer, by id, then reuses the root as
 * parentLayout. The resulting fields are final and public, so callers work with these views
 * directly. The first missing id makes bind throw a NullPointerException naming it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;

public final class SectionScrollViewBinding implements ViewBinding {
  /**
   * The same RelativeLayout that bind also stores in parentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubImage bLeft;

  @NonNull
  public final ClubImage bRigth;

  @NonNull
  public final LinearLayout lFadeLeft;

  @NonNull
  public final LinearLayout lFadeRigth;

  @NonNull
  public final HorizontalScrollView mScrollView;

  @NonNull
  public final LinearLayout mSectionsContainer;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Private, so instances only come from bind after all six lookups succeed.
   */
  private SectionScrollViewBinding(@NonNull RelativeLayout rootView, @NonNull ClubImage bLeft,
      @NonNull ClubImage bRigth, @NonNull LinearLayout lFadeLeft, @NonNull LinearLayout lFadeRigth,
      @NonNull HorizontalScrollView mScrollView, @NonNull LinearLayout mSectionsContainer,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.bLeft = bLeft;
    this.bRigth = bRigth;
    this.lFadeLeft = lFadeLeft;
    this.lFadeRigth = lFadeRigth;
    this.mScrollView = mScrollView;
    this.mSectionsContainer = mSectionsContainer;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.section_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionScrollViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookups run in this order, and the error reports whichever required id fails first.
      id = R.id.bLeft;
      ClubImage bLeft = ViewBindings.findChildViewById(rootView, id);
      if (bLeft == null) {
        break missingId;
      }

      id = R.id.bRigth;
      ClubImage bRigth = ViewBindings.findChildViewById(rootView, id);
      if (bRigth == null) {
        break missingId;
      }

      id = R.id.lFadeLeft;
      LinearLayout lFadeLeft = ViewBindings.findChildViewById(rootView, id);
      if (lFadeLeft == null) {
        break missingId;
      }

      id = R.id.lFadeRigth;
      LinearLayout lFadeRigth = ViewBindings.findChildViewById(rootView, id);
      if (lFadeRigth == null) {
        break missingId;
      }

      id = R.id.mScrollView;
      // Each result is cast to its variable's type, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      HorizontalScrollView mScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mScrollView == null) {
        break missingId;
      }

      id = R.id.mSectionsContainer;
      LinearLayout mSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mSectionsContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a layout whose root is not a
      // RelativeLayout fails with ClassCastException, never with the missing-view message.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new SectionScrollViewBinding((RelativeLayout) rootView, bLeft, bRigth, lFadeLeft,
          lFadeRigth, mScrollView, mSectionsContainer, parentLayout);
    }
    // Reached only through a break, with id set to the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
