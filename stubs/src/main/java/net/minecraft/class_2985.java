// Stand-in for Minecraft 1.20.1's PlayerAdvancementTracker (class_2985): the criteria granted to one player.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.main.Main;

public class class_2985 {
    private final Set<String> granted = new HashSet<>();

    public boolean method_12878(class_161 advancement, String criterion) {
        if (!advancement.criteria().contains(criterion) || !granted.add(advancement.id() + " " + criterion)) return false;
        Main.print("advancement " + advancement.id() + " criterion " + criterion + " granted");
        return true;
    }
}
