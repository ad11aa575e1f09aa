// Stand-in for the Baidu push SDK: starting it "binds" the device at once under a push user id
// generated on first start and kept in the app's SharedPreferences "push".
package stubs.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class PushClient {

    public interface BindListener {
        void onBind(String pushUserId);
    }

    public static synchronized void start(Context context, final BindListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("user_id", id).apply();
        }
        final String userId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBind(userId);
            }
        });
    }
}
