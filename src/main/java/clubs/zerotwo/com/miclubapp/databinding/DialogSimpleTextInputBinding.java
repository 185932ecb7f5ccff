/*
 * Inflates the simple text input dialog layout and binds its views into non-null fields: the
 * accept and cancel cards with their inner layouts and labels, the title, two container layouts
 * and the EditText. Both inflate overloads lead to bind. bind looks up each view by ID in a fixed
 * order and throws on the first one it cannot find, so a successfully built object always has
 * every field set.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class DialogSimpleTextInputBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is a different object from parentLayout, which bind finds
   * by ID among the root's descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView accept;

  @NonNull
  public final RelativeLayout acceptRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayBold acceptTextBtn;

  @NonNull
  public final CardView cancel;

  @NonNull
  public final RelativeLayout cancelRelativeInfo;

  @NonNull
  public final TextViewSFUIDisplayBold cancelTextBtn;

  @NonNull
  public final TextViewSFUIDisplayRegular mainTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentLayout2;

  @NonNull
  public final EditText textField;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already null-checked.
   */
  private DialogSimpleTextInputBinding(@NonNull RelativeLayout rootView, @NonNull CardView accept,
      @NonNull RelativeLayout acceptRelativeInfo, @NonNull TextViewSFUIDisplayBold acceptTextBtn,
      @NonNull CardView cancel, @NonNull RelativeLayout cancelRelativeInfo,
      @NonNull TextViewSFUIDisplayBold cancelTextBtn, @NonNull TextViewSFUIDisplayRegular mainTitle,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentLayout2,
      @NonNull EditText textField) {
    this.rootView = rootView;
    this.accept = accept;
    this.acceptRelativeInfo = acceptRelativeInfo;
    this.acceptTextBtn = acceptTextBtn;
    this.cancel = cancel;
    this.cancelRelativeInfo = cancelRelativeInfo;
    this.cancelTextBtn = cancelTextBtn;
    this.mainTitle = mainTitle;
    this.parentLayout = parentLayout;
    this.parentLayout2 = parentLayout2;
    this.textField = textField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching. The root's XML layout
    // parameters are then not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build the root's layout parameters. Attaching is done by hand below
    // so that bind receives the inflated root, not the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.dialog_simple_text_input, parent, false);
    // If attachToParent is true, parent must not be null, otherwise addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTextInputBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out here with its ID still in id, and later
    // lookups are skipped. For example, if accept and textField are both missing, only accept is
    // named.
    missingId: {
      id = R.id.accept;
      CardView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.acceptRelativeInfo;
      RelativeLayout acceptRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (acceptRelativeInfo == null) {
        break missingId;
      }

      id = R.id.acceptTextBtn;
      TextViewSFUIDisplayBold acceptTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptTextBtn == null) {
        break missingId;
      }

      id = R.id.cancel;
      CardView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelRelativeInfo;
      RelativeLayout cancelRelativeInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelRelativeInfo == null) {
        break missingId;
      }

      id = R.id.cancelTextBtn;
      TextViewSFUIDisplayBold cancelTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextBtn == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextViewSFUIDisplayRegular mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout2;
      LinearLayout parentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout2 == null) {
        break missingId;
      }

      id = R.id.textField;
      EditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, which throws ClassCastException if the layout's
      // top view is another type.
      return new DialogSimpleTextInputBinding((RelativeLayout) rootView, accept,
          acceptRelativeInfo, acceptTextBtn, cancel, cancelRelativeInfo, cancelTextBtn, mainTitle,
          parentLayout, parentLayout2, textField);
    }
    // getResourceName supplies the full name for the error message, such as one ending in
    // id/textField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
