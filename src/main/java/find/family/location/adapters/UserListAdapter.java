/*
 * Fills a RecyclerView with one status card per tracked user, showing name, avatar, battery bar,
 * location freshness, satellite count, accuracy grade, speed and last network contact.
 * onBindViewHolder derives each card's state by comparing the User's timestamps and readings with
 * the current time. It also reads two values from the "data" SharedPreferences: the selected
 * user's id, stored under the key given as targetUserWithGroupId, and the is_miles unit choice.
 * Tapping a card hands the user to onTargetUserChanged through UserSelectClickListener, and the
 * refresh button sends a force update through ForceUpdateClickListener.
 */
package find.family.location.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.analytics.Utils;

import find.family.location.R;
import find.family.location.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import androidx.core.content.ContextCompat;

public final class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {
    /**
     * Used for inflation, resources, colors and preferences, and for the toast that
     * ForceUpdateClickListener shows.
     */
    public Context context;
    /**
     * Row count and row content come straight from this list by position.
     */
    public final List<User> data;
    /**
     * Called with the tapped user; its return value is ignored.
     */
    public final Function1<User, Unit> onTargetUserChanged;
    /**
     * A preference key, not an id: the value stored under it is the id of the user whose card gets
     * a highlighted stroke.
     */
    public final String targetUserWithGroupId;

    /**
     * Holds every view a user card updates, looked up once when the row is created.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView internetText;

        public TextView gpsText;

        public TextView gpsDisabledText;

        public TextView satellitesText;

        public TextView accuracyText;

        public TextView speedText;

        public TextView percentageText;

        public FrameLayout batteryLevelFrame;

        public MaterialCardView cardView;

        public ImageView avatarImage;

        public ImageView networkDot;

        public ImageView gpsDot;

        public ImageView accuracyDot;

        public ImageView satellitesDot;

        public MaterialButton refreshButton;

        public ImageView networkConnectingIcon;

        public ImageView gpsConnectingIcon;

        public LinearLayout batteryLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            // Each lookup is checked right after it runs, so a layout missing any of these ids
            // fails when the row is created, with the lookup named in the message, rather than
            // later during binding.
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View foundNameText = itemView.findViewById(R.id.tv_name);
            nameText = (TextView) foundNameText;
            Intrinsics.checkNotNullExpressionValue(foundNameText, "itemView.findViewById(R.id.tv_name)");
            View foundInternetText = itemView.findViewById(R.id.tv_internet);
            internetText = (TextView) foundInternetText;
            Intrinsics.checkNotNullExpressionValue(foundInternetText, "itemView.findViewById(R.id.tv_internet)");
            View foundGpsText = itemView.findViewById(R.id.tv_gps);
            gpsText = (TextView) foundGpsText;
            Intrinsics.checkNotNullExpressionValue(foundGpsText, "itemView.findViewById(R.id.tv_gps)");
            View foundGpsDisabledText = itemView.findViewById(R.id.tv_gps_disabled);
            gpsDisabledText = (TextView) foundGpsDisabledText;
            Intrinsics.checkNotNullExpressionValue(foundGpsDisabledText, "itemView.findViewById(R.id.tv_gps_disabled)");
            View foundSatellitesText = itemView.findViewById(R.id.tv_satellites);
            satellitesText = (TextView) foundSatellitesText;
            Intrinsics.checkNotNullExpressionValue(foundSatellitesText, "itemView.findViewById(R.id.tv_satellites)");
            View foundAccuracyText = itemView.findViewById(R.id.tv_accuracy);
            accuracyText = (TextView) foundAccuracyText;
            Intrinsics.checkNotNullExpressionValue(foundAccuracyText, "itemView.findViewById(R.id.tv_accuracy)");
            View foundSpeedText = itemView.findViewById(R.id.tv_speed);
            speedText = (TextView) foundSpeedText;
            Intrinsics.checkNotNullExpressionValue(foundSpeedText, "itemView.findViewById(R.id.tv_speed)");
            View foundPercentageText = itemView.findViewById(R.id.tv_percentage);
            percentageText = (TextView) foundPercentageText;
            Intrinsics.checkNotNullExpressionValue(foundPercentageText, "itemView.findViewById(R.id.tv_percentage)");
            View foundBatteryLevelFrame = itemView.findViewById(R.id.fl_level);
            batteryLevelFrame = (FrameLayout) foundBatteryLevelFrame;
            Intrinsics.checkNotNullExpressionValue(foundBatteryLevelFrame, "itemView.findViewById(R.id.fl_level)");
            MaterialCardView materialCardView = (MaterialCardView) itemView.findViewById(R.id.cv_image_wrapper);
            Intrinsics.checkNotNullExpressionValue(materialCardView, "itemView.findViewById(R.id.cv_image_wrapper)");
            View foundCardView = itemView.findViewById(R.id.cv_rv_item);
            cardView = (MaterialCardView) foundCardView;
            Intrinsics.checkNotNullExpressionValue(foundCardView, "itemView.findViewById(R.id.cv_rv_item)");
            View foundAvatarImage = itemView.findViewById(R.id.iv_avatar);
            avatarImage = (ImageView) foundAvatarImage;
            Intrinsics.checkNotNullExpressionValue(foundAvatarImage, "itemView.findViewById(R.id.iv_avatar)");
            View foundNetworkDot = itemView.findViewById(R.id.iv_dot_network);
            networkDot = (ImageView) foundNetworkDot;
            Intrinsics.checkNotNullExpressionValue(foundNetworkDot, "itemView.findViewById(R.id.iv_dot_network)");
            View foundGpsDot = itemView.findViewById(R.id.iv_dot_gps);
            gpsDot = (ImageView) foundGpsDot;
            Intrinsics.checkNotNullExpressionValue(foundGpsDot, "itemView.findViewById(R.id.iv_dot_gps)");
            View foundAccuracyDot = itemView.findViewById(R.id.iv_dot_accuracy);
            accuracyDot = (ImageView) foundAccuracyDot;
            Intrinsics.checkNotNullExpressionValue(foundAccuracyDot, "itemView.findViewById(R.id.iv_dot_accuracy)");
            View foundSatellitesDot = itemView.findViewById(R.id.iv_dot_satellites);
            satellitesDot = (ImageView) foundSatellitesDot;
            Intrinsics.checkNotNullExpressionValue(foundSatellitesDot, "itemView.findViewById(R.id.iv_dot_satellites)");
            View foundRefreshButton = itemView.findViewById(R.id.iv_refresh);
            refreshButton = (MaterialButton) foundRefreshButton;
            Intrinsics.checkNotNullExpressionValue(foundRefreshButton, "itemView.findViewById(R.id.iv_refresh)");
            View foundNetworkConnectingIcon = itemView.findViewById(R.id.iv_network_connecting);
            networkConnectingIcon = (ImageView) foundNetworkConnectingIcon;
            Intrinsics.checkNotNullExpressionValue(foundNetworkConnectingIcon, "itemView.findViewById(R.id.iv_network_connecting)");
            View foundGpsConnectingIcon = itemView.findViewById(R.id.iv_gps_connecting);
            gpsConnectingIcon = (ImageView) foundGpsConnectingIcon;
            Intrinsics.checkNotNullExpressionValue(foundGpsConnectingIcon, "itemView.findViewById(R.id.iv_gps_connecting)");
            View foundBatteryLayout = itemView.findViewById(R.id.battery_layout);
            batteryLayout = (LinearLayout) foundBatteryLayout;
            Intrinsics.checkNotNullExpressionValue(foundBatteryLayout, "itemView.findViewById(R.id.battery_layout)");
        }
    }

    public UserListAdapter(Context context, List<User> data, Function1<? super User, Unit> changeTargetUserCallback, String targetUserWithGroupId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(changeTargetUserCallback, "changeTargetUserCallback");
        Intrinsics.checkNotNullParameter(targetUserWithGroupId, "targetUserWithGroupId");
        this.context = context;
        this.data = data;
        // The callback accepts a supertype of User, and this unchecked cast narrows it to a User
        // consumer; UserSelectClickListener passes it a User.
        onTargetUserChanged = (Function1<User, Unit>)changeTargetUserCallback;
        this.targetUserWithGroupId = targetUserWithGroupId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Read on every bind, so a new selection shows once rows are rebound; a missing key gives
        // null and no card is highlighted.
        String targetUserId = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(targetUserWithGroupId, null);
        User user = data.get(position);
        holder.nameText.setText(user.getName());
        ViewGroup.LayoutParams layoutParams = holder.batteryLevelFrame.getLayoutParams();
        // Scales the full bar width, in pixels, by the battery percentage. For example, with a
        // width dimension of 120 px and 25% battery, 120 / 100 * 25 = 30 px; the cast truncates
        // any fraction.
        layoutParams.width = (int) (context.getResources().getDimension(R.dimen.battery_width) / 100 * user.getBatteryLevel());
        // Below 30% the bar uses the low-battery color; 30 itself counts as normal.
        if (user.getBatteryLevel() < 30) {
            holder.batteryLevelFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.battery_low));
        } else {
            holder.batteryLevelFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.battery));
        }
        // Replaced on each bind, so a recycled card acts on the user now at this position.
        holder.cardView.setOnClickListener(new UserSelectClickListener(this, user));
        // Only the card whose id equals the stored target gets a 3 px stroke. Every other card is
        // reset to 0, which also clears a stroke left on a recycled row.
        if (targetUserId == null || !Intrinsics.areEqual(targetUserId, user.getId())) {
            holder.cardView.setStrokeWidth(0);
        } else {
            holder.cardView.setStrokeWidth(3);
        }
        // Picasso loads the avatar into the row's image and shows the default avatar drawable
        // while loading and on error.
        RequestCreator request = Picasso.get().load(user.getAvatar());
        request.placeholder(R.drawable.avatar);
        request.error(R.drawable.avatar);
        request.into(holder.avatarImage);
        // a location update counts as current for 10 minutes
        if (user.getUpdate() + 600000 > System.currentTimeMillis()) {
            // Fresh location: stop the connecting animation, hide its icon and mark GPS green.
            holder.gpsConnectingIcon.clearAnimation();
            holder.gpsConnectingIcon.setVisibility(View.GONE);
            holder.gpsDot.setColorFilter(ContextCompat.getColor(context, R.color.green));
            // The satellites dot is green only when at least one satellite was reported.
            if (user.getSatellites() > 0) {
                holder.satellitesDot.setColorFilter(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.satellitesDot.setColorFilter(ContextCompat.getColor(context, R.color.gray));
            }
            TextView textView = holder.gpsText;
            Long lastUpdate = user.getUpdate();
            textView.setText(Utils.formatCurrentTime(lastUpdate));
            // Any provider other than "gps", including null, is labeled network.
            String provider = Intrinsics.areEqual(user.getLocationProvider(), "gps") ? "gps" : "network";
            // LOW is the default grade; the branches below set the dot color and raise the label
            // where needed.
            String text = "LOW";
            // For gps fixes the satellite count picks the rules. Below 8 satellites, the best
            // grade is MEDIUM, at 10 or less. From 8 to 15, accuracy is graded in bands up to 20
            // and up to 40. Any other count, 16 or more or negative, gives HIGH at 10 or less and
            // MEDIUM above. For example, 12 satellites at 25 falls in the second band: yellow,
            // MEDIUM.
            if (Intrinsics.areEqual(user.getLocationProvider(), "gps")) {
                int i = user.getSatellites();
                if (0 <= i && i < 8) {
                    if (user.getLocationAccuracy() > 10.0f) {
                        holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.red));
                    } else {
                        holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
                        text = "MEDIUM";
                    }
                } else if (8 <= i && i < 16) {
                    double accuracy = user.getLocationAccuracy();
                    // A negative accuracy fits neither band and is graded red, LOW.
                    if (0.0 <= accuracy && accuracy <= 20.0) {
                        holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.green));
                        text = "HIGH";
                    } else if (20.0 < accuracy && accuracy <= 40.0) {
                        holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
                        text = "MEDIUM";
                    } else {
                        holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.red));
                        text = "LOW";
                    }
                } else if (user.getLocationAccuracy() > 10.0f) {
                    holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
                    text = "MEDIUM";
                } else {
                    holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.green));
                    text = "HIGH";
                }
            } else {
                // Other providers are graded on accuracy alone: up to 10 is HIGH and above 10 up
                // to 25 is MEDIUM. Anything else, negatives included, keeps LOW with a red dot.
                // For example, 18 gives yellow, MEDIUM.
                double accuracy = user.getLocationAccuracy();
                if (0.0 <= accuracy && accuracy <= 10.0) {
                    holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.green));
                    text = "HIGH";
                } else if (10.0 < accuracy && accuracy <= 25.0) {
                    holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
                    text = "MEDIUM";
                } else {
                    holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.red));
                }
            }
            // The grade appears in lower case inside the accuracy text, for example "high".
            String text1 = text.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(text1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            // For example, 9 satellites from gps reads "9 (gps)".
            holder.satellitesText.setText(user.getSatellites() + " (" + provider + ')');
            // is_miles defaults to false, so metric is shown until it is set. Accuracy times 1.094
            // gives yards and speed times 2.237 gives mph. For example, 10 shows as "11 yd (high)"
            // and 5 as "11 mph", since DecimalFormat("0") rounds to whole numbers.
            if (context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("is_miles", false)) {
                holder.accuracyText.setText(new DecimalFormat("0").format(user.getLocationAccuracy() * 1.094) + " yd (" + text1 + ')');
                holder.speedText.setText(new DecimalFormat("0").format(user.getSpeed() * 2.237) + " mph");
            } else {
                holder.accuracyText.setText(new DecimalFormat("0").format(Float.valueOf(user.getLocationAccuracy())) + " m (" + text1 + ')');
                // Speed times 3.6 gives km/h; for example, 5 shows as "18 km/h".
                holder.speedText.setText(new DecimalFormat("0").format(user.getSpeed() * 3.6) + " km/h");
            }
        } else {
            // Stale or missing location: the readings become zeros and every location dot goes
            // gray.
            holder.satellitesText.setText("0");
            holder.accuracyText.setText("0");
            holder.speedText.setText("0.00");
            holder.gpsDot.setColorFilter(ContextCompat.getColor(context, R.color.gray));
            holder.satellitesDot.setColorFilter(ContextCompat.getColor(context, R.color.gray));
            holder.accuracyDot.setColorFilter(ContextCompat.getColor(context, R.color.gray));
            // Starting only when no animation is attached keeps a rebind from restarting it
            // mid-cycle.
            if (holder.gpsConnectingIcon.getAnimation() == null) {
                holder.gpsConnectingIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.connetcting));
            }
            holder.gpsConnectingIcon.setVisibility(View.VISIBLE);
            holder.gpsText.setText(context.getString(R.string.connecting));
        }
        // The network side counts as offline only when both the last attempt and the last location
        // update are 10 minutes (600000 ms) old or more. For example, an attempt 2 minutes ago
        // keeps it online even if the location is stale.
        if (user.getTryUpdate() + 600000 <= System.currentTimeMillis() && user.getUpdate() + 600000 <= System.currentTimeMillis()) {
            // Offline cards hide the battery row and show the connecting state.
            holder.batteryLayout.setVisibility(View.GONE);
            holder.networkDot.setColorFilter(ContextCompat.getColor(context, R.color.gray));
            if (holder.networkConnectingIcon.getAnimation() == null) {
                holder.networkConnectingIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.connetcting));
            }
            holder.networkConnectingIcon.setVisibility(View.VISIBLE);
            holder.internetText.setText(context.getString(R.string.connecting));
            // A recycled row may still hide the GPS text behind the disabled label.
            holder.gpsDisabledText.setVisibility(View.GONE);
            holder.gpsText.setVisibility(View.VISIBLE);
        } else {
            // Online: stop and hide the animated icon and turn the network dot green.
            holder.networkConnectingIcon.clearAnimation();
            holder.networkConnectingIcon.setVisibility(View.GONE);
            holder.networkDot.setColorFilter(ContextCompat.getColor(context, R.color.green));
            TextView textView = holder.internetText;
            Long lastSeen;
            // Last seen is the later of the two timestamps; for example, tryUpdate 1000 and update
            // 2000 shows 2000.
            if (user.getTryUpdate() < user.getUpdate()) {
                lastSeen = user.getUpdate();
            } else {
                lastSeen = user.getTryUpdate();
            }
            textView.setText(Utils.formatCurrentTime(lastSeen));
            holder.percentageText.setText(user.getBatteryLevel() + " %");
            holder.batteryLayout.setVisibility(View.VISIBLE);
            // When location is off, the disabled label replaces the GPS text and the GPS dot turns
            // red, overriding the green or gray set above.
            if (user.getLocationEnabled()) {
                holder.gpsDisabledText.setVisibility(View.GONE);
                holder.gpsText.setVisibility(View.VISIBLE);
            } else {
                holder.gpsDisabledText.setVisibility(View.VISIBLE);
                holder.gpsText.setVisibility(View.GONE);
                holder.gpsDot.setColorFilter(ContextCompat.getColor(context, R.color.red));
            }
        }
        holder.refreshButton.setOnClickListener(new ForceUpdateClickListener(this, user));
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Rows use rv_user_on_map, inflated without attaching so the RecyclerView can add them
        // itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.rv_user_on_map, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new UserViewHolder(inflate);
    }
}
