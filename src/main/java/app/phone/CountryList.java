/*
 * Gson model of a countries JSON document: a top-level "countries" array whose entries carry name,
 * code and dial_code, exposed only through getters.
 */
package app.phone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CountryList implements Serializable {

  /**
   * Starts as an empty list, which stays in place when the document has no "countries" key.
   */
  @SerializedName("countries")
  private List<Country> countries = Collections.emptyList();

  public final List<Country> getCountries() {
    return countries;
  }

  public static final class Country {

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    @SerializedName("dial_code")
    private String dialCode;

    public final String getCode() {
      return code;
    }

    public final String getDialCode() {
      return dialCode;
    }

    public final String getName() {
      return name;
    }
  }
}
