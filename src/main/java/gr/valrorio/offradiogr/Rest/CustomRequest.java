/*
 * Sends a Volley request whose answer body is parsed as a single JSON object and delivered to the
 * given listener, while any decoding or parse failure goes to the error listener instead. For a
 * GET it puts params into the query string before the request is built. Its static helpers,
 * withQuery and body, are shared with CustomRequest2.
 */
package gr.valrorio.offradiogr.Rest;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose answer is a JSON object. For a GET the params go into the URL's query string,
 * since Volley sends getParams() only as the body of a POST or PUT.
 */
public class CustomRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The URL must be final before super, so the query is built inside the call.
        super(method, withQuery(method, url, params), errorListener);
        this.listener = listener;
    }

    static String withQuery(int method, String url, Map<String, String> params) {
        // A non-GET, a null map or an empty map leaves the URL unchanged.
        if (method != Method.GET || params == null || params.isEmpty()) {
            return url;
        }
        // Example: GET ".../schedule" with {page: "2"} gives ".../schedule?page=2";
        // appendQueryParameter encodes each key and value.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    static String body(NetworkResponse response) throws UnsupportedEncodingException {
        // Decodes the bytes with the Content-Type charset, or UTF-8 when none is given.
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cache headers let Volley cache the answer as the server allows.
            return Response.success(new JSONObject(body(response)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // A bad charset or bad JSON becomes a ParseError, which Volley passes to the error
            // listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Volley calls this on the main thread by default, so the listener may touch views.
        listener.onResponse(response);
    }
}
