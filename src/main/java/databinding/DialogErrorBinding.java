package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.symelor.weather.R;

/**
 * Binding for dialog_error, the body of the "unable to get weather" dialog. It has no child views
 * to look up.
 */
public final class DialogErrorBinding {
  private final LinearLayout rootView;

  private DialogErrorBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogErrorBinding bind(View rootView) {
    return new DialogErrorBinding((LinearLayout) rootView);
  }
}
