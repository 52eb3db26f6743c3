/*
 * Builds the Repository from the remote and local data source singletons for the given context.
 */
package com.raldadex.routines;

import android.content.Context;

import com.google.gson.internal.$Gson$Preconditions;
import com.raldadex.datasource.Repository;
import com.raldadex.datasource.local.LocalDataSource;
import com.raldadex.datasource.remote.RemoteDataSource;

/**
 * Dependency injection
 */
public class Injection {
	public static Repository provideRepository(Context context){
		// A null context is rejected here, before any singleton is built.
		$Gson$Preconditions.checkNotNull(context);

		return Repository.getInstance(RemoteDataSource.getInstance(context),
				LocalDataSource.getInstance(context));
	}
}
