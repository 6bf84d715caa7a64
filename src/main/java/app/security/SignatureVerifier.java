/*
 * verify decodes the Base64 key and signature, checks the UTF-8 bytes of content against them and
 * answers false rather than throwing. Any null input, a key or signature that fails to decode, or
 * any exception during the check gives false.
 */
package app.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import pl.velleto.photex.tools.DebugLog;

/**
 * Verifies the signature of HMS in-app purchase data (SHA256WithRSA) against the app's IAP public key.
 * The key is not part of this source tree, so every signature is refused.
 */
public final class SignatureVerifier
{
	/** Base64 X.509 IAP public key of the app; absent from the tree. */
	public static final String PUBLIC_KEY = null;

	public static boolean verify(String content, String sign)
	{
		if (PUBLIC_KEY == null || content == null || sign == null)
		{
			DebugLog.log("iap: HMS no public key, signature refused");
			return false;
		}
		try
		{
			// The key is rebuilt from its text on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA256WithRSA");
			signature.initVerify(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		}
		catch (Exception ex)
		{
			// Only the stack trace is printed; the caller just sees false.
			ex.printStackTrace();
			return false;
		}
	}
}
