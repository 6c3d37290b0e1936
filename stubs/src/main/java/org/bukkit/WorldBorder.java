// Stands in for the Spigot 1.8.8 server: a world's border (center, size, damage and warning settings).
package org.bukkit;

public class WorldBorder {
	private final World world;
	private double centerX;
	private double centerZ;
	private double size;
	private double damageBuffer;
	private double damageAmount;
	private int warningDistance;
	private int warningTime;

	public WorldBorder(World world) {
		this.world = world;
		reset();
	}

	// Back to the vanilla defaults.
	public void reset() {
		centerX = 0;
		centerZ = 0;
		size = 60000000;
		damageBuffer = 5;
		damageAmount = 0.2;
		warningDistance = 5;
		warningTime = 15;
	}

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public Location getCenter() {
		return new Location(world, centerX, 0, centerZ);
	}

	public void setSize(double newSize) {
		size = newSize;
	}

	// The stand-in does not shrink over time: the new size holds at once.
	public void setSize(double newSize, long seconds) {
		size = newSize;
	}

	public double getSize() {
		return size;
	}

	public void setDamageBuffer(double blocks) {
		damageBuffer = blocks;
	}

	public double getDamageBuffer() {
		return damageBuffer;
	}

	public void setDamageAmount(double damage) {
		damageAmount = damage;
	}

	public double getDamageAmount() {
		return damageAmount;
	}

	public void setWarningDistance(int distance) {
		warningDistance = distance;
	}

	public int getWarningDistance() {
		return warningDistance;
	}

	public void setWarningTime(int seconds) {
		warningTime = seconds;
	}

	public int getWarningTime() {
		return warningTime;
	}
}
