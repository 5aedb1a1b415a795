/*
 * Runs Main on one two-sentence paragraph and compares its errors, rendered as strings, with
 * expected lists. The first test gets Main from the factory and checks that a second request
 * returns the same object. It then shows that ignoring the rule identifier hides all three errors
 * of the second sentence and that resetting brings them back. The second test stores a mask and a
 * level in the user preferences and expects a fresh Main to report two errors and BesanaRule to
 * hold that level.
 */
package sl.amebis.besanaoo.openoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.star.lang.Locale;
import com.sun.star.linguistic2.ProofreadingResult;
import com.sun.star.linguistic2.SingleProofreadingError;
import com.sun.star.linguistic2.XProofreader;
import com.sun.star.text.TextMarkupType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import org.junit.Test;

import sl.amebis.besanaoo.rules.BesanaRule;

public class MainTest {
  private static final Locale SL = new Locale("sl", "SI", "");
  /**
   * The first sentence spans 0 to 19, trailing space included; in the second, "vem" starts at 19,
   * " da" spans 22 to 25 and "je je" spans 26 to 31.
   */
  private static final String PARAGRAPH = "Prvi stavek je tu. vem da je je res.";
  private static final String CAPITAL = "19+3 Vem, Mala začetnica: Poved se začne z veliko začetnico.";
  /**
   * Strings follow the format built in errors(): start+length, first suggestion, short comment and
   * full comment; 22+3 covers the space before "da" and the word itself.
   */
  private static final String COMMA =
      "22+3 , da, Manjkajoča vejica: Pred veznikom da, ker, ki, ko ali če stoji vejica.";

  private static List<String> errors(XProofreader proofreader, int start, int end) throws Exception {
    ProofreadingResult result = proofreader.doProofreading("doc", PARAGRAPH, SL, start, end, null);
    assertEquals(start, result.nStartOfSentencePosition);
    assertEquals(end, result.nBehindEndOfSentencePosition);
    List<String> errors = new ArrayList<>();
    for (SingleProofreadingError e : result.aErrors) {
      assertEquals(TextMarkupType.PROOFREADING, e.nErrorType);
      // Every error, whatever it reports, must carry this one identifier, which is why ignoring it
      // empties the list below.
      assertEquals("WORD_REPEAT_RULE", e.aRuleIdentifier);
      errors.add(e.nErrorStart + "+" + e.nErrorLength + " " + e.aSuggestions[0] + ", " + e.aShortComment + ": "
          + e.aFullComment);
    }
    return errors;
  }

  @Test
  public void proofreadsSentenceAndIgnoresRule() throws Exception {
    SingletonFactory factory = new SingletonFactory();
    XProofreader main = (XProofreader) factory.createInstanceWithContext(null);
    assertSame(main, factory.createInstanceWithArgumentsAndContext(new Object[0], null));

    assertEquals(Arrays.asList(), errors(main, 0, 19));
    List<String> expected =
        Arrays.asList(CAPITAL, COMMA, "26+5 je, Podvojena beseda: Ista beseda stoji dvakrat zapored.");
    assertEquals(expected, errors(main, 19, 36));

    main.ignoreRule("WORD_REPEAT_RULE", SL);
    // Ignoring hides the capital and comma errors as well, since they share the identifier.
    assertEquals(Arrays.asList(), errors(main, 19, 36));
    main.resetIgnoreRules();
    assertEquals(expected, errors(main, 19, 36));
  }

  @Test
  public void storedMaskAndLevelDecideWhatIsReported() throws Exception {
    Preferences preferences = Preferences.userRoot();
    // These keys go into the real user preference store, so the finally block removes them again.
    preferences.putByteArray("besanaoo", "F".getBytes());
    preferences.putInt("besanaoostopnja", 2);
    // The static fields are cleared before and after, so values from this test do not stay in
    // BesanaRule for other tests.
    BesanaRule.maskaPravil = null;
    try {
      // A fresh Main builds its rule on this first check, after the preferences are stored, and
      // the repeated word is no longer reported.
      assertEquals(Arrays.asList(CAPITAL, COMMA), errors(new Main(null), 19, 36));
      assertEquals(2, BesanaRule.stopnjaUgibanja);
    } finally {
      preferences.remove("besanaoo");
      preferences.remove("besanaoostopnja");
      BesanaRule.maskaPravil = null;
      BesanaRule.stopnjaUgibanja = 1;
    }
  }
}
