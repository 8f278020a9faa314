/*
 * Wrapper around a Volley request queue whose subclasses receive results through overridable
 * hooks. The constructor installs a process-wide cookie manager that accepts all cookies and
 * creates the queue. Every get and post variant goes through process, which builds a
 * StringRequest, sends success to onRestResponse and failure to onRestError, tags the request and
 * queues it. Subclasses override setParams to supply form parameters; the default returns null.
 */
package org.obrolio.internettri;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;

public class Rest{

    private final String TAG = "VOLLEY_REST";
    private RequestQueue queue;
    /**
     * Holds only the most recently built request; each process call overwrites it.
     */
    private StringRequest request;
    /**
     * Initial socket timeout in milliseconds, used by the retry policy.
     */
    private final Integer timeout = 25000;

    public Rest(Context context){
        // CookieHandler.setDefault is JVM-wide, so each new Rest replaces the cookie store of any
        // earlier one.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        queue = Volley.newRequestQueue(context);
    }

    private void process(String url, String tag, Integer method){
        request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                onRestResponse(str);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Callers see only the error's toString text, not the VolleyError itself.
                onRestError(volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return setParams();
            }
        };
        request.setTag(tag);
        // Allows up to five retries, each lengthening the timeout by the backoff multiplier; with
        // the default multiplier of 1 the timeouts run 25000, 50000, 100000 ms and so on.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Cancels queued or running requests whose tag equals the given one; cancelled requests
     * deliver no callback.
     */
    public void cancel(String tag){
        queue.cancelAll(tag);
    }

    public void cancel(){
        // Covers only requests issued through the one-argument get or post, which use this default
        // tag.
        queue.cancelAll(TAG);
    }

    public void stop(){
        queue.stop();
    }

    public void post(String url){
        process(url, TAG, Request.Method.POST);
    }

    public void get(String url){
        process(url, TAG, Request.Method.GET);
    }

    public void post(String url, String tag){
        process(url, tag, Request.Method.POST);
    }

    public void get(String url, String tag){
        process(url, tag, Request.Method.GET);
    }

    protected void onRestResponse(String str) {}

    protected void onRestError(String str) {}

    /**
     * Supplies the form parameters read by the request's getParams.
     */
    protected Map<String, String> setParams(){
        return null;
    }
}
