/*
 * Working replacement of nilzor.ottovolley.messages.VolleyRequestSuccess: posted on the bus by
 * OttoGsonRequest when its response body has been parsed.
 */
package nilzor.ottovolley.messages;

public class VolleyRequestSuccess<T> {

    /** The parsed response body. */
    public final T response;

    public VolleyRequestSuccess(T response) {
        this.response = response;
    }
}
