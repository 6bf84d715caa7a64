/*
 * Gson type token that keeps the ArrayList<String> type argument past erasure, for
 * deserialization.
 */
package pl.velleto.photex.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>>
{
}
