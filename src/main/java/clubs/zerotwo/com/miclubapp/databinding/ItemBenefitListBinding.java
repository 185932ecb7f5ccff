/*
 * Binds the item_benefit_list layout, whose root is a RelativeLayout, to fourteen typed view
 * fields. Thirteen are children found by ID, and parentLayout is the root itself. Both inflate
 * overloads delegate to bind, which runs the lookups in field order. bind breaks out of its
 * labeled block at the first null and throws with that view's resource name, so a binding object
 * exists only when every lookup succeeded.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemBenefitListBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching the root element; getRoot returns it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView button3;

  /**
   * Looked up under R.id.card_view, so its field name differs in form from its ID.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  /**
   * Despite its name, this is found and typed as a RelativeLayout; the layout must declare it as
   * one, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout imageView2;

  @NonNull
  public final ImageButton imagebutton1;

  @NonNull
  public final ImageButton imagebutton2;

  @NonNull
  public final ImageButton imagebuttonWhatsapp;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than searching
   * the children.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentTextLayout;

  @NonNull
  public final LinearLayout parentTt;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  /**
   * Private so that only bind creates instances, after all thirteen lookups have returned
   * non-null.
   */
  private ItemBenefitListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView button3,
      @NonNull CardView cardView, @NonNull ImageView image, @NonNull RelativeLayout imageView2,
      @NonNull ImageButton imagebutton1, @NonNull ImageButton imagebutton2,
      @NonNull ImageButton imagebuttonWhatsapp, @NonNull LinearLayout linearLayout2,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentTextLayout,
      @NonNull LinearLayout parentTt, @NonNull ProgressBar progress,
      @NonNull TextViewSFUIDisplayThin title1, @NonNull TextViewSFUIDisplayThin title2) {
    this.rootView = rootView;
    this.button3 = button3;
    this.cardView = cardView;
    this.image = image;
    this.imageView2 = imageView2;
    this.imagebutton1 = imagebutton1;
    this.imagebutton2 = imagebutton2;
    this.imagebuttonWhatsapp = imagebuttonWhatsapp;
    this.linearLayout2 = linearLayout2;
    this.parentLayout = parentLayout;
    this.parentTextLayout = parentTextLayout;
    this.parentTt = parentTt;
    this.progress = progress;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and is left detached
   * for the caller to add.
   */
  @NonNull
  public static ItemBenefitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the new root instead of parent; parent only shapes the layout
    // parameters.
    View root = inflater.inflate(R.layout.item_benefit_list, parent, false);
    // addView is called on parent directly, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button3;
      ImageView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // The ID is the snake_case card_view while the local and field are cardView; any rename must
      // update both sides.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView2;
      RelativeLayout imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imagebutton1;
      ImageButton imagebutton1 = ViewBindings.findChildViewById(rootView, id);
      if (imagebutton1 == null) {
        break missingId;
      }

      id = R.id.imagebutton2;
      ImageButton imagebutton2 = ViewBindings.findChildViewById(rootView, id);
      if (imagebutton2 == null) {
        break missingId;
      }

      id = R.id.imagebuttonWhatsapp;
      ImageButton imagebuttonWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonWhatsapp == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The root is used directly without updating id, because findChildViewById looks only below
      // the root; a non-RelativeLayout root fails here with ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.parentTextLayout;
      LinearLayout parentTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentTextLayout == null) {
        break missingId;
      }

      id = R.id.parentTt;
      LinearLayout parentTt = ViewBindings.findChildViewById(rootView, id);
      if (parentTt == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayThin title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; parentLayout and the first argument are
      // the same view.
      return new ItemBenefitListBinding((RelativeLayout) rootView, button3, cardView, image,
          imageView2, imagebutton1, imagebutton2, imagebuttonWhatsapp, linearLayout2, parentLayout,
          parentTextLayout, parentTt, progress, title1, title2);
    }
    // id names the first failing lookup in order, for example the progress ID when progress is
    // absent but title1 and title2 exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
