/*
 * Holds the two advancement identifiers, in the mod's namespace, that the mixins look up when
 * granting criteria.
 */
package evvevik;

import net.minecraft.class_2960;

public class UndertaleBossAscensionAdvancements {

    public static final class_2960 OBTAIN_ITEM = new class_2960(UndertaleBossAscension.MOD_ID, "obtain_undertale_boss_ascension");
    public static final class_2960 DETERMINATION = new class_2960(UndertaleBossAscension.MOD_ID, "determination");

}
