/*
 * Checks a sentence through a COM component reached with JACOB and turns the errors it reports
 * into rule matches. The first constructor call builds the static per-rule mask maskPravil from
 * user preferences, padding it from pmSlovnicaInSlog, and reads stopnjaUgibanja. Each match() call
 * joins the tokens into one string, creates and configures the component with the mask and level,
 * runs PreveriPravopis, reads the besede and napake arrays, and maps each error to a character
 * span and a replacement built from its advice kind. Only errors with a replacement are returned,
 * and failures are shown as stack traces through dialog.create.
 */
package sl.amebis.besanaoo.rules;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import sl.amebis.besanaoo.AnalyzedSentence;
import sl.amebis.besanaoo.AnalyzedTokenReadings;
import sl.amebis.besanaoo.Language;
import sl.amebis.besanaoo.dialog;

/**
 * Pravopisna slovnica v bazi besane
 */
public class BesanaRule extends Rule {
    /**
     * Static, so every instance shares it, and each match() call replaces it; invokev calls that
     * read properties with arguments go through it.
     */
    public static Dispatch pravopisnik_disp;
    public static ActiveXComponent pravopisnik;
    /**
     * Each array holds one flag per rule index, at the same positions that maskPravil uses.
     */
    public static boolean[] pmSlovnicaInSlogStrogo = {true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true,true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,false,true,true,true,true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
    /**
     * Supplies the default flags for rule indices that the stored preference does not cover.
     */
    public static boolean[] pmSlovnicaInSlog = {true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true,true,false,false,false,false,false,false,false,false,true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,false,true,true,true,true,true,false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,false,false,false,false,false,false,false};
    public static boolean[] pmSamoSlovnica = {true,false,false,true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true,true,false,false,false,false,false,true,true,true,true,true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,true,false,false,false,false,true,true,true,true,true,false,false,false,false,false,false,false,true,true,true,true,true,false,false,false,true,false,false,false,false,false,false};
    /**
     * Stays null until the first constructor call fills it, and later instances reuse that array.
     */
    public static boolean[] maskaPravil = null;
    /**
     * Sent to the component as setting 3 on every check and overwritten from the "besanaoostopnja"
     * preference when the mask is built.
     */
    public static int stopnjaUgibanja = 1;

    public BesanaRule(ResourceBundle messages, Language language) {
        super(messages);
        super.setCategory(new Category(messages.getString("category_misc")));
        // Preferences are read only on the first construction, because later constructions find
        // the mask already set.
        if (maskaPravil == null) {
            Preferences p = Preferences.userRoot();
            byte[] maskaByte = null;
            int mb = 0;

            // Poskusi prebrati maskaPravil iz userRoot
            try {
                // When the key is absent, getByteArray returns the null default, so reading
                // maskaByte.length throws and the catch leaves mb at 0; stopnjaUgibanja is read
                // before that throw.
                maskaByte = p.getByteArray("besanaoo", maskaByte);
                stopnjaUgibanja = p.getInt("besanaoostopnja", stopnjaUgibanja);
                mb = maskaByte.length;
            } catch (Exception e) {
            }

            // For example, with stored length mb = 40 and pmp defaults, max is pmp and min is 40,
            // so the first 40 flags come from the stored bytes.
            int pmp = pmSlovnicaInSlog.length;
            int max = pmp > mb ? pmp : mb;
            int min = pmp < mb ? pmp : mb;

            maskaPravil = new boolean[max];
            for (int k = 0; k < min; k++) {
                // 'T' pomeni true
                if (maskaByte[k] == 'T')
                    maskaPravil[k] = true;
                else
                    maskaPravil[k] = false;
            }
            // Manjkajoca pravila dobijo privzete vrednosti
            if (pmp == max) {
                // This copies the defaults for indices past the stored bytes; with no stored mask
                // (mb = 0), every flag comes from pmSlovnicaInSlog.
                for (int k = min; k < max; k++)
                    maskaPravil[k] = pmSlovnicaInSlog[k];
            }
        }
    }

    /**
     * Never excludes any token position.
     */
    public boolean ignore(AnalyzedTokenReadings[] tokens, int position) {
        return false;
    }

    @Override
    public String getId() {
        return "WORD_REPEAT_RULE";
    }

    @Override
    public String getDescription() {
        return super.messages.getString("desc_repetition");
    }

    @Override
    public RuleMatch[] match(AnalyzedSentence text) {
        // The list is returned even when setup fails, so a failed check yields an empty array.
        List<RuleMatch> ruleMatches = new ArrayList<RuleMatch>();

        // Reset here so the catch block can tell whether a component exists that still needs
        // Zakljuci.
        pravopisnik = null;
        try {
            // A new checker object is created, connected and configured for every sentence, and it
            // is released by Zakljuci before match() returns.
            pravopisnik = new ActiveXComponent("BesAX.Pravopisnik");
            pravopisnik_disp = pravopisnik.getObject();
            // Vzpostavi must succeed before the settings and the check run; any exception jumps to
            // the catch below.
            pravopisnik.invoke("Vzpostavi", "{095C2822-57CD-402D-A606-B4E83062AA7E}");

            // The mask is copied into a SafeArray of Variants, one per rule index, because the
            // component receives it as setting 5.
            SafeArray maskaPravilSA = new SafeArray(Variant.VariantVariant, maskaPravil.length);
            for (int k = 0; k < maskaPravil.length; k++)
                maskaPravilSA.setVariant(k, new Variant(maskaPravil[k]));

            pravopisnik.invoke("Nastavi", new Variant[] {new Variant(5), new Variant(maskaPravilSA)});
            pravopisnik.invoke("Nastavi", new Variant[] {new Variant(3), new Variant(stopnjaUgibanja)});

        } catch (Exception e) {
            // The stack trace is printed into a string so dialog.create can show it, then the
            // method returns no matches.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            e.printStackTrace(ps);
            dialog.create(baos.toString());
            if (pravopisnik != null)
                pravopisnik.invoke("Zakljuci");
            return toRuleMatchArray(ruleMatches);
        }

        try {
            AnalyzedTokenReadings[] tokens = text.getTokens();

            String besedilo = "";
            // Token 0 is skipped and the rest are joined with no separator, so the character
            // positions the component returns index into besedilo.
            for (int i = 1; i < tokens.length; i++)
                besedilo = besedilo + tokens[i].getToken();

            try {
                // If this call throws, a message box is shown but execution continues, and the
                // besede and napake properties are still read.
                pravopisnik.invoke("PreveriPravopis", new Variant[] {new Variant(besedilo), new Variant(0), new Variant(2500), new Variant(0)});
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Amebis Besana ni naložena", "Roseindia.net", JOptionPane.INFORMATION_MESSAGE);
            }

            // Going by the reads below, besede gives per word a first character position (row 0)
            // and an end position (row 1), and napake gives per error a rule index (row 0), first
            // word (row 1), end word (row 2) and advice kind (row 4).
            SafeArray besede = pravopisnik.getProperty("besede").toSafeArray();
            SafeArray napake = pravopisnik.getProperty("napake").toSafeArray();

            // Obdelaj vse najdene napake
            long st_napak = napake.getUBound(2) - napake.getLBound(2);
            // The bound is inclusive, so bounds 0..3 give st_napak = 3 and visit four errors.
            for (int napaka = 0; napaka <= st_napak; napaka++) {
                // Dobi indeks pravila
                int indeks_pravila = napake.getInt(0, napaka);

                // Dobi indeksa prve in zadnje besede napake
                int beseda_zac = napake.getInt(1, napaka);
                // beseda_kon is exclusive: with words 2..4 (beseda_kon = 4), the span runs from
                // the start of word 2 to the end position of word 3.
                int beseda_kon = napake.getInt(2, napaka);

                // Dobi polozaja znakov v besedilu
                int znak_zac = besede.getInt(0, beseda_zac); // first_position
                int znak_kon = besede.getInt(1, beseda_kon - 1); // next - 1

                // In JACOB, dispatch kind 2 is a property get, which is how opis_pravila,
                // razlaga_pravila and nasveti are read with their arguments.
                int[] NO_INT_ARGS = new int[0];
                Variant[] args = new Variant[2];
                args[0] = new Variant(indeks_pravila);
                args[1] = new Variant(1060);
                String opis_pravila = Dispatch.invokev(pravopisnik_disp, "opis_pravila", 2, args, NO_INT_ARGS).toString();
                String razlaga_pravila = Dispatch.invokev(pravopisnik_disp, "razlaga_pravila", 2, args, NO_INT_ARGS).toString();

                // Dobi vrsto nasveta
                int vrsta_nasveta = napake.getInt(4, napaka);
                String zamenjava = null;

                // nasveti is asked by error index, not by rule index.
                Variant[] args1 = new Variant[1];
                args1[0] = new Variant(napaka);

                // Any kind not listed here leaves zamenjava null, so the error is dropped; kind 2
                // gives an empty but kept replacement.
                switch (vrsta_nasveta) {
                case 1:
                    zamenjava = Dispatch.invokev(pravopisnik_disp, "nasveti", 2, args1, NO_INT_ARGS).toString();
                    break;
                case 2:
                    zamenjava = "";
                    break;
                case 3:
                    zamenjava = Dispatch.invokev(pravopisnik_disp, "nasveti", 2, args1, NO_INT_ARGS).toString() + besedilo.substring(znak_zac, znak_kon);
                    break;
                case 4:
                    zamenjava = besedilo.substring(znak_zac, znak_kon) + Dispatch.invokev(pravopisnik_disp, "nasveti", 2, args1, NO_INT_ARGS).toString();
                    break;
                case 5:
                    zamenjava = ", " + besedilo.substring(znak_zac, znak_kon);
                    // After the replacement is built, the span start moves one character left to
                    // cover the character before the word, so a span "beseda" becomes ", beseda"
                    // over one more character.
                    znak_zac--;
                    break;
                case 6:
                    zamenjava = besedilo.substring(znak_zac, znak_kon).toUpperCase();
                    break;
                case 7:
                    // Kinds 7 and 8 change only the first character's case, so "beseda" becomes
                    // "Beseda" under kind 7.
                    zamenjava = besedilo.substring(znak_zac, znak_zac + 1).toUpperCase() + besedilo.substring(znak_zac + 1, znak_kon);
                    break;
                case 8:
                    zamenjava = besedilo.substring(znak_zac, znak_zac + 1).toLowerCase() + besedilo.substring(znak_zac + 1, znak_kon);
                    break;
                case 9:
                    zamenjava = " " + besedilo.substring(znak_zac, znak_kon);
                    break;
                case 11:
                    zamenjava = besedilo.substring(znak_zac, znak_kon) + " ";
                    break;
                case 13:
                    zamenjava = besedilo.substring(znak_zac, znak_kon) + ",";
                    break;
                }

                // Ustvari opozorilo o napaki
                RuleMatch ruleMatch = new RuleMatch(this, znak_zac, znak_kon, razlaga_pravila, opis_pravila);

                // Dodaj le napake z zamenjavo
                if (zamenjava != null) {
                    ruleMatch.setSuggestedReplacement(zamenjava);
                    ruleMatches.add(ruleMatch);
                }
            }
        } catch (Exception ex) {
            // Matches added before the exception are still returned after Zakljuci.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            ex.printStackTrace(ps);
            dialog.create(baos.toString());
        }

        // Zakljuci runs after the check, including when errors were caught there.
        pravopisnik.invoke("Zakljuci");
        return toRuleMatchArray(ruleMatches);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Empty, because the mask and guessing level are static and stay set across resets.
     */
    @Override
    public void reset() {
    }

}
