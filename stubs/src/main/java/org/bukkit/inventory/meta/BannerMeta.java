// Stands in for the Spigot 1.8.8 server: the meta of a banner item, with its pattern layers.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.banner.Pattern;

/**
 * No base colour or single-pattern methods here, unlike Bukkit.
 */
public class BannerMeta extends ItemMeta {
	private final List<Pattern> patterns = new ArrayList<Pattern>();

	// A copy of another meta (the patterns too when it is a banner meta), or an empty banner meta for null.
	public BannerMeta(ItemMeta from) {
		super(from);
		if (from instanceof BannerMeta) {
			patterns.addAll(((BannerMeta) from).patterns);
		}
	}

	public void setPatterns(List<Pattern> patterns) {
		this.patterns.clear();
		this.patterns.addAll(patterns);
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && patterns.equals(((BannerMeta) o).patterns);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + patterns.hashCode();
	}
}
