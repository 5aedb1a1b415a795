package sl.amebis.besanaoo.rules;

/** A named group of rules. */
public class Category {
    private final String name;

    /** @param name the category's name, for the user */
    public Category(String name) {
        this.name = name;
    }
}
