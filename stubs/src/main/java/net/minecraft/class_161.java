// Stand-in for Minecraft 1.20.1's Advancement (class_161): its id and the names of its criteria.
package net.minecraft;

import java.util.Set;

public record class_161(class_2960 id, Set<String> criteria) {
}
