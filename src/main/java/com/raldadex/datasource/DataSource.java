/*
 * Contract for the repository and its two sources: read a stored string preference, persist a
 * user, and link an account, with HttpQueryCallback delivering an HTTP result.
 */
package com.raldadex.datasource;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.raldadex.entities.HttpResult;

public interface DataSource
{

    interface HttpQueryCallback
    {
        void onHttpResult(HttpResult result);
    }

    String getPreference(String fileName, String key, String defval);

    void saveUser(Utilisateur user);

    void associateAccount(String email, String uid, String photoUrl, String countryCode, String phoneNumber,
                          String associateId);
}
