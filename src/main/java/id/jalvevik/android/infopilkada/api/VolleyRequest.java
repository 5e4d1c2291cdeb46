package id.jalvevik.android.infopilkada.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Singleton that holds the one Volley RequestQueue of the app.
 */
public class VolleyRequest {

    private static VolleyRequest mInstance;
    private RequestQueue mRequestQueue;

    private VolleyRequest(Context context) {
        // The application context outlives any activity that asks first.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyRequest(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
