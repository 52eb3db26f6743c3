/*
 * Working replacement of nilzor.ottovolley.core.OttoGsonRequest: a Volley GET whose JSON body Gson
 * turns into T. The outcome is posted on the given bus as a VolleyRequestSuccess<T> (with the
 * parsed object) or a VolleyRequestFailed.
 */
package nilzor.ottovolley.core;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Bus;

import java.io.UnsupportedEncodingException;

import nilzor.ottovolley.messages.VolleyRequestFailed;
import nilzor.ottovolley.messages.VolleyRequestSuccess;

public class OttoGsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Bus bus;
    private final Class<T> responseClass;

    public OttoGsonRequest(final Bus bus, String url, Class<T> responseClass) {
        super(Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bus.post(new VolleyRequestFailed(error));
            }
        });
        this.bus = bus;
        this.responseClass = responseClass;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(gson.fromJson(json, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        bus.post(new VolleyRequestSuccess<T>(response));
    }
}
