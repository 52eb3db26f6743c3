/*
 * Builds one endpoint client against the server chosen in the default shared preferences, then
 * gives each server operation its own method. Each method turns `ExtraData` (and, for some calls,
 * a user, review or search object) into a JSON string with the shared Gson. It turns numeric
 * arguments into decimal strings and calls the matching generated endpoint method. Only
 * `linkPhoneToSocialAccount` reports failures as a status code and message inside an `HttpResult`.
 * `postOnMainThread` lets a worker thread hand a result to an Otto bus.
 */
package com.raldadex.routines;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appspot.raldadex_app_858.raldadex.Raldadex;
import com.appspot.raldadex_app_858.raldadex.model.ChangeNumberRequest;
import com.appspot.raldadex_app_858.raldadex.model.Favorite;
import com.appspot.raldadex_app_858.raldadex.model.PhoneForCall;
import com.appspot.raldadex_app_858.raldadex.model.RequeteInscription;
import com.appspot.raldadex_app_858.raldadex.model.Review;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProvider;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReport;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderViewReport;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;
import com.appspot.raldadex_app_858.raldadex.model.UploadUrl;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldadex.entities.ExtraData;
import com.raldadex.entities.HttpResult;
import com.raldadex.entities.ReviewIntermediaire;
import com.raldadex.entities.SearchData;
import com.raldadex.entities.UtilisateurIntermediaire;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Thin synchronous wrapper over the generated Raldadex endpoint client. Every call runs execute() on
 * the calling thread, so it must not run on the Android main thread. Most methods return null on
 * failure. Nearly every endpoint parameter is a String, so passing arguments in the wrong order
 * still compiles; keep the order of each generated signature.
 */
public class WebServices {
	private static final String TAG = WebServices.class.getSimpleName();
	/**
	 * Built once in the constructor and shared by every call; all methods go through this one
	 * client.
	 */
	private Raldadex raldadex;
    /**
     * The date pattern applies to any `java.util.Date` fields in objects serialized by this
     * instance, so changing it changes the text the server receives for those fields.
     */
    private Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
	/**
	 * Used only by `linkPhoneToSocialAccount` to turn the returned `Utilisateur` back into a JSON
	 * string for `HttpResult`.
	 */
	private GsonFactory gsonFactory = new GsonFactory();

	public WebServices(Context context) {

		// The third `Builder` argument is the request initializer; passing null means no
		// initializer is set on requests.
		Raldadex.Builder endpointBuilder = new Raldadex.Builder(AndroidHttp.newCompatibleTransport(),
				new JacksonFactory(), null);
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Falls back to "3" when the preference was never set; the string is passed unchanged to
		// `CloudEndpointUtils.configureBuilder`, which decides which server it selects.
		String serveur = sharedPref.getString("serverProvider", "3");

        MyLog.log(TAG, "Serveur : " + serveur);
		raldadex = CloudEndpointUtils.configureBuilder(endpointBuilder, serveur)
				.build();

	}

	/**
	 * Only `IOException` is caught here, so any other runtime exception (for example from Gson)
	 * reaches the caller instead of becoming null. The endpoint takes extra data, country code and
	 * mobile number, in that order.
	 */
	public RequeteInscription requestRegistration(String MobileNumber, String CountryCode, ExtraData extraData) {
		RequeteInscription requeteInscription = null;

		try {
			String ed = gson.toJson(extraData, ExtraData.class);
			requeteInscription = raldadex.demandeInscription2(ed, CountryCode, MobileNumber).execute();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return requeteInscription;
	}

	/**
	 * An `IOException` leaves the result at its initial null. The endpoint order is country code,
	 * PIN, mobile number, extra data, which differs from this method's own parameter order.
	 */
	public Utilisateur confirmRegistration(String MobileNumber, String CountryCode, String PinCode, ExtraData extraData) {

		Utilisateur utilisateurConnecte = null;

		try {

            String ed = gson.toJson(extraData, ExtraData.class);
            utilisateurConnecte = raldadex.confirmeInscription2(CountryCode, PinCode,
                    MobileNumber, ed).execute();


        } catch (IOException e) {
            e.printStackTrace();
            Log.e("info", String.valueOf(e.getLocalizedMessage()));
        } catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return utilisateurConnecte;
    }

	/**
	 * The endpoint receives extra data, network id, mobile number, provider and access token in
	 * that order, the reverse of how most of these parameters arrive here.
	 */
	public Utilisateur registerWithSocialAccount(String accessToken, String mobileNumber,
												 String provider, String socialNetworkId, ExtraData extraData) {

        Utilisateur utilisateur = null;

        try {

			String ed = gson.toJson(extraData, ExtraData.class);
            utilisateur = raldadex.signUpWithSocialAccount(ed, socialNetworkId, mobileNumber, provider, accessToken).execute();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("info", String.valueOf(e.getLocalizedMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return utilisateur;

    }

	/**
	 * Never returns null: the `HttpResult` always carries either the server's error code and
	 * message, -1 with "ERROR", or 200 with the user as JSON.
	 */
	public HttpResult linkPhoneToSocialAccount(String socialAccessToken, String mobileNumber, String pinCode,
											   String socialNetworkId, String provider, ExtraData extraData) {

		HttpResult httpResult = new HttpResult();
        Utilisateur utilisateur = null;

        try {

			String ed = gson.toJson(extraData, ExtraData.class);
            utilisateur = raldadex.associatePhoneToSocialAccount(mobileNumber, ed, pinCode, provider, socialNetworkId, socialAccessToken).execute();

        } catch (GoogleJsonResponseException e) {
            // Caught before `IOException` because it is a subclass of it. It means the server
            // answered with an error status, e.g. a 404 response first gives 404 and the exception
            // message.
            e.printStackTrace();
            MyLog.log(TAG, "status : " + e.getStatusCode());
            MyLog.log(TAG, "status : " + e.getMessage());
			httpResult.setStatus_code(e.getStatusCode());
			httpResult.setResult(e.getMessage());

			// The server's own code and message, when present, take precedence
			if(e.getDetails() != null) {
				httpResult.setStatus_code(e.getDetails().getCode());
				httpResult.setResult(e.getDetails().getMessage());
			}
			return httpResult;
        } catch (IOException e) {
            e.printStackTrace();
			// A plain `IOException` here had no HTTP response to read a status from.
			httpResult.setStatus_code(-1);
			httpResult.setResult("ERROR");
			return httpResult;
        } catch (Exception e) {
            e.printStackTrace();
			httpResult.setStatus_code(-1);
			httpResult.setResult("ERROR");
			return httpResult;
        }


        // Reached only after a successful call.
        try {
            // `gsonFactory.toString` can itself throw `IOException`, which the catch below turns
            // back into the -1 failure.
            httpResult.setResult(gsonFactory.toString(utilisateur));
			httpResult.setStatus_code(HttpURLConnection.HTTP_OK);
        } catch (IOException e) {
            e.printStackTrace();
			// -1 and "ERROR" mark a local or non-HTTP failure and cannot be mistaken for an HTTP
			// status.
			httpResult.setStatus_code(-1);
			httpResult.setResult("ERROR");
        }

		return httpResult;
    }

	public PhoneForCall requestCall(String appelMobileNumber, ExtraData extraData) {
		PhoneForCall phoneForCall = null;
		try {

			String ed = gson.toJson(extraData, ExtraData.class);
			// The endpoint takes the extra data first and the number to call second.
			phoneForCall = raldadex.demandeappel2(ed, appelMobileNumber)
					.execute();

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("info", String.valueOf(e.getLocalizedMessage()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return phoneForCall;
	}


	public UploadUrl getProfileUploadUrl() {
		UploadUrl uploadUrl = null;

		try {

			// The only call here that sends no `ExtraData`.
			uploadUrl = raldadex.getProfileUploadUrl().execute();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return uploadUrl;
	}

	// Hands the message to the bus on the main thread
	public void postOnMainThread(final Object message, final Bus bus) {
		// A new main-looper `Handler` is made per call and `post` returns at once, so the worker
		// thread does not wait for subscribers, which run later on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				bus.post(message);
			}
		});
	}

	public Utilisateur updateUser(Utilisateur utilisateur, ExtraData extraData) {

		Utilisateur utilisateurAppspot = null;

		try {

			// Dereferences the user and its creation date before any server call; if either is
			// null, the generic catch below returns null and nothing is sent.
			Log.d("info", utilisateur.getDateCreationUtilisateur().toString());
			UtilisateurIntermediaire utilisateurIntermediaire = new UtilisateurIntermediaire(utilisateur);


			String ed = gson.toJson(extraData, ExtraData.class);

			// The user reaches the server as a JSON string built from `UtilisateurIntermediaire`,
			// not as the generated model object.
			String uti = gson.toJson(utilisateurIntermediaire, UtilisateurIntermediaire.class);

			utilisateurAppspot = raldadex.updateUser(ed, uti).execute();

		} catch (IOException e) {
			Log.e("info", String.valueOf(e.getLocalizedMessage()));
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return utilisateurAppspot;
	}

	public Review publishReview(ReviewIntermediaire reviewIntermediaire, ExtraData extraData) {

		Review review;

		try {
			String r = gson.toJson(reviewIntermediaire, ReviewIntermediaire.class);
			String ed = gson.toJson(extraData, ExtraData.class);

			// The review JSON comes first and the extra data second.
			review = raldadex.publishReviewv3(r, ed).execute();

		} catch (IOException e) {
			Log.e(TAG, "Erreur IOException lors de la publication de l'avis");
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			Log.e(TAG, "Erreur Exception lors de la publication de l'avis");
			e.printStackTrace();
			return null;
		}

		return review;
	}

	public ServiceProviders getRecentlyUpdatedServiceProviders(ExtraData extraData, String cursorString, int limit) {

		ServiceProviders serviceProviders;
		try {

			String ed = gson.toJson(extraData, ExtraData.class);
			// The limit travels as text, e.g. 20 becomes "20". The cursor string is passed through
			// unchanged, followed by the extra data.
			serviceProviders = raldadex.getRecentlyUpdatedSP(
					String.valueOf(limit), cursorString, ed).execute();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return serviceProviders;

    }

	public ServiceProvider getServiceProvider(ExtraData extraData, Long id) {
		ServiceProvider serviceProvider;
		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// `String.valueOf` on a null `Long` yields the text "null", so a missing id is still
			// sent as a request rather than failing locally.
			serviceProvider = raldadex.getOneSp(ed, String.valueOf(id)).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serviceProvider;
	}

	public ServiceProviderReport submitReport(ExtraData extraData, String report) {
		ServiceProviderReport serviceProviderReport;
		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// The report string is forwarded exactly as given, ahead of the extra data.
			serviceProviderReport = raldadex.submitReport(report, ed).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serviceProviderReport;
	}

	public ServiceProviderViewReport submitViewReport(ExtraData extraData, String report) {
		ServiceProviderViewReport serviceProviderViewReport;
		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// Same call shape as `submitReport`, but against the view-report endpoint.
			serviceProviderViewReport = raldadex.submitViewReport(report, ed).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serviceProviderViewReport;
	}

	public ServiceProviders searchServiceProvidersV2(ExtraData extraData, SearchData searchData, String categories, int limit, String date, String cursor) {
		ServiceProviders serviceProviders;

		try {
			String ed = gson.toJson(extraData, ExtraData.class);
			String sd = gson.toJson(searchData, SearchData.class);

			 // The argument order is limit, extra data, categories, date, search JSON, cursor;
			 // `searchServiceProvidersV4` uses the same order.
			 serviceProviders = raldadex.searchv2(String.valueOf(limit), ed,
					categories, date, sd, cursor).execute();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serviceProviders;
	}

	public ServiceProviders searchServiceProvidersV4(ExtraData extraData, SearchData searchData, String categories, int limit, String date, String cursor) {
		ServiceProviders serviceProviders;

		try {
			String ed = gson.toJson(extraData, ExtraData.class);
			String sd = gson.toJson(searchData, SearchData.class);

			// Differs from `searchServiceProvidersV2` only in calling `searchv4`.
			serviceProviders = raldadex.searchv4(String.valueOf(limit), ed,
					categories, date, sd, cursor).execute();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serviceProviders;
	}


	public ServiceProviders getUserFavorites(ExtraData extraData, String cursor, int limit, long idUtilisateur) {

		ServiceProviders serviceProviders;

		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// Both the limit and the user id are sent as decimal strings.
			serviceProviders = raldadex.getUserFavorites(String.valueOf(limit), cursor, ed,
					String.valueOf(idUtilisateur)).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serviceProviders;

	}

	public Favorite setFavorite(ExtraData extraData, DateTime dateCreation, long idServiceProvider, long idUtilisateur) {
		Favorite favorite;

		// Runs outside the try, so a null `dateCreation` throws to the caller instead of returning
		// null. Converting keeps the same instant, e.g. 14:30 at +02:00 becomes 12:30 UTC.
		DateTime dateTimeUTC = dateCreation.withZone(DateTimeZone.UTC);

		try {
			// This pattern is independent of the Gson date format; continuing the example, the
			// server receives "dd/MM/yyyy 12:30:00" with the actual day filled in.
			String dateCreaStr = dateTimeUTC.toString("dd/MM/yyyy HH:mm:ss");

			String ed = gson.toJson(extraData, ExtraData.class);
			favorite = raldadex.setFavorite(String.valueOf(idUtilisateur), ed,
					String.valueOf(idServiceProvider), dateCreaStr).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return favorite;
	}

	public Favorite removeFavorite(ExtraData extraData, long idServiceProvider) {

		Favorite favorite;

		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// Only the provider id is sent; no user id is passed to this endpoint.
			favorite = raldadex.removeFavorite(ed,
					String.valueOf(idServiceProvider)).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return favorite;
	}

	public ServiceProviderReviews getServiceProviderReviews(ExtraData extraData, String categories, int limit, String date, int minRating, int maxRating, int lang, int id) {

		ServiceProviderReviews serviceProviderReviews;


		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// The endpoint order is limit, provider id, extra data, categories, language, maximum
			// rating, date, minimum rating, which differs from this method's parameter order.
			serviceProviderReviews = raldadex.getAllReviewsOfServiceProvider(
					String.valueOf(limit), String.valueOf(id), ed, categories,
					String.valueOf(lang), String.valueOf(maxRating), date,
					String.valueOf(minRating)).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return serviceProviderReviews;

	}

	public Utilisateur saveGcmToken(ExtraData extraData, long id, String gcmToken) {
		Utilisateur utilisateur;

		try {

			String ed = gson.toJson(extraData, ExtraData.class);
			// Called from `FcmIntentService.saveToken` on its worker thread; the token comes first
			// and the user id last.
			utilisateur = raldadex.saveGcmToken(gcmToken, ed, String.valueOf(id)).execute();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return utilisateur;

	}

	public ChangeNumberRequest changeNumber(ExtraData extraData, String countryCode, String oldMobileNumber, String newMobileNumber, String nomPays) {

		ChangeNumberRequest changeNumberRequest;

		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// The country name goes second, between the country code and the old number.
			changeNumberRequest = raldadex.changeNumber(countryCode, nomPays, oldMobileNumber, newMobileNumber, ed).execute();


		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}


		return changeNumberRequest;
	}

	public PhoneForCall requestCallChange(String number, ExtraData extraData) {

		PhoneForCall phoneForCall;
		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// The extra data comes before the number here.
			phoneForCall = raldadex.changeRequestCall(ed, number).execute();

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return phoneForCall;
	}

	public Utilisateur confirmCallChange(String ancienNumero, String nouveauNumero, ExtraData extraData) {

		Utilisateur utilisateur;

		try {

			String ed = gson.toJson(extraData, ExtraData.class);

			// The new number is passed before the old one, the reverse of this method's
			// parameters.
			utilisateur = raldadex.changeRequestConfirmation(nouveauNumero, ancienNumero, ed).execute();

		} catch (IOException e) {

			e.printStackTrace();
			return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}


		return utilisateur;
	}




}
