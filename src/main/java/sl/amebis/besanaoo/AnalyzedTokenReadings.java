package sl.amebis.besanaoo;

/** A token of a sentence: a word, a run of whitespace or another single character. */
public class AnalyzedTokenReadings {
  private final String token;

  /** @param token the token's text, as it stands in the sentence */
  public AnalyzedTokenReadings(String token) {
    this.token = token;
  }

  /** @return the token's text */
  public String getToken() {
    return token;
  }
}
