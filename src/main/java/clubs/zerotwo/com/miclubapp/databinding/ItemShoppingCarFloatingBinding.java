/*
 * Binds the item_shopping_car_floating tree: a RelativeLayout root plus four children found by id.
 * Callers use inflate to build and bind a fresh tree, or call bind on a tree they already hold;
 * either way, every field of a returned object is non-null. bind checks shopingCarEvent,
 * shopingCarImage, shopingEvent and textCountShopping in that order. The first one absent aborts
 * with a NullPointerException carrying its resource name.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;

/**
 * A view binding class for the layout file item_shopping_car_floating.xml
 */
public final class ItemShoppingCarFloatingBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout shopingCarEvent;

  @NonNull
  public final ClubImage shopingCarImage;

  @NonNull
  public final LinearLayout shopingEvent;

  @NonNull
  public final TextView textCountShopping;

  private ItemShoppingCarFloatingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout parentLayout, @NonNull RelativeLayout shopingCarEvent,
      @NonNull ClubImage shopingCarImage, @NonNull LinearLayout shopingEvent,
      @NonNull TextView textCountShopping) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.shopingCarEvent = shopingCarEvent;
    this.shopingCarImage = shopingCarImage;
    this.shopingEvent = shopingEvent;
    this.textCountShopping = textCountShopping;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShoppingCarFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppingCarFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the cell root comes back; a given parent still sets its layout
    // params, and addView attaches it only on request. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_shopping_car_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShoppingCarFloatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This runs before any id is assigned, which is legal because every break below comes after
      // an assignment, so id is always set when the error path reads it. A root of the wrong type
      // throws ClassCastException here.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.shopingCarEvent;
      RelativeLayout shopingCarEvent = ViewBindings.findChildViewById(rootView, id);
      if (shopingCarEvent == null) {
        break missingId;
      }

      id = R.id.shopingCarImage;
      ClubImage shopingCarImage = ViewBindings.findChildViewById(rootView, id);
      if (shopingCarImage == null) {
        break missingId;
      }

      id = R.id.shopingEvent;
      LinearLayout shopingEvent = ViewBindings.findChildViewById(rootView, id);
      if (shopingEvent == null) {
        break missingId;
      }

      id = R.id.textCountShopping;
      TextView textCountShopping = ViewBindings.findChildViewById(rootView, id);
      if (textCountShopping == null) {
        break missingId;
      }

      return new ItemShoppingCarFloatingBinding((RelativeLayout) rootView, parentLayout,
          shopingCarEvent, shopingCarImage, shopingEvent, textCountShopping);
    }
    // The message shows the resource name of the first child not found, such as the one for
    // textCountShopping when the count label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
