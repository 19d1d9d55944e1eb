/*
 * Picks, for a layout id passed in by the data-binding runtime, which binding class to build over
 * the already inflated view. The component is handed to that binding unchanged.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.CircleSettingsBindingImpl;
import app.databinding.EditFieldBinding;
import app.databinding.GroupChoiceBindingImpl;
import app.databinding.GroupsListBindingImpl;
import app.databinding.LoginBindingImpl;
import app.databinding.PasswordRecoveryBindingImpl;
import app.databinding.RegisterBindingImpl;

import find.family.location.R;

/**
 * Maps each data-bound layout of the app to the binding class that binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The ids are tested one after another. The binding names do not follow the layout names:
    // activity_main gets GroupsListBindingImpl and activity_auth gets LoginBindingImpl.
    if (layoutId == R.layout.activity_main) {
      return new GroupsListBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_auth) {
      return new LoginBindingImpl(component, view);
    } else if (layoutId == R.layout.et_form) {
      return new EditFieldBinding(component, view);
    } else if (layoutId == R.layout.activity_register) {
      return new RegisterBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_password_recovery) {
      return new PasswordRecoveryBindingImpl(component, view);
    } else if (layoutId == R.layout.activity_add_group) {
      return new GroupChoiceBindingImpl(component, view);
    } else if (layoutId == R.layout.circle_settings) {
      return new CircleSettingsBindingImpl(component, view);
    }
    // Any layout not listed here gets null, so the caller receives no binding for it.
    return null;
  }
}
