/*
 * Routes each DataSource call to one of two injected sources: account association goes to the
 * remote source, while preference reads and user saves go to the local source. A single shared
 * instance is created on first request and then reused.
 */
package com.raldadex.datasource;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.gson.internal.$Gson$Preconditions;

public class Repository implements DataSource {

    private static final String TAG = Repository.class.getSimpleName();
    private static Repository instance;

    private final DataSource remoteSource;
    private final DataSource localSource;

    /**
     * The sources are fixed by the first call; later calls return the existing instance and ignore
     * their arguments.
     */
    public static Repository getInstance(DataSource remoteSource, DataSource localSource)
    {
        if(instance == null)
            instance = new Repository(remoteSource, localSource);
        return instance;
    }

    private Repository(DataSource remoteSource, DataSource localSource)
    {
        // Both sources must be non-null; checkNotNull throws otherwise, and since the constructor
        // fails, no instance is stored.
        this.remoteSource = $Gson$Preconditions.checkNotNull(remoteSource);
        this.localSource = $Gson$Preconditions.checkNotNull(localSource);
    }

    @Override
    public void associateAccount(String email, String uid, String photoUrl, String countryCode, String phoneNumber,
                                 String associateId)
    {
        remoteSource.associateAccount(email, uid, photoUrl, countryCode, phoneNumber, associateId);
    }

    @Override
    public String getPreference(String fileName, String key, String defval)
    {
        return localSource.getPreference(fileName, key, defval);
    }

    @Override
    public void saveUser(Utilisateur user)
    {
        localSource.saveUser(user);
    }
}
