package find.family.location.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;

import find.family.location.tracking.LocationRequestTask;
import find.family.location.tracking.LocationTracker;

public final class ActivityReceiver extends BroadcastReceiver {
    // LctService's hourly alarm, and the activity updates AolService registered.
    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm sets this action; activity results carry no action and are told apart by
        // hasResult.
        if ("action_check_lct_service".equals(intent.getAction())) {
            // The alarm first fires as LctService starts; while the service runs this does
            // nothing.
            Log.d("flLogs", "check lct service");
            LctService.startIfNotRunning(context);
        } else if (ActivityRecognitionResult.hasResult(intent)) {
            // hasResult was checked, so extractResult has a result to return here.
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            Log.d("flLogs", "activity: " + result.getMostProbableActivity());
            // A new activity asks for a fix, which the tracker checks against the areas.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            // Posted, not run now, so the request runs on the main thread after onReceive returns,
            // like the service's first request.
            new Handler(Looper.getMainLooper()).post(new LocationRequestTask(LocationTracker.getInstance(), criteria));
        }
    }
}
