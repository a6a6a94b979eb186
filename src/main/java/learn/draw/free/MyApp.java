package learn.draw.free;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {
    /**
     * The application context, for code that has no context of its own.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
