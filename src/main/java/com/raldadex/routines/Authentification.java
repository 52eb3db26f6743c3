package com.raldadex.routines;

import android.util.Log;

import com.raldadex.entities.ExtraData;

import org.joda.time.DateTime;

/**
 * Cette classe gere l'authentification de l'application
 * Elle prend en parametres un ensemble d'informations contenues dans l'objet ExtraData
 * Elle genere une clé d'authentification
 */

public class Authentification {
	/**
	 * The token is the HMAC of "<dateJour>|<heureJour>", combined as "<appId>|<hash>|<key>" and
	 * then hashed twice more. Tolerance only shifts dt, which is printed and is not part of the
	 * token.
	 */
	public final static String createToken(ExtraData extraData,int tolerance){
		DateTime dt = new DateTime();
		dt.plusMinutes(-tolerance);
		System.out.println(dt.toString("dd/MM/yyyy HH:mm"));

		String token = extraData.getDateJour()+"|"+extraData.getHeureJour();

		Log.d("info", "jeton : " + token);
		String result = Hash.hmacSha512(token);
		Log.d("info","jeton hashé : "+result);
		String privateKey = "<HMAC_SECRET_KEY>";
		token = extraData.getAppId()+"|"+result+"|"+privateKey;


		for (int i = 0 ; i <=1 ; i++){
			token = Hash.hmacSha512(token);
		}
				result = token;

		return result;
	}
}
