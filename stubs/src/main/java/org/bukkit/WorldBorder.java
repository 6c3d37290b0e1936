// Stands in for the Spigot 1.8.8 server: a world's border (center, size, damage and warning settings).
package org.bukkit;

public class WorldBorder {
	private double centerX;
	private double centerZ;
	private double size;
	private double damageBuffer;
	private double damageAmount;
	private int warningDistance;
	private int warningTime;

	public WorldBorder() {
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

	public void setDamageAmount(double damage) {
		damageAmount = damage;
	}

	public void setWarningDistance(int distance) {
		warningDistance = distance;
	}

	public void setWarningTime(int seconds) {
		warningTime = seconds;
	}
}
