package com.raldadex.routines;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hash {

    /**
     * Creating a hex string
     * @param bytes Bytes to create the string from
     * @return a String object filed with hex input data
     */
    public static String toHex(byte[] bytes) {
        // Each byte becomes exactly two lowercase hex digits, so {0x0a, 0xff} gives "0aff".
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        Formatter f = new Formatter(ret);
        for (byte b : bytes) {
            f.format("%02x", b);
        }
        f.close();
        return ret.toString();
    }

	/**
	 * Hash the input with a secret key and HmacSHA512
	 * @param input String to hash
	 * @return the hex HMAC of the input, or "ERROR"
	 */
    public static String hmacSha512(String input){
        String secretStr = "<HMAC_SECRET_KEY>";

        SecretKeySpec keySpec;
        String res_hex = "";
        try {
            keySpec = new SecretKeySpec(secretStr.getBytes("UTF-8"), "HmacSHA512");
            Mac mac = Mac.getInstance("HmacSHA512");

            mac.init(keySpec);
            byte[] result = mac.doFinal(input.getBytes());
            res_hex = toHex(result);

        } catch (NoSuchAlgorithmException e) {
            return "ERROR";
        } catch (InvalidKeyException e) {
            return "ERROR";
        } catch (UnsupportedEncodingException e) {
            return "ERROR";
        }

        return res_hex.toLowerCase();
    }
}
