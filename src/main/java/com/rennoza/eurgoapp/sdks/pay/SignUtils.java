/*
 * Signs content with SHA1withRSA. The private key is supplied as Base64 PKCS#8 text, the content
 * is signed as UTF-8 bytes, and the signature is returned Base64-encoded.
 */
package com.rennoza.eurgoapp.sdks.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils
{
	public static String sign(String content, String privateKey)
	{
		String charset = "UTF-8";
		try
		{
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64
					.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			Signature signature = Signature
					.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes(charset));
			byte[] signed = signature.sign();
			return Base64.encode(signed);
		}
		catch (Exception e)
		{
			// Any failure, including a key string that does not decode, is printed and yields
			// null.
			e.printStackTrace();
		}
		return null;
	}
}
