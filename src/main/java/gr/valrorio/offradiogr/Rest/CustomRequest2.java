/*
 * The same request as CustomRequest for an answer whose top level is a JSON array: params go into
 * the query string on a GET, and the body is decoded and parsed on Volley's side.
 */
package gr.valrorio.offradiogr.Rest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * CustomRequest for an answer that is a JSON array; for a GET the params go into the query string.
 */
public class CustomRequest2 extends Request<JSONArray> {

    private final Response.Listener<JSONArray> listener;

    public CustomRequest2(int method, String url, Map<String, String> params,
                          Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // Shares CustomRequest's rule: only a GET with params gets a query string.
        super(method, CustomRequest.withQuery(method, url, params), errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // A top-level JSON object instead of an array throws JSONException and becomes a
            // ParseError.
            return Response.success(new JSONArray(CustomRequest.body(response)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        // Receives the parsed array, on the main thread by default.
        listener.onResponse(response);
    }
}
