package me.PelviTo.EpicWands;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics for the plugin's service id.
 */
public class BStatsMetrics extends Metrics {

	public BStatsMetrics(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}

}
