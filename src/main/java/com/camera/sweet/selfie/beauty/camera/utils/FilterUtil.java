/*
 * Maps filter display names to GPUFilterType constants and keeps an ordered list of the names
 * declared by FilterTypes, so a filter can be found by enum, by name or by position. A static
 * initializer fills both collections once, when the class loads, and the lookup methods only read
 * them afterwards. The map also holds names the enum never declares, such as "ALONE", "M3" or
 * "BLUR". Those can only be reached through the String lookup. Each enum name must equal its map
 * key exactly, case included, or the lookup returns null.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.charmer.lib.filter.gpu.GPUFilterType;

public class FilterUtil {
    /**
     * Keyed by the exact display string, so get returns null for any name without an entry.
     */
    private static final Map<String, GPUFilterType> filterType = new HashMap<>();
    /**
     * Kept in FilterTypes declaration order, so index 0 is "Original" and index 1 is "Memories".
     */
    private static final List<String> list = new ArrayList<>();

    /**
     * Resolves in two steps, enum to display name to map entry: MEMORIES gives "Memories", which
     * gives GPUFilterType.Memories. A null argument throws NullPointerException.
     */
    public static GPUFilterType getFilterType(FilterTypes filterTypes) {
        return filterType.get(filterTypes.getName());
    }

    /**
     * Case-sensitive: "Memories" finds a filter but "MEMORIES" returns null.
     */
    public static GPUFilterType getFilterType(String filterName) {
        return filterType.get(filterName);
    }

    /**
     * The list holds 36 names, so valid indexes are 0 to 35. Any other index throws
     * IndexOutOfBoundsException.
     */
    public static String getFilterName(int index) {
        return list.get(index);
    }

    static {
        // Keys do not always match constant names; for example "1978" maps to Y1978 and "Pear"
        // maps to PEAR.
        filterType.put("Original", GPUFilterType.Original);
        filterType.put("1978", GPUFilterType.Y1978);
        filterType.put("ALONE", GPUFilterType.ALONE);
        filterType.put("APPLE", GPUFilterType.APPLE);
        filterType.put("BANANA", GPUFilterType.BANANA);
        filterType.put("Blackberry", GPUFilterType.Blackberry);
        filterType.put("Cherry", GPUFilterType.Cherry);
        filterType.put("DIAMOND", GPUFilterType.DIAMOND);
        filterType.put("Dream", GPUFilterType.Dream);
        filterType.put("Durian", GPUFilterType.Durian);
        filterType.put("Grape", GPUFilterType.Grape);
        filterType.put("LEMON", GPUFilterType.LEMON);
        filterType.put("Memories", GPUFilterType.Memories);
        filterType.put("Miss", GPUFilterType.Miss);


        filterType.put("MORNING", GPUFilterType.MORNING);
        filterType.put("OCEAN", GPUFilterType.OCEAN);
        filterType.put("Orange", GPUFilterType.Orange);
        filterType.put("Pear", GPUFilterType.PEAR);
        filterType.put("Rose", GPUFilterType.Rose);
        filterType.put("Sky", GPUFilterType.Sky);
        filterType.put("Snow", GPUFilterType.Snow);
        filterType.put("Strawberry", GPUFilterType.Strawberry);
        filterType.put("Summer", GPUFilterType.Summer);
        filterType.put("VENUS", GPUFilterType.VENUS);
        filterType.put("Young", GPUFilterType.Young);


        filterType.put("COOL", GPUFilterType.COOL);
        filterType.put("PURPLE", GPUFilterType.PURPLE);

        filterType.put("Warm", GPUFilterType.Warm);

        filterType.put("Coollight", GPUFilterType.Coollight);
        filterType.put("Greensilk", GPUFilterType.Greensilk);
        filterType.put("Light", GPUFilterType.Light);
        filterType.put("Lighten", GPUFilterType.Lighten);
        filterType.put("Redfox", GPUFilterType.Redfox);
        filterType.put("Rosy", GPUFilterType.Rosy);
        filterType.put("Texture", GPUFilterType.Texture);

        filterType.put("Star", GPUFilterType.Star);
        filterType.put("Skylight", GPUFilterType.Skylight);
        filterType.put("Galaxy", GPUFilterType.Galaxy);
        filterType.put("Party", GPUFilterType.Party);

        filterType.put("Dawn", GPUFilterType.Dawn);
        filterType.put("Sunshine", GPUFilterType.Sunshine);
        filterType.put("Flame", GPUFilterType.Flame);
        filterType.put("Jeans", GPUFilterType.Jeans);
        filterType.put("Aurora", GPUFilterType.Aurora);

        // Of these mirror keys, FilterTypes reaches only "Mirror" (Mirror1, via M2) and "Mirror 2"
        // (Mirror2, via M4).
        filterType.put("Mirror 0", GPUFilterType.M1);
        filterType.put("Mirror", GPUFilterType.Mirror1);
        filterType.put("M3", GPUFilterType.M3);
        filterType.put("Mirror 2", GPUFilterType.Mirror2);
        filterType.put("M5", GPUFilterType.M5);

        // The vignette variants are keyed by short uppercase words rather than by their constant
        // names.
        filterType.put("BLUR", GPUFilterType.VIGNETTE_BLUR);
        filterType.put("ZOOM", GPUFilterType.VIGNETTE_ZOOM);
        filterType.put("NORMAL", GPUFilterType.VIGNETTE_NORMAL);

        // Fills the index list from the enum, so reordering the constants changes what
        // getFilterName returns for each index.
        for (FilterTypes type : FilterTypes.values()) {
            list.add(type.getName());
        }
    }

    /**
     * The declaration order fixes each filter's index in getFilterName, and each constant's name
     * must be a key in the map.
     */
    public enum FilterTypes {
        Original("Original"),
        MEMORIES("Memories"),
        SUMMER("Summer"),
        YOUNG("Young"),
        SNOW("Snow"),
        SKY("Sky"),
        ROSE("Rose"),
        BLACKBERRY("Blackberry"),
        CHERRY("Cherry"),
        DURIAN("Durian"),
        GRAPE("Grape"),
        ORANGE("Orange"),
        PEAR("Pear"),
        STAWBERRY("Strawberry"),
        Y1978("1978"),
        DREAM("Dream"),
        MISS("Miss"),

        Warm("Warm"),
        LIGHT("Light"),
        LIGHTEN("Lighten"),
        COOLIGHT("Coollight"),
        GREENSILK("Greensilk"),
        REDFOX("Redfox"),
        ROSY("Rosy"),
        TEXTURE("Texture"),

        Star("Star"),
        Skylight("Skylight"),
        Galaxy("Galaxy"),
        Party("Party"),

        Dawn("Dawn"),
        Sunshine("Sunshine"),
        Flame("Flame"),
        Jeans("Jeans"),
        Aurora("Aurora"),

        M2("Mirror"),
        M4("Mirror 2");

        private final String name;

        FilterTypes(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }
}
