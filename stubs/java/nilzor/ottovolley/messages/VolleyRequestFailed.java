/*
 * Working replacement of nilzor.ottovolley.messages.VolleyRequestFailed: posted on the bus by
 * OttoGsonRequest when the request fails or its body cannot be parsed.
 */
package nilzor.ottovolley.messages;

import com.android.volley.VolleyError;

public class VolleyRequestFailed {

    public final VolleyError error;

    public VolleyRequestFailed(VolleyError error) {
        this.error = error;
    }
}
