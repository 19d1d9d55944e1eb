/*
 * Holds references to the main screen's views: a native ad template, a bottom row of map-type,
 * invite, area and members buttons, several overlay frames, a members recycler, and two nested
 * bindings for the circle settings and invite-share panels. Unlike the ViewDataBinding classes, it
 * keeps no flags and schedules no passes; it only stores what its constructor receives.
 */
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

public final class MainLayoutBinding {
  @NonNull
  public final TemplateView adView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton mapTypeButton;

  @NonNull
  public final MaterialButton inviteButton;

  @NonNull
  public final MaterialButton areaButton;

  @NonNull
  public final MaterialButton membersButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout usersFrame;

  @NonNull
  public final FrameLayout shareFrame;

  @NonNull
  public final FrameLayout circleFrame;

  /**
   * circleSettings keeps its own dirty flags and rebinds itself; this holder plays no part in
   * that.
   */
  @NonNull
  public final CircleSettingsBinding circleSettings;

  /**
   * Non-null here, unlike the nullable shareCode field in GroupChoiceBinding.
   */
  @NonNull
  public final InviteShareBinding shareCode;

  @NonNull
  public final ImageView exampleBitmap;

  @NonNull
  public final FrameLayout menuFrame;

  @NonNull
  public final RecyclerView usersRecycler;

  @NonNull
  public final FrameLayout progressFrame;

  /**
   * rootView is stored as rootLayout. Many arguments share a type, so a swap would still compile;
   * callers must keep this order.
   */
  public MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TemplateView adView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialButton mapTypeButton,
      @NonNull MaterialButton inviteButton, @NonNull MaterialButton areaButton,
      @NonNull MaterialButton membersButton, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout usersFrame, @NonNull FrameLayout shareFrame,
      @NonNull FrameLayout circleFrame, @NonNull CircleSettingsBinding circleSettings,
      @NonNull InviteShareBinding shareCode, @NonNull ImageView exampleBitmap,
      @NonNull FragmentContainerView view, @NonNull FrameLayout menuFrame,
      @NonNull RecyclerView usersRecycler, @NonNull FrameLayout progressFrame) {
    this.rootLayout = rootView;
    this.adView = adView;
    this.bottomLayout = bottomLayout;
    this.mapTypeButton = mapTypeButton;
    this.inviteButton = inviteButton;
    this.areaButton = areaButton;
    this.membersButton = membersButton;
    this.usersFrame = usersFrame;
    this.shareFrame = shareFrame;
    this.circleFrame = circleFrame;
    this.circleSettings = circleSettings;
    this.shareCode = shareCode;
    this.exampleBitmap = exampleBitmap;
    this.menuFrame = menuFrame;
    this.usersRecycler = usersRecycler;
    this.progressFrame = progressFrame;
  }
}
