/*
 * Each constant carries the string CrashlyticsLogger uses as a Crashlytics custom key name, read
 * through getValue in logEvent and setUser. Several constant names differ from their strings, so
 * reports show the string, not the constant name.
 */
package uk.co.tordalor.cybelor.utils.log;

/** Keys used for logging in [Crashlytics]*/
public enum CrashlyticsKey {
  userType("user_type"),
  url("url"),
  uri("uri"),

  uid("uid"),

  model("model"),
  authProvider("auth_provider"),
  type("type"),

  point("point"),
  centrePoint("centrePoint"),
  polygon("polygon"),
  shouldBeInside("shouldBeInside"),


  invalidValue("invalid_value"),
  imageSize("imageSize"),
  key("key"),
  swLatLng("sw_latlng"),
  neLatLng("ne_latlng"),

  product("product"),

  message("message"),

  responseCode("response_code"),
  responseBody("response_body"),
  map("map"),
  subscription("subsecription"),
  argument("argument"),

  task("task"),
  dataValues("data"),

  expectedValue("expected"),
  actualValue("actual"),
  ;

  /**
   * The key text sent to Crashlytics, fixed at construction.
   */
  private final String value;

  CrashlyticsKey(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
