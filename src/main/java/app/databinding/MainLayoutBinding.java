package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.button.MaterialButton;

/**
 * A plain holder of view references for the main layout. It has no dirty flags and no rebinding
 * logic.
 */
public final class MainLayoutBinding {
  @NonNull
  public final TemplateView adView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final MaterialButton addGroupButton;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  /**
   * circleSettings and shareCode are bindings of included layouts, and their views are reached
   * through them.
   */
  @NonNull
  public final CircleSettingsBinding circleSettings;

  @NonNull
  public final InviteShareBinding shareCode;

  @NonNull
  public final ImageView exampleBitmap;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView groupsRecycler;

  @NonNull
  public final FrameLayout progressFrame;

  /**
   * Every argument must be non-null. rootLayout takes rootView, the first parameter, not the later
   * layout parameter.
   */
  public MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TemplateView adView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton settingsButton,
      @NonNull MaterialButton addGroupButton, @NonNull MaterialButton createButton,
      @NonNull MaterialButton helpButton, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
      @NonNull FrameLayout frameThree, @NonNull CircleSettingsBinding circleSettings,
      @NonNull InviteShareBinding shareCode, @NonNull ImageView exampleBitmap,
      @NonNull FragmentContainerView view, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView groupsRecycler, @NonNull FrameLayout progressFrame) {
    this.rootLayout = rootView;
    this.adView = adView;
    this.bottomLayout = bottomLayout;
    this.settingsButton = settingsButton;
    this.addGroupButton = addGroupButton;
    this.createButton = createButton;
    this.helpButton = helpButton;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.circleSettings = circleSettings;
    this.shareCode = shareCode;
    this.exampleBitmap = exampleBitmap;
    this.frameLayout = frameLayout;
    this.groupsRecycler = groupsRecycler;
    this.progressFrame = progressFrame;
  }
}
