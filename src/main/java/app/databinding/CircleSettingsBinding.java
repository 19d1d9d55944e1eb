/*
 * Declares the view references of the circle settings panel: two buttons, two checkboxes, a radius
 * slider and an included text form that has its own binding. The fields are final and set once by
 * the constructor, which an implementing subclass calls with views it has already found in the
 * inflated layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;

@SuppressWarnings("unchecked")
public abstract class CircleSettingsBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialCheckBox enterCircleCheckBox;

  @NonNull
  public final MaterialCheckBox leaveCircleCheckBox;

  @NonNull
  public final EtFormBinding nameForm;

  @NonNull
  public final Slider radiusSlider;

  /**
   * _localFieldCount is passed to the base class, which sizes its table of observed local fields
   * from it.
   */
  public CircleSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton removeButton, MaterialButton saveButton,
      MaterialCheckBox enterCircleCheckBox, MaterialCheckBox leaveCircleCheckBox, EtFormBinding nameForm,
      Slider radiusSlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.removeButton = removeButton;
    this.saveButton = saveButton;
    this.enterCircleCheckBox = enterCircleCheckBox;
    this.leaveCircleCheckBox = leaveCircleCheckBox;
    this.nameForm = nameForm;
    this.radiusSlider = radiusSlider;
  }
}
