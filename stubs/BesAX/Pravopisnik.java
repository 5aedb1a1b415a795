// Stand-in for the proprietary Windows COM checker BesAX.Pravopisnik: three of its rules, for real.
package BesAX;

import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pravopisnik: finds errors in a text, by rule index. */
public class Pravopisnik {
    private static final Pattern BESEDA = Pattern.compile("[\\p{L}\\p{N}]+");
    private static final Set<String> VEZNIKI = Set.of("da", "ker", "ki", "ko", "če");
    private static final Map<Integer, String[]> PRAVILA = Map.of(
        0, new String[] {"Podvojena beseda", "Ista beseda stoji dvakrat zapored."},
        20, new String[] {"Manjkajoča vejica", "Pred veznikom da, ker, ki, ko ali če stoji vejica."},
        21, new String[] {"Mala začetnica", "Poved se začne z veliko začetnico."});

    /** Words of the last text: row 0 the first character of each, row 1 the character after it */
    public SafeArray besede;
    /** Errors of the last text: row 0 rule, 1 first word, 2 the word after the last, 4 advice kind */
    public SafeArray napake;
    private SafeArray maska;
    private final List<int[]> najdene = new ArrayList<>();
    private final List<String> predlogi = new ArrayList<>();

    /** Opens a session for a client. */
    public void Vzpostavi(String odjemalec) {
    }

    /** Ends the session. */
    public void Zakljuci() {
    }

    /** Sets 5, the mask of rules reported; 3, the guessing level, is not used here. */
    public void Nastavi(int nastavitev, Object vrednost) {
        if (nastavitev == 5)
            maska = (SafeArray) vrednost;
    }

    /** Checks a text and fills besede and napake. */
    public void PreveriPravopis(String besedilo, int zacetek, int dolzina, int zastavice) {
        List<int[]> meje = new ArrayList<>();
        for (Matcher m = BESEDA.matcher(besedilo); m.find(); )
            meje.add(new int[] {m.start(), m.end()});
        besede = new SafeArray(Variant.VariantVariant, 2, meje.size());
        najdene.clear();
        predlogi.clear();
        for (int w = 0; w < meje.size(); w++) {
            int[] b = meje.get(w);
            besede.setInt(0, w, b[0]);
            besede.setInt(1, w, b[1]);
            String beseda = besedilo.substring(b[0], b[1]);
            if (w == 0 && Character.isLowerCase(beseda.charAt(0)))
                dodaj(21, 0, 1, 7, null);
            if (w > 0) {
                int[] p = meje.get(w - 1);
                String prejsnja = besedilo.substring(p[0], p[1]);
                String vmes = besedilo.substring(p[1], b[0]);
                if (beseda.equalsIgnoreCase(prejsnja) && vmes.isBlank())
                    dodaj(0, w - 1, w + 1, 1, prejsnja);
                if (VEZNIKI.contains(beseda.toLowerCase()) && !vmes.contains(","))
                    dodaj(20, w, w + 1, 5, null);
            }
        }
        napake = new SafeArray(Variant.VariantVariant, 5, najdene.size());
        for (int n = 0; n < najdene.size(); n++)
            for (int r = 0; r < 5; r++)
                napake.setInt(r, n, najdene.get(n)[r]);
    }

    /** Records an error of words [prva, zaZadnjo) if the mask reports its rule. */
    private void dodaj(int pravilo, int prva, int zaZadnjo, int vrstaNasveta, String predlog) {
        if ((Boolean) maska.getVariant(pravilo).toJavaObject()) {
            najdene.add(new int[] {pravilo, prva, zaZadnjo, 0, vrstaNasveta});
            predlogi.add(predlog);
        }
    }

    /** @return the rule's short text */
    public String opis_pravila(int pravilo, int jezik) {
        return PRAVILA.get(pravilo)[0];
    }

    /** @return the rule's full text */
    public String razlaga_pravila(int pravilo, int jezik) {
        return PRAVILA.get(pravilo)[1];
    }

    /** @return the suggestion for an error of the last text */
    public String nasveti(int napaka) {
        return predlogi.get(napaka);
    }
}
