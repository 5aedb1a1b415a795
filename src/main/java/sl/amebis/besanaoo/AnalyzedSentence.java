package sl.amebis.besanaoo;

/** A sentence as tokens: token 0 is the empty sentence start, the others join to the sentence. */
public class AnalyzedSentence {
  private final AnalyzedTokenReadings[] tokens;

  /** @param tokens the sentence start, then the sentence's tokens */
  public AnalyzedSentence(AnalyzedTokenReadings[] tokens) {
    this.tokens = tokens;
  }

  /** @return the sentence start, then the sentence's tokens */
  public AnalyzedTokenReadings[] getTokens() {
    return tokens;
  }
}
