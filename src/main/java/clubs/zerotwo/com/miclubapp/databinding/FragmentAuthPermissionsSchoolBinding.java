/*
 * Gives typed access to the fragment_auth_permissions_school layout. inflate creates the view
 * tree, and bind collects eleven child views by id before the private constructor stores them with
 * the root. Several resource ids use underscores, as in parent_select_type, while the fields are
 * camel case, so the R.id constant used in bind, not the field name, is what ties each field to
 * the layout. A binding is built only when every lookup succeeds.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentAuthPermissionsSchoolBinding implements ViewBinding {
  /**
   * Root ConstraintLayout; the cast in bind requires the passed view to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular introCreate;

  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * parentLayout here is a NestedScrollView below the root, not the root itself.
   */
  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final LinearLayout parentSelectType;

  @NonNull
  public final LinearLayout parentSelectUser;

  @NonNull
  public final ShapeButtonSFUIDisplayBold selectType;

  @NonNull
  public final ShapeButtonSFUIDisplayBold send;

  @NonNull
  public final TextViewSFUIDisplayBold titleCreate;

  @NonNull
  public final TextViewSFUIDisplayBold titleSelectType;

  @NonNull
  public final TextViewSFUIDisplayBold titleSelectUser;

  @NonNull
  public final RecyclerView userList;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument is null.
   */
  private FragmentAuthPermissionsSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular introCreate, @NonNull ProgressBar mServiceProgressView,
      @NonNull NestedScrollView parentLayout, @NonNull LinearLayout parentSelectType,
      @NonNull LinearLayout parentSelectUser, @NonNull ShapeButtonSFUIDisplayBold selectType,
      @NonNull ShapeButtonSFUIDisplayBold send, @NonNull TextViewSFUIDisplayBold titleCreate,
      @NonNull TextViewSFUIDisplayBold titleSelectType,
      @NonNull TextViewSFUIDisplayBold titleSelectUser, @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.introCreate = introCreate;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentSelectType = parentSelectType;
    this.parentSelectUser = parentSelectUser;
    this.selectType = selectType;
    this.send = send;
    this.titleCreate = titleCreate;
    this.titleSelectType = titleSelectType;
    this.titleSelectUser = titleSelectUser;
    this.userList = userList;
  }

  /**
   * Returns the stored root, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent there is nothing to attach to and no container layout params for the root.
   */
  @NonNull
  public static FragmentAuthPermissionsSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static FragmentAuthPermissionsSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root, which bind
    // expects to be the ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_auth_permissions_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root; a found view whose class differs from the type of its local
   * fails the implicit cast with ClassCastException.
   */
  @NonNull
  public static FragmentAuthPermissionsSchoolBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.introCreate;
      TextViewSFUIDisplayRegular introCreate = ViewBindings.findChildViewById(rootView, id);
      if (introCreate == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case. Renaming the id in the
      // layout means changing this constant, not the field.
      id = R.id.parent_select_type;
      LinearLayout parentSelectType = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectType == null) {
        break missingId;
      }

      id = R.id.parent_select_user;
      LinearLayout parentSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectUser == null) {
        break missingId;
      }

      id = R.id.select_type;
      ShapeButtonSFUIDisplayBold selectType = ViewBindings.findChildViewById(rootView, id);
      if (selectType == null) {
        break missingId;
      }

      id = R.id.send;
      ShapeButtonSFUIDisplayBold send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.titleCreate;
      TextViewSFUIDisplayBold titleCreate = ViewBindings.findChildViewById(rootView, id);
      if (titleCreate == null) {
        break missingId;
      }

      id = R.id.title_select_type;
      TextViewSFUIDisplayBold titleSelectType = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectType == null) {
        break missingId;
      }

      id = R.id.title_select_user;
      TextViewSFUIDisplayBold titleSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectUser == null) {
        break missingId;
      }

      id = R.id.userList;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The root is cast here, after the lookups,
      // so a missing child is reported before a wrong root type.
      return new FragmentAuthPermissionsSchoolBinding((ConstraintLayout) rootView, introCreate,
          mServiceProgressView, parentLayout, parentSelectType, parentSelectUser, selectType, send,
          titleCreate, titleSelectType, titleSelectUser, userList);
    }
    // id holds the id of the first failing lookup. For example, if send is absent the message
    // names send, even when later views such as userList are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with that name, so a layout lacking a required id fails as soon
    // as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
