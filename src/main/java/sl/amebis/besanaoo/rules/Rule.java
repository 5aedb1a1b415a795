package sl.amebis.besanaoo.rules;

import java.util.List;
import java.util.ResourceBundle;

import sl.amebis.besanaoo.AnalyzedSentence;

/** A rule that finds errors in a sentence. */
public abstract class Rule {
    /** Translations of the rule's texts */
    protected final ResourceBundle messages;
    private Category category;

    /** @param messages ResourceBundle to use to translate the rule's texts */
    public Rule(ResourceBundle messages) {
        this.messages = messages;
    }

    /** @return the rule's identifier, which Ignore All names */
    public abstract String getId();

    /** @return what the rule checks */
    public abstract String getDescription();

    /** @return the errors in the sentence, with character offsets into it */
    public abstract RuleMatch[] match(AnalyzedSentence text);

    /** Forgets what earlier sentences left behind. */
    public abstract void reset();

    /** @param category the category that the rule belongs to */
    public void setCategory(Category category) {
        this.category = category;
    }

    /** @return the errors as an array */
    protected RuleMatch[] toRuleMatchArray(List<RuleMatch> ruleMatches) {
        return ruleMatches.toArray(new RuleMatch[0]);
    }
}
