/*
 * Declares the groups list screen's views: a recycler for the groups and two floating action
 * buttons for adding a group and opening settings, each stored once from the view the subclass
 * passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unchecked")
public abstract class GroupsListBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final FloatingActionButton addGroupButton;

  @NonNull
  public final FloatingActionButton settingsButton;

  @NonNull
  public final RecyclerView groupsRecycler;

  /**
   * GroupsListBindingImpl passes slots 3, 2, 4 and 1 in this order, so the parameters must not be
   * reordered.
   */
  public GroupsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addGroupButton, FloatingActionButton settingsButton,
      ImageView exampleBitmap, RecyclerView groupsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGroupButton = addGroupButton;
    this.settingsButton = settingsButton;
    this.groupsRecycler = groupsRecycler;
  }
}
