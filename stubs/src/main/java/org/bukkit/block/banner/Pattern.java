// Stands in for the Spigot 1.8.8 server: one coloured pattern layer of a banner.
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

public class Pattern {
	private final DyeColor color;
	private final PatternType pattern;

	public Pattern(DyeColor color, PatternType pattern) {
		this.color = color;
		this.pattern = pattern;
	}

	// Equality lets banner metas (and so item stacks) compare.
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Pattern)) {
			return false;
		}
		Pattern other = (Pattern) o;
		return color == other.color && pattern == other.pattern;
	}

	@Override
	public int hashCode() {
		return 31 * color.hashCode() + pattern.hashCode();
	}
}
