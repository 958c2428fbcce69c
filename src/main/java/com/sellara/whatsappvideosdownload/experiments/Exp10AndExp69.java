package com.sellara.whatsappvideosdownload.experiments;

import com.sellara.whatsappvideosdownload.experiments.control.ExpBase;

/**
 * Exp10 (material list with cards) and Exp69 (the material list playing videos inline) share one
 * experiment: the group the experiments server gives picks the list screen.
 * Groups: "material" (Exp10), "embed" (Exp10 with Exp69); any other group, or none, keeps the
 * classic list.
 */
public class Exp10AndExp69 extends ExpBase {

    public static final String EXP_NAME = "Exp10AndExp69";
    public static final int EXP_ANALYTICS_DIMENSION = 1;

    public static final String GROUP_MATERIAL = "material";
    public static final String GROUP_EMBED = "embed";

    public static void setup() {
        // Until a group is known both checks return false, which keeps the classic list.
        initialize(EXP_NAME);
    }

    public static boolean isMaterial() {
        // Embed counts as material, since inline playback runs on the material list.
        return hasGroup() && (GROUP_MATERIAL.equals(getGroup()) || GROUP_EMBED.equals(getGroup()));
    }

    public static boolean isEmbed() {
        return hasGroup() && GROUP_EMBED.equals(getGroup());
    }
}
