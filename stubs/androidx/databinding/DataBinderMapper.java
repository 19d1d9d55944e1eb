// Stands in for the data-binding runtime's androidx.databinding.DataBinderMapper: maps a layout id
// to the binding that binds it. The app's generated DataBinderMapperImpl extends it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
