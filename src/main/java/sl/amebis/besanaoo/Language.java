package sl.amebis.besanaoo;

/** The language that the extension checks. */
public enum Language {
  /** Slovenian, as written in Slovenia */
  SLOVENIAN("sl", "SI");

  /** ISO 639 language and ISO 3166 country code */
  public final String shortName, country;

  Language(String shortName, String country) {
    this.shortName = shortName;
    this.country = country;
  }
}
