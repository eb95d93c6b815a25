/*
 * Names five UTM query parameters; nameOf maps a constant to its parameter string, e.g. SOURCE to
 * utm_source.
 */
package unnamed;

public enum UtmParam
{
  CAMPAIGN("utm_campaign"),
  CONTENT("utm_content"),
  MEDIUM("utm_medium"),
  SOURCE("utm_source"),
  TERM("utm_term");

  private final String paramName;

  private UtmParam(String paramName)
  {
    this.paramName = paramName;
  }

  public static String nameOf(UtmParam param)
  {
    return param.paramName;
  }
}
