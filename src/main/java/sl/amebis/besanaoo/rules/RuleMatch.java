package sl.amebis.besanaoo.rules;

/** An error that a rule found in a sentence. */
public class RuleMatch {
    private final Rule rule;
    private final int fromPos;
    private final int toPos;
    private final String message;
    private final String shortMessage;
    private String suggestedReplacement;

    /** An error at [fromPos, toPos) of the sentence, with its full and short comment. */
    public RuleMatch(Rule rule, int fromPos, int toPos, String message, String shortMessage) {
        this.rule = rule;
        this.fromPos = fromPos;
        this.toPos = toPos;
        this.message = message;
        this.shortMessage = shortMessage;
    }

    /** @return the rule that found the error */
    public Rule getRule() {
        return rule;
    }

    /** @return the error's first character in the sentence */
    public int getFromPos() {
        return fromPos;
    }

    /** @return the character after the error */
    public int getToPos() {
        return toPos;
    }

    /** @return the full comment */
    public String getMessage() {
        return message;
    }

    /** @return the short comment */
    public String getShortMessage() {
        return shortMessage;
    }

    /** @return the text that should replace the error */
    public String getSuggestedReplacement() {
        return suggestedReplacement;
    }

    /** @param replacement the text that should replace the error */
    public void setSuggestedReplacement(String replacement) {
        this.suggestedReplacement = replacement;
    }
}
