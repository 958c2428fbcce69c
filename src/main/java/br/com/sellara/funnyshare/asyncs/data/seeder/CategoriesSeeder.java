/*
 * Supplies the fixed list of category keys as plain strings.
 */
package br.com.sellara.funnyshare.asyncs.data.seeder;

import java.util.ArrayList;
import java.util.List;

public final class CategoriesSeeder {

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private CategoriesSeeder() {
    }

    /**
     * Each call returns a new mutable ArrayList of 24 keys in the fixed order shown, so a caller
     * can change its copy without affecting later calls.
     */
    public static List<String> buildCategories() {
        List<String> categories = new ArrayList<>();

        categories.add("love");
        categories.add("pranks");
        categories.add("music");

        categories.add("whatsapp");
        categories.add("adulthood");
        categories.add("wisdom");

        categories.add("amazing");
        categories.add("fails");
        categories.add("wtf");

        categories.add("anime");
        categories.add("cute");
        categories.add("nature");

        categories.add("tv");
        categories.add("fashion");
        categories.add("sports");

        categories.add("dates");
        categories.add("cars");
        categories.add("howto");

        categories.add("games");
        categories.add("news");
        categories.add("food");

        categories.add("science");
        categories.add("study");
        categories.add("countries");

        return categories;
    }
}
