/*
 * Getters for a level, role, zone and map id, and role and zone names.
 */
package com.landebex.anyi.model;

public interface FinalSceneInfo {
	int getLevel();
	int getRoleId();
	String getRoleName();
	int getZoneId();
	String getZoneName();
	int getMapId();
}
