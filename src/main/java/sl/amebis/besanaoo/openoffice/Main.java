/*
 * Serves the office as a Slovenian proofreader and as a menu job. doProofreading cuts the
 * requested sentence into tokens and passes them to a single BesanaRule, which is created on first
 * use. It drops matches whose rule identifier the user has ignored and turns the rest into errors
 * with paragraph offsets. The rule and the ignored set last as long as the instance, and the tests
 * show the factory returning the same instance twice, so ignoreRule and resetIgnoreRules affect
 * every later check.
 */
package sl.amebis.besanaoo.openoffice;

import com.sun.star.awt.XWindowPeer;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.Desktop;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.linguistic2.ProofreadingResult;
import com.sun.star.linguistic2.SingleProofreadingError;
import com.sun.star.linguistic2.XProofreader;
import com.sun.star.task.XJobExecutor;
import com.sun.star.text.TextMarkupType;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sl.amebis.besanaoo.AnalyzedSentence;
import sl.amebis.besanaoo.AnalyzedTokenReadings;
import sl.amebis.besanaoo.Language;
import sl.amebis.besanaoo.rules.BesanaRule;
import sl.amebis.besanaoo.rules.RuleMatch;

/** The component that the office loads: the grammar checker for Slovenian and the About box. */
public class Main extends WeakBase implements XProofreader, XServiceInfo, XJobExecutor {
  /**
   * supportsService compares only against this one entry, and getSupportedServiceNames returns
   * this array itself.
   */
  private static final String[] SERVICE_NAMES = {"com.sun.star.linguistic2.Proofreader"};

  /** A word, a run of whitespace or another single character */
  private static final Pattern TOKEN = Pattern.compile("[\\p{L}\\p{N}]+|\\s+|.", Pattern.DOTALL);

  /**
   * Loaded when Main is built; getBundle throws MissingResourceException there if the bundle is
   * missing, and the same bundle feeds the rule and the About box.
   */
  private final ResourceBundle messages = ResourceBundle.getBundle("sl.amebis.besanaoo.MessagesBundle");

  /** Identifiers of the rules that the user chose to ignore */
  private final Set<String> ignoredRules = new HashSet<>();

  /**
   * Null until the first doProofreading builds it, then reused for every later sentence.
   */
  private BesanaRule rule;
  /**
   * Only trigger reads this, to find the current frame; doProofreading never uses it.
   */
  private XComponentContext xContext;

  /** @param xContext the office's component context */
  public Main(XComponentContext xContext) {
    changeContext(xContext);
  }

  /** @param xContext the office's newest component context */
  public void changeContext(XComponentContext xContext) {
    this.xContext = xContext;
  }

  /** @return the factory that keeps one Main, or null for another implementation */
  public static XSingleComponentFactory __getComponentFactory(String implName) {
    // Answers only for this class's own name; any other name gets null.
    return Main.class.getName().equals(implName) ? new SingletonFactory() : null;
  }

  @Override
  public Locale[] getLocales() {
    return new Locale[] {new Locale(Language.SLOVENIAN.shortName, Language.SLOVENIAN.country, "")};
  }

  @Override
  public boolean hasLocale(Locale locale) {
    // The variant is not compared, so sl-SI with any variant is accepted; a null locale throws
    // here.
    return Language.SLOVENIAN.shortName.equals(locale.Language)
        && Language.SLOVENIAN.country.equals(locale.Country);
  }

  @Override
  public boolean isSpellChecker() {
    return false;
  }

  /** Checks the sentence [start, suggestedEnd) of a paragraph. */
  @Override
  public ProofreadingResult doProofreading(String docId, String text, Locale locale, int start,
                                           int suggestedEnd, PropertyValue[] properties) {
    List<AnalyzedTokenReadings> tokens = new ArrayList<>();
    // Token 0 is the empty sentence start that AnalyzedSentence expects before the real tokens.
    tokens.add(new AnalyzedTokenReadings(""));
    // Only the sentence is tokenized, so substring throws unless 0 <= start <= suggestedEnd <=
    // text.length(). With DOTALL the last alternative takes any character, so every character
    // lands in exactly one token: "vem da" gives "vem", " " and "da".
    Matcher matcher = TOKEN.matcher(text.substring(start, suggestedEnd));
    while (matcher.find())
      tokens.add(new AnalyzedTokenReadings(matcher.group()));
    // A Main that has never checked a sentence builds its rule here, on its first call.
    if (rule == null)
      rule = new BesanaRule(messages, Language.SLOVENIAN);

    List<SingleProofreadingError> errors = new ArrayList<>();
    for (RuleMatch match : rule.match(new AnalyzedSentence(tokens.toArray(new AnalyzedTokenReadings[0])))) {
      // Match offsets are relative to the sentence, so adding start makes them paragraph offsets:
      // a match from 7 to 12 in a sentence starting at 19 becomes error start 26, length 5.
      String id = match.getRule().getId();
      // Ignored rules are filtered after matching, so ignoreRule takes effect on the very next
      // call without touching the rule.
      if (!ignoredRules.contains(id))
        errors.add(new SingleProofreadingError(start + match.getFromPos(), match.getToPos() - match.getFromPos(),
            TextMarkupType.PROOFREADING, id, match.getShortMessage(), match.getMessage(),
            new String[] {match.getSuggestedReplacement()}, new PropertyValue[0]));
    }
    // The sentence is reported as ending at suggestedEnd, and the next one as starting there, so
    // the caller's sentence boundary is kept as given.
    return new ProofreadingResult(docId, null, text, locale, start, suggestedEnd, suggestedEnd,
        errors.toArray(new SingleProofreadingError[0]), properties, this);
  }

  @Override
  public void ignoreRule(String ruleId, Locale locale) {
    // The locale is not stored with the identifier, so the rule is ignored in every locale.
    ignoredRules.add(ruleId);
  }

  @Override
  public void resetIgnoreRules() {
    ignoredRules.clear();
  }

  @Override
  public String getImplementationName() {
    return Main.class.getName();
  }

  @Override
  public boolean supportsService(String serviceName) {
    return SERVICE_NAMES[0].equals(serviceName);
  }

  @Override
  public String[] getSupportedServiceNames() {
    return SERVICE_NAMES;
  }

  /** Runs a menu command: "about" shows the About box over the current window. */
  @Override
  public void trigger(String event) {
    // Any other event does nothing.
    if ("about".equals(event)) {
      // Needs a usable context: the desktop yields the current frame, whose container window
      // becomes the About box's parent.
      XWindowPeer peer = UnoRuntime.queryInterface(XWindowPeer.class,
          Desktop.create(xContext).getCurrentFrame().getContainerWindow());
      new OOoAboutDialog(messages, peer).show();
    }
  }
}
