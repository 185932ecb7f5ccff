/*
 * Binds the fifteen child views of the fragment_tokens_golf_main layout to final fields, with a
 * ConstraintLayout as the root. Either inflate overload inflates the layout and hands the result
 * to bind, which looks up the children by ID in declaration order and builds the binding only once
 * all of them are present. If any lookup returns null, bind throws and names the first missing ID,
 * so a caller never sees a binding with an empty field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class FragmentTokensGolfMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot can return that type. parentLayout is assigned
   * separately, from its own lookup by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayBold headerLabel;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageView myTokensArrowIcon;

  @NonNull
  public final CardView myTokensCardBtn;

  @NonNull
  public final ImageView myTokensIconBtn;

  @NonNull
  public final TextViewSFUIDisplayBold myTokensTextBtn;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final RelativeLayout parentTopButtons;

  @NonNull
  public final RecyclerView recyclerTokens;

  @NonNull
  public final CardView shoppingCardBgBtn;

  @NonNull
  public final RelativeLayout shoppingCardBtn;

  @NonNull
  public final ImageView shoppingIconBtn;

  @NonNull
  public final TextView textCountShopping;

  /**
   * Three parameters are ImageView, three are TextViewSFUIDisplayBold and two are CardView, so the
   * call in bind must keep this exact order or views of the same type would be swapped without any
   * compile error.
   */
  private FragmentTokensGolfMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayBold headerLabel, @NonNull ProgressBar mServiceProgressView,
      @NonNull ImageView myTokensArrowIcon, @NonNull CardView myTokensCardBtn,
      @NonNull ImageView myTokensIconBtn, @NonNull TextViewSFUIDisplayBold myTokensTextBtn,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull LinearLayout parentFieldsLayout,
      @NonNull ConstraintLayout parentLayout, @NonNull RelativeLayout parentTopButtons,
      @NonNull RecyclerView recyclerTokens, @NonNull CardView shoppingCardBgBtn,
      @NonNull RelativeLayout shoppingCardBtn, @NonNull ImageView shoppingIconBtn,
      @NonNull TextView textCountShopping) {
    this.rootView = rootView;
    this.headerLabel = headerLabel;
    this.mServiceProgressView = mServiceProgressView;
    this.myTokensArrowIcon = myTokensArrowIcon;
    this.myTokensCardBtn = myTokensCardBtn;
    this.myTokensIconBtn = myTokensIconBtn;
    this.myTokensTextBtn = myTokensTextBtn;
    this.noDataFoundText = noDataFoundText;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.parentTopButtons = parentTopButtons;
    this.recyclerTokens = recyclerTokens;
    this.shoppingCardBgBtn = shoppingCardBgBtn;
    this.shoppingCardBtn = shoppingCardBtn;
    this.shoppingIconBtn = shoppingIconBtn;
    this.textCountShopping = textCountShopping;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent container; the result is detached, and the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static FragmentTokensGolfMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails with NullPointerException at addView.
   */
  @NonNull
  public static FragmentTokensGolfMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as this layout's own top view, which bind
    // needs; parent, if given, still decides which type of layout parameters the root receives.
    View root = inflater.inflate(R.layout.fragment_tokens_golf_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the top view of this layout; passing any other view makes a child lookup or the
   * ConstraintLayout cast fail.
   */
  @NonNull
  public static FragmentTokensGolfMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    // At every break, id names the view just looked up, so the code after the block reports the
    // exact view that was missing.
    missingId: {
      id = R.id.headerLabel;
      TextViewSFUIDisplayBold headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.myTokensArrowIcon;
      ImageView myTokensArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (myTokensArrowIcon == null) {
        break missingId;
      }

      id = R.id.myTokensCardBtn;
      CardView myTokensCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (myTokensCardBtn == null) {
        break missingId;
      }

      id = R.id.myTokensIconBtn;
      ImageView myTokensIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (myTokensIconBtn == null) {
        break missingId;
      }

      id = R.id.myTokensTextBtn;
      TextViewSFUIDisplayBold myTokensTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (myTokensTextBtn == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentTopButtons;
      RelativeLayout parentTopButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentTopButtons == null) {
        break missingId;
      }

      id = R.id.recyclerTokens;
      RecyclerView recyclerTokens = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTokens == null) {
        break missingId;
      }

      id = R.id.shoppingCardBgBtn;
      CardView shoppingCardBgBtn = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCardBgBtn == null) {
        break missingId;
      }

      id = R.id.shoppingCardBtn;
      RelativeLayout shoppingCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCardBtn == null) {
        break missingId;
      }

      id = R.id.shoppingIconBtn;
      ImageView shoppingIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (shoppingIconBtn == null) {
        break missingId;
      }

      id = R.id.textCountShopping;
      TextView textCountShopping = ViewBindings.findChildViewById(rootView, id);
      if (textCountShopping == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException even though all fifteen children were found.
      return new FragmentTokensGolfMainBinding((ConstraintLayout) rootView, headerLabel,
          mServiceProgressView, myTokensArrowIcon, myTokensCardBtn, myTokensIconBtn,
          myTokensTextBtn, noDataFoundText, parentFieldsLayout, parentLayout, parentTopButtons,
          recyclerTokens, shoppingCardBgBtn, shoppingCardBtn, shoppingIconBtn, textCountShopping);
    }
    // For example, if only textCountShopping is absent, the first fourteen lookups pass, id ends
    // as R.id.textCountShopping, and the message ends with its full resource name, such as
    // package:id/textCountShopping.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
