/*
 * Builds the view binding for the working-detail screen: inflate loads
 * activity_club_my_working_detail and passes its root to bind, which looks up seven child views by
 * id and wraps them with the root. The lookups run in a fixed order and the first one that fails
 * ends binding with an exception naming that id. Here parentLayout is one of the looked-up
 * children, not the root.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubMyWorkingDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin data;

  @NonNull
  public final ShapeButtonSFUIDisplayBold deleteButton;

  @NonNull
  public final TextView labeltitle;

  @NonNull
  public final RecyclerView listAnswers;

  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * Found by id lookup in bind, unlike the mail-receive binding, where parentLayout is the root
   * itself; the layout therefore needs a view with this id below the root.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final NestedScrollView scrollView2;

  private ActivityClubMyWorkingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayThin data, @NonNull ShapeButtonSFUIDisplayBold deleteButton,
      @NonNull TextView labeltitle, @NonNull RecyclerView listAnswers,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull NestedScrollView scrollView2) {
    this.rootView = rootView;
    this.data = data;
    this.deleteButton = deleteButton;
    this.labeltitle = labeltitle;
    this.listAnswers = listAnswers;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubMyWorkingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubMyWorkingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root by hand. With attachToParent true, parent must
    // not be null or addView fails.
    View root = inflater.inflate(R.layout.activity_club_my_working_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubMyWorkingDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently in progress so the error path can name it.
    int id;
    // Leaving this block with break skips the return and falls through to the exception below.
    missingId: {
      id = R.id.data;
      TextViewSFUIDisplayThin data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ShapeButtonSFUIDisplayBold deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.labeltitle;
      TextView labeltitle = ViewBindings.findChildViewById(rootView, id);
      if (labeltitle == null) {
        break missingId;
      }

      id = R.id.listAnswers;
      RecyclerView listAnswers = ViewBindings.findChildViewById(rootView, id);
      if (listAnswers == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      // A RelativeLayout with this id must exist under the root, in addition to the RelativeLayout
      // root.
      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all seven lookups succeed; a root of
      // another type throws ClassCastException at this point.
      return new ActivityClubMyWorkingDetailBinding((RelativeLayout) rootView, data, deleteButton,
          labeltitle, listAnswers, mServiceProgressView, parentLayout, scrollView2);
    }
    // For example, if data and deleteButton are found but labeltitle is not, id is R.id.labeltitle
    // and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
