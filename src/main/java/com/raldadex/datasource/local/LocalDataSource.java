/*
 * Serves DataSource calls from the device: preferences are read from a private SharedPreferences
 * file and users are saved through GlobalClass with the held Context, while account association
 * does nothing here.
 */
package com.raldadex.datasource.local;

import android.content.Context;

import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.gson.internal.$Gson$Preconditions;
import com.raldadex.datasource.DataSource;
import com.raldadex.globals.GlobalClass;

public class LocalDataSource implements DataSource
{
    private static final String TAG = LocalDataSource.class.getSimpleName();

    private static LocalDataSource instance;
    private Context context;

    /**
     * Only the first Context passed is kept; later calls return the same instance whatever their
     * argument.
     */
    public static LocalDataSource getInstance(Context context)
    {
        if(instance == null)
            instance = new LocalDataSource(context);

        return instance;
    }

    private LocalDataSource(Context context)
    {
        $Gson$Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public void associateAccount(String email, String uid, String photoUrl, String countryCode, String phoneNumber,
                                 String associateId)
    {
        // Not handled locally
    }

    @Override
    public String getPreference(String fileName, String key, String defval)
    {
        // Returns defval when the key is absent from the named preferences file.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                       .getString(key, defval);
    }

    @Override
    public void saveUser(Utilisateur user)
    {
        GlobalClass.saveUser(user, context);
    }
}
