package com.raldadex.routines;

import com.google.api.client.googleapis.services.AbstractGoogleClient;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;

import java.io.IOException;

/**
 * Configures the root URL of the App Engine end point according to the chosen server provider.
 */
public class CloudEndpointUtils {

    private static final String TAG = "CloudEndpointUtils";

    /**
     * Updates the {@code builder} to point to the endpoint of the given provider, and disables
     * GZip content when the root URL is not secure.
     */
    public static <B extends AbstractGoogleClient.Builder> B configureBuilder(B builder, String targetProviderId) {
        final boolean secure;

        switch(targetProviderId){
            case "1" : builder.setRootUrl("http://"+"192.168.137.1"+":8888/_ah/api/");
                break;
            case "2" :  builder.setRootUrl("http://"+"192.168.0.47"+":8888/_ah/api/");
                break;
            case "3" :
                break;
            case "4" :  builder.setRootUrl("http://" + "10.0" + ".2.2:8888/_ah/api/");
                break;
            // any other value is the "host:port" of a server of one's own, e.g. "127.0.0.1:8888"
            // for the replacement backend of stubs/server
            default : builder.setRootUrl("http://" + targetProviderId + "/_ah/api/");
                break;
        }
        // Evaluated once here, so a root URL changed after this call does not affect it.
        secure = builder.getRootUrl().startsWith("https:");
        builder.setGoogleClientRequestInitializer(new GoogleClientRequestInitializer() {
            @Override
            public void initialize(AbstractGoogleClientRequest<?> request) throws IOException {
                // Only plain-http roots get GZip content disabled. https roots keep the default.
                if (!secure) {
                    request.setDisableGZipContent(true);
                }
            }
        });
        return builder;
    }
}
