/*
 * Wraps a raw token string and its parsed claims in a TokenResult.
 */
package auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzwk;

import java.util.HashMap;
import java.util.Map;

import auth.TokenResult;
import logging.TagLogger;

/**
 * A utility class for converting a token into a {@link TokenResult}
 */
public abstract class GetTokenResultFactory {
  public static final TagLogger logger = new TagLogger("GetTokenResultFactory");

  public static TokenResult fromToken(String str) {
    Map map;
    try {
      map = ClaimsParser.parseClaims(str);
    } catch (zzwk zzwkVar) {
      Object[] objArr = new Object[0];
      logger.logException(zzwkVar, "Error parsing token claims", objArr);
      // A zzwk parse failure is logged and replaced by an empty claims map, so a TokenResult
      // carrying the token string is still returned.
      map = new HashMap();
    }
    return new TokenResult(str, map);
  }

}
